/*
 * Serves one accepted bridge socket in its own coroutine. It passes the socket to
 * BridgeServerService.handleConnection and logs any throwable that call raises instead of letting
 * it escape the coroutine. It then tries to close the socket whether or not handling succeeded.
 */
package app.bridge2;

import android.util.Log;

import com.talretro.smartthingswebviewhost.service.BridgeServerService;

import java.net.Socket;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class BridgeClientHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final BridgeServerService service;
    /**
     * Client socket accepted by BridgeAcceptLoop; this coroutine owns it and closes it when
     * handling ends.
     */
    public final Socket socket;

    public BridgeClientHandler(BridgeServerService bridgeServerService, Socket socket, Continuation continuation) {
        super(2, continuation);
        this.service = bridgeServerService;
        this.socket = socket;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((BridgeClientHandler) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        BridgeClientHandler bridgeClientHandler = new BridgeClientHandler(this.service, this.socket, continuation);
        bridgeClientHandler.scope = obj;
        return bridgeClientHandler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Unit unit = Unit.INSTANCE;
        Socket it = this.socket;
        ResultKt.throwOnFailure(obj);
        BridgeServerService service = this.service;
        Throwable exceptionOrNull = null;
        // Any throwable is caught here, so control always reaches the close below even when
        // handling fails part way through.
        try {
            BridgeServerService.handleConnection(service, it);
        } catch (Throwable th) {
            exceptionOrNull = th;
        }
        if (exceptionOrNull != null) {
            Log.e("BridgeServer", "Bridge client handling failed", exceptionOrNull);
        }
        try {
            // Reached on both the success and failure paths, so a failed handler does not leave
            // the client socket open.
            it.close();
        } catch (Throwable th2) {
            // Failures while closing the socket are ignored
            ResultKt.createFailure(th2);
        }
        return unit;
    }
}

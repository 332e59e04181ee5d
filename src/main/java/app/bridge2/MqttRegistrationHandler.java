/*
 * Serves one accepted registration socket in its own coroutine. It passes the socket to
 * MqttServerService.handleHttpClient and logs any throwable as a registration failure instead of
 * rethrowing it. It then tries to close the socket whatever the outcome.
 */
package app.bridge2;

import android.util.Log;

import com.talretro.smartthingswebviewhost.service.MqttServerService;

import java.net.Socket;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class MqttRegistrationHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final MqttServerService service;
    /**
     * Socket accepted by MqttRegistrationAcceptLoop; this coroutine owns it and closes it at the
     * end.
     */
    public final Socket socket;

    public MqttRegistrationHandler(MqttServerService mqttServerService, Socket socket, Continuation continuation) {
        super(2, continuation);
        this.service = mqttServerService;
        this.socket = socket;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((MqttRegistrationHandler) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        MqttRegistrationHandler mqttRegistrationHandler = new MqttRegistrationHandler(this.service, this.socket, continuation);
        mqttRegistrationHandler.scope = obj;
        return mqttRegistrationHandler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Unit unit = Unit.INSTANCE;
        Socket it = this.socket;
        ResultKt.throwOnFailure(obj);
        MqttServerService service = this.service;
        Throwable exceptionOrNull = null;
        // Any throwable is caught rather than propagated, so the close step below still runs after
        // a failed request.
        try {
            MqttServerService.handleHttpClient(service, it);
        } catch (Throwable th) {
            exceptionOrNull = th;
        }
        if (exceptionOrNull != null) {
            Log.e("MqttServer", "Registration client handling failed", exceptionOrNull);
        }
        try {
            // Runs on both paths, so a request that failed part way through still has its
            // connection closed here.
            it.close();
        } catch (Throwable th2) {
            // Failures while closing the socket are ignored
            ResultKt.createFailure(th2);
        }
        return unit;
    }
}

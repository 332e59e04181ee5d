/*
 * Serves one accepted client as a coroutine body. create binds a fresh instance holding the same
 * service and socket to the given continuation, and invokeSuspend passes them to
 * WebServerService.handleClient. Any Throwable from handling is logged under the "WebServer" tag
 * rather than failing the coroutine.
 */
package http;

import android.util.Log;

import com.talretro.smartthingswebviewhost.service.WebServerService;

import java.net.Socket;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Serves one accepted web file server connection, logs a failure and always closes the socket.
 */
public final class ClientHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public final WebServerService service;
    public final Socket socket;

    public ClientHandler(WebServerService service, Socket socket, Continuation continuation) {
        super(2, continuation);
        this.service = service;
        this.socket = socket;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((ClientHandler) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ClientHandler(this.service, this.socket, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        try {
            WebServerService.handleClient(service, socket);
        } catch (Throwable th) {
            Log.e("WebServer", "Web client handling failed", th);
        }
        // Runs after the catch whether or not handling succeeded. Errors from close are swallowed,
        // so the handler always finishes with Unit.
        try {
            socket.close();
        } catch (Throwable ignored) {
        }
        return Unit.INSTANCE;
    }
}

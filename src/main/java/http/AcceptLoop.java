/*
 * Runs as a coroutine body that accepts web file server connections. invoke goes through create,
 * which copies the service into a new instance bound to the continuation and stores the coroutine
 * scope. invokeSuspend then loops: it accepts one client from the service's serverSocket and
 * launches a ClientHandler for it in that same scope. The loop ends when the scope is no longer
 * active, when serverSocket is null, or when accept throws.
 */
package http;

import com.talretro.smartthingswebviewhost.service.WebServerService;

import java.net.ServerSocket;
import java.net.Socket;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Accepts web file server connections and launches one ClientHandler per client in this scope;
 * closing the server socket or cancelling the scope ends the loop.
 */
public final class AcceptLoop extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Filled only by create. The loop reads it both for the isActive check and as the scope each
     * handler is launched in.
     */
    public Object scope;
    public final WebServerService service;

    public AcceptLoop(WebServerService service, Continuation continuation) {
        super(2, continuation);
        this.service = service;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((AcceptLoop) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        AcceptLoop acceptLoop = new AcceptLoop(this.service, continuation);
        acceptLoop.scope = obj;
        return acceptLoop;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        CoroutineScope scope = (CoroutineScope) this.scope;
        // isActive is checked only between accepts. A cancellation while accept is blocked takes
        // effect only after accept returns or throws, which happens for example when the server
        // socket is closed.
        while (CoroutineScopeKt.isActive(scope)) {
            Socket client;
            try {
                ServerSocket server = service.serverSocket;
                // serverSocket is read afresh on each pass, so a field set to null ends the loop
                // in the same way a failed accept does.
                client = server != null ? server.accept() : null;
            } catch (Exception e) {
                client = null;
            }
            if (client == null) {
                break;
            }
            // Each client runs in its own launched coroutine, so the loop goes straight back to
            // accept instead of waiting for that client.
            BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ClientHandler(service, client, null));
        }
        return Unit.INSTANCE;
    }
}

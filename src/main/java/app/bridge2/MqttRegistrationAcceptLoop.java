/*
 * Runs the accept loop for the MQTT registration endpoint as a coroutine body. Each socket
 * accepted on the service's registerSocket becomes a new MqttRegistrationHandler coroutine in the
 * same scope, which serves it over the HTTP handler. The loop keeps going while the scope is
 * active and ends when registerSocket is null or accept throws.
 */
package app.bridge2;

import com.talretro.smartthingswebviewhost.service.MqttServerService;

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

public final class MqttRegistrationAcceptLoop extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Scope given to invoke. create stores it here, and the loop reads it to test for cancellation
     * and to launch each registration handler as its child.
     */
    public Object scope;
    public final MqttServerService service;

    public MqttRegistrationAcceptLoop(MqttServerService mqttServerService, Continuation continuation) {
        super(2, continuation);
        this.service = mqttServerService;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // Makes a fresh instance holding the given scope and runs it at once; the receiver itself
        // is not run.
        return ((MqttRegistrationAcceptLoop) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        MqttRegistrationAcceptLoop mqttRegistrationAcceptLoop = new MqttRegistrationAcceptLoop(this.service, continuation);
        mqttRegistrationAcceptLoop.scope = obj;
        return mqttRegistrationAcceptLoop;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        MqttServerService service = this.service;
        ResultKt.throwOnFailure(obj);
        CoroutineScope scope = (CoroutineScope) this.scope;
        // Accept registration clients until the scope is cancelled or the server socket is gone
        while (CoroutineScopeKt.isActive(scope)) {
            Socket client;
            try {
                ServerSocket server = service.registerSocket;
                if (server != null) {
                    // Waits for the next registration client. If registerSocket is closed while
                    // waiting, the exception is caught below and the loop stops.
                    client = server.accept();
                } else {
                    client = null;
                }
            } catch (Exception e) {
                client = null;
            }
            if (client == null) {
                break;
            }
            // Handling each client in a separate coroutine lets the loop return to accept without
            // waiting for that request to finish.
            BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new MqttRegistrationHandler(service, client, null));
        }
        return Unit.INSTANCE;
    }
}

/*
 * Disconnects and drops the service's outbound MQTT client inside a coroutine. When the call runs
 * without error the mqttClient field ends up null; a null client skips straight to the info log.
 * Any throwable from disconnect or close is caught and logged as a warning, so this coroutine does
 * not fail because of them.
 */
package app.bridge2;

import android.util.Log;

import com.talretro.smartthingswebviewhost.service.ThinQMqttService;

import org.eclipse.paho.client.mqttv3.MqttClient;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class MqttDisconnector extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final ThinQMqttService service;

    public MqttDisconnector(ThinQMqttService thinQMqttService, Continuation continuation) {
        super(2, continuation);
        this.service = thinQMqttService;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // Creates a scoped copy for the given scope and runs its body straight away.
        return ((MqttDisconnector) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        MqttDisconnector mqttDisconnector = new MqttDisconnector(this.service, continuation);
        mqttDisconnector.scope = obj;
        return mqttDisconnector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        ThinQMqttService service = this.service;
        Throwable exceptionOrNull = null;
        try {
            MqttClient client = service.mqttClient;
            if (client != null) {
                // Disconnect comes first because Paho refuses to close a client that is still
                // connected. A disconnect that fails, as it does once the connection has dropped,
                // still closes the client and clears the field; the warning is logged.
                try {
                    client.disconnect();
                } finally {
                    client.close();
                    // Clearing the field means a later disconnect finds null and does nothing to
                    // the closed client.
                    service.mqttClient = null;
                }
            }
            // Logged only when nothing above threw; after a failed disconnect the warning below is
            // logged instead.
            Log.i("ThinQMqtt", "MQTT 연결 해제 완료");

        } catch (Throwable th) {
            exceptionOrNull = th;
        }
        if (exceptionOrNull != null) {
            Log.w("ThinQMqtt", "MQTT 해제 중 오류", exceptionOrNull);
        }
        return Unit.INSTANCE;
    }
}

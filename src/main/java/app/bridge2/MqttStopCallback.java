/*
 * Completion callback that refreshes the MQTT server service's state when invoked. The argument to
 * invoke is ignored and the result is always Unit.
 */
package app.bridge2;

import com.talretro.smartthingswebviewhost.service.MqttServerService;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class MqttStopCallback extends Lambda implements Function1 {
    /**
     * Selects the branch in invoke, but every value, 0 or any other, makes the same refreshState
     * call with the same arguments.
     */
    public final int kind;
    public final MqttServerService service;

    public MqttStopCallback(MqttServerService mqttServerService, int kind) {
        super(1);
        this.kind = kind;
        this.service = mqttServerService;
    }

    @Override
    public final Object invoke(Object obj) {
        // Both completion callbacks refresh the service state
        switch (this.kind) {
            case 0:
                MqttServerService.refreshState(this.service, null, 3);
                return Unit.INSTANCE;
            default:
                MqttServerService.refreshState(this.service, null, 3);
                return Unit.INSTANCE;

        }
    }
}

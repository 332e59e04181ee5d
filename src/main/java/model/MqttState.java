package model;

/** The MQTT broker's status as the toggle reads and writes it. */
public class MqttState extends app.model.MqttState {
    public MqttState(boolean enabled, boolean running, int registrationCount, String statusMessage) {
        super(enabled, running, registrationCount, statusMessage);
    }

    /**
     * Copies state; each set bit of mask keeps that field of state instead of the argument: 1
     * enabled, 2 running, 4 the registration count (always kept), 8 the message.
     */
    public static ServerState copyWith(MqttState state, boolean enabled, boolean running, String statusMessage, int mask) {
        return new ServerState((mask & 1) != 0 ? state.enabled : enabled, (mask & 2) != 0 ? state.running : running,
                state.registrationCount, (mask & 8) != 0 ? state.statusMessage : statusMessage);
    }
}

package app.state;

/** The MQTT broker's status held by MessageStore. */
public class MessageState extends model.MqttState {
    public MessageState(boolean enabled, boolean running, int registrationCount, String statusMessage) {
        super(enabled, running, registrationCount, statusMessage);
    }

    /** Same as model.MqttState.copyWith. */
    public static MessageState copy(MessageState state, boolean enabled, boolean running, String statusMessage, int mask) {
        return copyWith(state, enabled, running, statusMessage, mask);
    }
}

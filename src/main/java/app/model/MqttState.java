package app.model;

/** The MQTT broker's status as its card reads it. */
public class MqttState extends config.BrokerConfig {
    public MqttState(boolean enabled, boolean running, int registrationCount, String statusMessage) {
        super(enabled, running, registrationCount, statusMessage);
    }
}

package config;

/**
 * Status of the MQTT broker: enabled, running, its message and the number of callback
 * registrations. MessageStore holds one value of it; the names a caller reads it under
 * (app.model.MqttState, model.MqttState, MessageState) are subclasses, and every value the store
 * holds is a model.ServerState, the last of them, so it reads under all.
 */
public class BrokerConfig {
    public final boolean enabled;
    public final boolean running;
    public final int registrationCount;
    public final String statusMessage;

    public BrokerConfig(boolean enabled, boolean running, int registrationCount, String statusMessage) {
        this.enabled = enabled;
        this.running = running;
        this.registrationCount = registrationCount;
        this.statusMessage = statusMessage;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof BrokerConfig)) return false;
        BrokerConfig that = (BrokerConfig) other;
        return enabled == that.enabled && running == that.running
                && registrationCount == that.registrationCount && statusMessage.equals(that.statusMessage);
    }

    @Override
    public int hashCode() {
        return ((Boolean.hashCode(enabled) * 31 + Boolean.hashCode(running)) * 31 + registrationCount) * 31
                + statusMessage.hashCode();
    }

    @Override
    public String toString() {
        return "MqttState(enabled=" + enabled + ", running=" + running + ", registrationCount=" + registrationCount
                + ", statusMessage=" + statusMessage + ")";
    }
}

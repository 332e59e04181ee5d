package model;

/** The MQTT broker's status; every value MessageStore holds is one of these. */
public final class ServerState extends app.state.MessageState {
    public ServerState(boolean enabled, boolean running, int registrationCount, String statusMessage) {
        super(enabled, running, registrationCount, statusMessage);
    }

    /**
     * A stopped broker with the given count and enabled flag; each set bit of mask uses the default
     * instead: 1 enabled (false), 4 the count (0). Running is false and the message "중지됨".
     */
    public ServerState(int registrationCount, int mask, boolean enabled) {
        this((mask & 1) == 0 && enabled, false, (mask & 4) != 0 ? 0 : registrationCount, "중지됨");
    }
}

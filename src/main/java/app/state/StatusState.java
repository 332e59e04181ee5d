package app.state;

/** The bridge server's status held by StatusStore; every value of it is one of these. */
public final class StatusState extends model.BridgeState {
    public StatusState(String statusMessage, boolean enabled, boolean running) {
        super(statusMessage, enabled, running);
    }
}

package model;

/** The bridge server's status as the toggle reads it. */
public class BridgeState extends app.state.BridgeUiState {
    public BridgeState(String statusMessage, boolean enabled, boolean running) {
        super(statusMessage, enabled, running);
    }
}

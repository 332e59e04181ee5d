package app.state;

/** The bridge server's status as its card reads it. */
public class BridgeUiState extends config.WebConfig {
    public BridgeUiState(String statusMessage, boolean enabled, boolean running) {
        super(statusMessage, enabled, running);
    }
}

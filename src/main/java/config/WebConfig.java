package config;

/** The bridge server's status as the settings screen reads it. */
public class WebConfig extends app.model.ServerState {
    public WebConfig(String statusMessage, boolean enabled, boolean running) {
        super(statusMessage, enabled, running);
    }
}

package config;

/** The web file server's status as the settings screen reads it. */
public class ExtraConfig extends app.model.ServerState {
    public ExtraConfig(String statusMessage, boolean enabled, boolean running) {
        super(statusMessage, enabled, running);
    }
}

package app.model;

/** The web file server's status as its card reads it. */
public class WebRootState extends config.ExtraConfig {
    public WebRootState(String statusMessage, boolean enabled, boolean running) {
        super(statusMessage, enabled, running);
    }
}

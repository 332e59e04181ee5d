package model;

/** The web file server's status as the toggle reads it. */
public class WebState extends app.model.WebRootState {
    public WebState(String statusMessage, boolean enabled, boolean running) {
        super(statusMessage, enabled, running);
    }
}

package model;

/** The web file server's status as WebServerService writes it. */
public class WebServerStatus extends WebState {
    public WebServerStatus(String statusMessage, boolean enabled, boolean running) {
        super(statusMessage, enabled, running);
    }
}

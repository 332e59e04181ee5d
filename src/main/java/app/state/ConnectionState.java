package app.state;

/** The web file server's status held by ConnectionStatusStore; every value of it is one of these. */
public final class ConnectionState extends model.WebServerStatus {
    public ConnectionState(String statusMessage, boolean enabled, boolean running) {
        super(statusMessage, enabled, running);
    }
}

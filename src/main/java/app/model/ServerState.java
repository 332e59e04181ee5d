package app.model;

/**
 * Status of the web file server or the bridge server: the message the card shows, whether the
 * server is enabled and whether it is running. The status stores hold one value of this kind per
 * server; the names a caller reads it under (WebRootState, WebState, StatusState, ...) are
 * subclasses, and every value a store holds is of the last of them, so it reads under all.
 */
public class ServerState {
    public final String statusMessage;
    public final boolean enabled;
    public final boolean running;

    public ServerState(String statusMessage, boolean enabled, boolean running) {
        this.statusMessage = statusMessage;
        this.enabled = enabled;
        this.running = running;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ServerState)) return false;
        ServerState that = (ServerState) other;
        return statusMessage.equals(that.statusMessage) && enabled == that.enabled && running == that.running;
    }

    @Override
    public int hashCode() {
        return (statusMessage.hashCode() * 31 + Boolean.hashCode(enabled)) * 31 + Boolean.hashCode(running);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(statusMessage=" + statusMessage + ", enabled=" + enabled + ", running=" + running + ")";
    }
}

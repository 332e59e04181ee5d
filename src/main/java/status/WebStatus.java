package status;

import app.bridge.ConnectionStatusStore;

/** The web file server's status store under the name the toggle uses. */
public abstract class WebStatus {
    public static void setRunning(boolean enabled) {
        ConnectionStatusStore.setConnected(enabled);
    }
}

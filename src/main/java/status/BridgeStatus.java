package status;

import app.bridge.StatusStore;

/** The bridge server's status store under the name the toggle uses. */
public abstract class BridgeStatus {
    public static void setRunning(boolean enabled) {
        StatusStore.setStatus(enabled);
    }
}

package settings;

import app.bridge.StatusStore;

import kotlinx.coroutines.flow.StateFlow;

/** The bridge server's status, read-only, under the name the settings screen uses. */
public abstract class WebConfigStore {
    public static final StateFlow flow = StatusStore.statusState;
}

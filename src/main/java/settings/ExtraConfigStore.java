package settings;

import app.bridge.ConnectionStatusStore;

import kotlinx.coroutines.flow.StateFlow;

/** The web file server's status, read-only, under the name the settings screen uses. */
public abstract class ExtraConfigStore {
    public static final StateFlow flow = ConnectionStatusStore.connectionState;
}

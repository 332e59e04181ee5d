package settings;

import app.bridge.MessageStore;

import kotlinx.coroutines.flow.StateFlow;

/** The MQTT broker's status, read-only, under the name the settings screen uses. */
public abstract class BrokerConfigStore {
    public static final StateFlow flow = MessageStore.messageState;
}

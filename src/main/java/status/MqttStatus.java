package status;

import app.bridge.MessageStore;

import kotlinx.coroutines.flow.MutableStateFlow;

/** The MQTT broker's status store under the name the toggle uses. */
public abstract class MqttStatus {
    public static final MutableStateFlow state = MessageStore.messageFlow;

    public static void markStarting() {
        MessageStore.clearMessage();
    }
}

package settings;

/** A server's persisted on/off flag; app.store.ServerPrefs is the one implementation. */
public interface ServiceSwitch {
    void setEnabled(boolean enabled);
}

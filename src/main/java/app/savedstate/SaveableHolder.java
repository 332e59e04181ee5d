package app.savedstate;

/** Holds a rememberSaveable value and keeps it registered in its registry under its key. */
public class SaveableHolder {

    public StateRegistry registry;

    public String key;

    public StateSaver saver;

    public Object value;

    public Object[] inputs;

    public ProviderEntry entry;

    public SaveableHolder(StateSaver saver, StateRegistry registry, String key, Object value, Object[] inputs) {
        this.saver = saver;
        this.registry = registry;
        this.key = key;
        this.value = value;
        this.inputs = inputs;
    }

    /** Registers a provider that hands the current value to the registry when it saves. */
    public void register() {
        if (registry != null) {
            entry = registry.registerProvider(key, () -> value);
        }
    }
}

package saveable;

/** Stand-in for runtime-saveable's SaveableStateRegistry under its readable name: the app's StateRegistry. */
public interface SaveableRegistry extends app.savedstate.StateRegistry {
    default Object consumeRestored(String key) {
        return consumeRestoredValue(key);
    }
}

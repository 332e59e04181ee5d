package R0;

import app.savedstate.RegistryDisposable;
import app.savedstate.RegistryEntry;
import app.savedstate.SaveableStateRegistry;

/**
 * Stand-in for a merged runtime-saveable lambda: the DisposableEffect body of
 * SaveableStateRegistry.provideContent (kind 1). It registers the key's entry, dropping its
 * restored values, and returns what unregisters it again.
 */
public final class e_2 implements kotlin.jvm.functions.Function1<Object, Object> {
    public final Object registry;
    public final Object key;
    public final Object entry;
    public final int kind;

    public e_2(Object registry, Object key, Object entry, int kind) {
        this.registry = registry;
        this.key = key;
        this.entry = entry;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope) {
        SaveableStateRegistry r = (SaveableStateRegistry) registry;
        if (r.entries.containsKey(key)) {
            throw new IllegalArgumentException("Key " + key + " was used multiple times ");
        }
        r.restoredValues.remove(key);
        r.entries.put(key, entry);
        return new RegistryDisposable((RegistryEntry) entry, r, key);
    }
}

/*
 * Per-key record of a SaveableStateRegistry; its StateRegistryImpl starts from the key's restored
 * map, or from an empty one if there is none, and registered stays true until unregister() clears
 * it.
 */
package app.savedstate;

import java.util.Map;

public final class RegistryEntry {

    public final Object key;

    public boolean registered;

    public final StateRegistryImpl entry;

    public RegistryEntry(SaveableStateRegistry registry, Object Key) {
        super();
        key = Key;
        registered = true;
        entry = new StateRegistryImpl((Map) registry.restoredValues.get(Key), new app.compat.ResultAdapter(10, registry));
    }
}

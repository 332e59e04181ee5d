/*
 * Disposal action for one key of a SaveableStateRegistry. If the key's entry is still registered,
 * its current state is written into the registry's restoredValues; in every case the key is then
 * removed from the registry's live entries.
 */
package app.savedstate;

import L.K_2;

import java.util.Map;

public final class RegistryDisposable implements K_2 {

    public final Object key;

    public final SaveableStateRegistry registry;

    public final RegistryEntry entry0;

    public RegistryDisposable(RegistryEntry entry, SaveableStateRegistry stateRegistry, Object key) {
        super();
        entry0 = entry;
        registry = stateRegistry;
        this.key = key;
    }

    @Override // L.K_2
    public final void a() {
        RegistryEntry entry = entry0;
        Map restoredValues = registry.restoredValues;
        if (entry.registered) {
            Map performSave = entry.entry.performSave();
            boolean isEmpty = performSave.isEmpty();
            Object obj = entry.key;
            // An empty save removes the key, so no empty map is left in restoredValues.
            if (isEmpty) {
                restoredValues.remove(obj);
            } else {
                restoredValues.put(obj, performSave);
            }
        }
        registry.entries.remove(key);
    }
}

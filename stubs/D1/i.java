package D1;

import java.util.List;

import app.savedstate.ProviderEntry;
import app.savedstate.StateRegistryImpl;

/** Stand-in for the entry SaveableStateRegistry.registerProvider returns (kind 8); W() unregisters it. */
public final class i implements ProviderEntry {
    public final Object registry;
    public final String key;
    public final Object provider;
    public final int kind;

    public i(Object registry, String key, kotlin.jvm.functions.Function0 provider, int kind) {
        this.registry = registry;
        this.key = key;
        this.provider = provider;
        this.kind = kind;
    }

    public void W() {
        StateRegistryImpl r = (StateRegistryImpl) registry;
        List list = (List) r.providers.remove(key);
        if (list != null) {
            list.remove(provider);
            if (!list.isEmpty()) {
                r.providers.put(key, list);
            }
        }
    }
}

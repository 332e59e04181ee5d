/*
 * Keeps saveable state per key: restoredValues holds maps saved earlier, and entries maps keys to
 * live RegistryEntry objects. provideContent() remembers one RegistryEntry per key and passes its
 * StateRegistryImpl along with the content; unregister() marks an entry so that later saves skip
 * it. The static saver pairs mapSaver, which merges live entries into a copy of restoredValues,
 * with mapWrapper, which builds a new registry from such a map.
 */
package app.savedstate;

import L.Z_2;
import L.r_2;
import L.v0_2;

import java.util.LinkedHashMap;
import java.util.Map;

public final class SaveableStateRegistry implements SaveableProvider {

    public final Map restoredValues;

    public final LinkedHashMap entries;

    /**
     * Optional parent registry; when it is null, provideContent() accepts any key type.
     */
    public StateRegistry registry;

    public static final app.storage.WebRootStorage saver;

    static {
        saver = new app.storage.WebRootStorage(SaverFunction.mapSaver, 9, WrapperFunction.mapWrapper);
    }

    public SaveableStateRegistry(Map Map) {
        super();
        restoredValues = Map;
        entries = new LinkedHashMap();
    }

    @Override // SaveableProvider
    public final void provideContent(Object data, T.a_2 content, r_2 composer, int rawChanged) {
        composer.W(-1198538093);
        // Change flags for the key, the content and this registry
        int dirty;
        if ((rawChanged & 6) == 0) {
            dirty = (composer.i(data) ? 4 : 2) | rawChanged;
        } else {
            dirty = rawChanged;
        }
        if ((rawChanged & 48) == 0) {
            dirty |= composer.i(content) ? 32 : 16;
        }
        if ((rawChanged & 384) == 0) {
            dirty |= composer.i(this) ? 256 : 128;
        }
        // Example: rawChanged 0 with all three checks false gives dirty = 2|16|128 = 146, and 146
        // & 147 is 146, so this branch is taken if composer.A() also returns true.
        if ((dirty & 147) == 146 && composer.A()) {
            composer.P();
        } else {
            composer.X(data);
            Object remembered = composer.K();
            Z_2 empty = L.m_2.a;
            // A RegistryEntry is created only the first time; the key-type check runs only then,
            // and only when a parent registry is present.
            if (remembered == empty) {
                StateRegistry registry = this.registry;
                if (registry != null ? !registry.canBeSaved(data) : false) {
                    throw new IllegalArgumentException("Type of the key " + data + " is not supported. On Android you can only use types which can be stored inside the Bundle.");
                }
                remembered = new RegistryEntry(this, data);
                composer.e0(remembered);
            }
            RegistryEntry registryEntry = (RegistryEntry) remembered;
            L.d_2.a(RegistryLocals.localRegistry.a(registryEntry.entry), content, composer, dirty & 112 | 8);
            kotlin.Unit unit = kotlin.Unit.INSTANCE;
            boolean changed = composer.i(this) | composer.i(data) | composer.i(registryEntry);
            Object effect = composer.K();
            if (changed || effect == empty) {
                effect = new R0.e_2(this, data, registryEntry, 1);
                composer.e0(effect);
            }
            L.d_2.c(unit, (kotlin.jvm.functions.Function1) effect, composer);
            composer.u();
        }
        v0_2 scope = composer.t();
        if (scope != null) {
            scope.d = new R0.l_2(this, data, content, rawChanged, 5);
        }
    }

    @Override // SaveableProvider
    public final void unregister(Object value) {
        // A live entry is only flagged and stays in entries; for a key with no live entry, the
        // restored value is dropped at once.
        RegistryEntry storeValues = (RegistryEntry) entries.get(value);
        if (storeValues != null) {
            storeValues.registered = false;
        } else {
            restoredValues.remove(value);
        }
    }
}

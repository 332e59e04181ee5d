/*
 * Two-argument function whose mode picks the behaviour: mode 0 (mapSaver) builds a saveable map
 * from a SaveableStateRegistry, and any other mode (passthroughSaver) returns the second argument
 * unchanged.
 */
package app.savedstate;

import java.util.Collection;
import java.util.Map;

import kotlin.collections.MapsKt;

public final class SaverFunction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {

    public final int mode;

    public static final SaverFunction mapSaver = new SaverFunction(2, 0);

    public static final SaverFunction passthroughSaver = new SaverFunction(2, 1);

    public SaverFunction(int arity, int variant) {
        super(arity);
        mode = variant;
    }

    @Override // Function2
    public final Object invoke(Object scope, Object registry) {
        switch (mode) {
            case 0: {
                SaveableStateRegistry stateRegistry = (SaveableStateRegistry) registry;
                Map map = MapsKt.toMutableMap(stateRegistry.restoredValues);
                // Only registered entries overwrite the copy; an unregistered entry leaves
                // whatever restoredValues already held for its key. Example: restored {a: m1} plus
                // a registered entry b that saves m2 gives {a: m1, b: m2}.
                for (RegistryEntry entry : (Collection<RegistryEntry>) stateRegistry.entries.values()) {
                    if (entry.registered) {
                        Map performSave = entry.entry.performSave();
                        Object obj = entry.key;
                        if (performSave.isEmpty()) {
                            map.remove(obj);
                        } else {
                            map.put(obj, performSave);
                        }
                    }
                }
                boolean isEmpty = map.isEmpty();
                Object obj = map;
                // An empty result is returned as null, not as an empty map.
                if (isEmpty) {
                    obj = null;
                }
                return obj;
            }
            default: {
                return registry;
            }
        }
    }
}

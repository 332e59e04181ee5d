/*
 * Key-based state store: restoredValues holds lists of previously saved values per key, and
 * providers holds the functions that supply current values for each key. performSave() puts
 * freshly provided values over a copy of restoredValues, consumeRestoredValue() hands out restored
 * values one at a time in order, and registerProvider() adds a provider under a non-blank key. The
 * saveCheck function passed in decides whether a value can be saved.
 */
package app.savedstate;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.text.CharsKt;

public final class StateRegistryImpl implements saveable.SaveableRegistry {

    public final LinkedHashMap providers;

    public final LinkedHashMap restoredValues;

    public final kotlin.jvm.functions.Function1 saveCheck;

    public StateRegistryImpl(Map Map, kotlin.jvm.functions.Function1 checker) {
        super();
        saveCheck = checker;
        // The given map is copied into a new LinkedHashMap, so removals here do not touch the
        // caller's map; null gives an empty store.
        restoredValues = Map != null ? new LinkedHashMap(Map) : new LinkedHashMap();
        providers = new LinkedHashMap();
    }

    @Override // StateRegistry
    public final boolean canBeSaved(Object value) {
        return (Boolean) saveCheck.invoke(value);
    }

    @Override // StateRegistry
    public final Map performSave() {
        Map map = MapsKt.toMutableMap(restoredValues);
        for (Map.Entry entry : (Set<Map.Entry>) providers.entrySet()) {
            String key = (String) entry.getKey();
            List list = (List) entry.getValue();

            // A list of any size other than one, including zero, stores a list of all results with
            // nulls kept; a non-null value that fails canBeSaved throws IllegalStateException.
            if (!(list.size() == 1)) {
                int size = list.size();
                ArrayList arrayList = new ArrayList(size);
                for (int i = 0; i < size; i++) {
                    Object obj = ((kotlin.jvm.functions.Function0) list.get(i)).invoke();
                    if (obj != null && !canBeSaved(obj)) {
                        String message = Q.r_2.L(obj);
                        throw new IllegalStateException(message.toString());
                    }
                    arrayList.add(obj);
                }
                map.put(key, arrayList);
                continue;
            }
            Object invoke = ((kotlin.jvm.functions.Function0) list.get(0)).invoke();
            // With a single provider, a null result writes nothing, so any restored value already
            // copied for this key stays in the map.
            if (invoke != null) {
                if (!canBeSaved(invoke)) {
                    String message = Q.r_2.L(invoke);
                    throw new IllegalStateException(message.toString());
                }
                map.put(key, CollectionsKt.listOf(invoke));
            }
        }
        return map;
    }

    @Override // StateRegistry
    public final Object consumeRestoredValue(String key) {
        Object value = null;
        List list = (List) restoredValues.remove(key);
        if (list != null && !list.isEmpty()) {
            // Example: a stored [a, b, c] returns a and leaves [b, c]; a one-item list is removed
            // entirely; an empty or missing list gives null.
            if (list.size() > 1) {
                restoredValues.put(key, list.subList(1, list.size()));
            }
            value = list.get(0);
        }
        return value;
    }

    @Override // StateRegistry
    public final ProviderEntry registerProvider(String key, kotlin.jvm.functions.Function0 valueProvider) {
        boolean blank = true;
        // The key is rejected when every char satisfies CharsKt.isWhitespace; an empty key has no chars, so it
        // is rejected too.
        for (int i2 = 0; i2 < key.length(); i2++) {
            if (!CharsKt.isWhitespace(key.charAt(i2))) {
                blank = false;
                break;
            }
        }

        if (blank) {
            throw new IllegalArgumentException("Registered key is empty or blank".toString());
        }
        // Providers for the same key build up in registration order, which sets the order of
        // values in a multi-provider save.
        Object list = providers.get(key);
        if (list == null) {
            list = new ArrayList();
            providers.put(key, list);
        }
        ((List) list).add(valueProvider);
        return new D1.i(this, key, valueProvider, 8);
    }
}

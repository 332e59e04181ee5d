package app.savedstate;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import u2.u_2;

public final class StateRegistryImpl implements StateRegistry {

    public final LinkedHashMap providers;

    public final LinkedHashMap restoredValues;

    public final F2.c_2 saveCheck;

    public StateRegistryImpl(Map Map, F2.c_2 checker) {
        super();
        saveCheck = checker;
        // A null map means nothing was restored.
        restoredValues = Map != null ? u_2.l0(Map) : new LinkedHashMap();
        providers = new LinkedHashMap();
    }

    @Override // StateRegistry
    public final boolean canBeSaved(Object value) {
        return (Boolean) saveCheck.i(value);
    }

    @Override // StateRegistry
    public final Map performSave() {
        // Restored values not yet consumed are carried into the new save.
        Map map = u_2.l0(restoredValues);
        for (Map.Entry entry : (Set<Map.Entry>) providers.entrySet()) {
            String key = (String) entry.getKey();
            List list = (List) entry.getValue();

            // Several providers under one key save a list in registration order; nulls are kept so
            // positions match later consumeRestoredValue calls.
            if (!(list.size() == 1)) {
                int size = list.size();
                ArrayList arrayList = new ArrayList(size);
                for (int i = 0; i < size; i++) {
                    Object obj = ((F2.a_2) list.get(i)).a();
                    // One unsavable value throws IllegalStateException and aborts the whole save.
                    if (obj != null && !canBeSaved(obj)) {
                        String message = Q.r_2.L(obj);
                        throw new IllegalStateException(message.toString());
                    }
                    arrayList.add(obj);
                }
                map.put(key, arrayList);
                continue;
            }
            Object invoke = ((F2.a_2) list.get(0)).a();
            // A single provider returning null writes nothing for that key.
            if (invoke != null) {
                if (!canBeSaved(invoke)) {
                    String message = Q.r_2.L(invoke);
                    throw new IllegalStateException(message.toString());
                }
                map.put(key, u2.k_2.P(invoke));
            }
        }
        return map;
    }

    @Override // StateRegistry
    public final Object consumeRestoredValue(String key) {
        Object value = null;
        // Each call takes the first value and keeps the rest for the next call: [a, b, c] returns
        // a and leaves [b, c].
        List list = (List) restoredValues.remove(key);
        // A missing or empty list gives null, and an empty list stays removed.
        if (list != null && !list.isEmpty()) {
            if (list.size() > 1) {
                restoredValues.put(key, list.subList(1, list.size()));
            }
            value = list.get(0);
        }
        return value;
    }

    @Override // StateRegistry
    public final ProviderEntry registerProvider(String key, F2.a_2 valueProvider) {
        boolean blank = true;
        // The key is rejected when every char satisfies a.a_2.C; an empty key has no chars, so it
        // is rejected too.
        for (int i2 = 0; i2 < key.length(); i2++) {
            if (!a.a_2.C(key.charAt(i2))) {
                blank = false;
                break;
            }
        }

        if (blank) {
            throw new IllegalArgumentException("Registered key is empty or blank".toString());
        }
        Object list = providers.get(key);
        if (list == null) {
            list = new ArrayList();
            providers.put(key, list);
        }
        ((List) list).add(valueProvider);
        return new D1.i(this, key, valueProvider, 8);
    }
}

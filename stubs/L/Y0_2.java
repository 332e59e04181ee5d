package L;

import java.util.AbstractMap;
import java.util.Map;

import kotlin.jvm.functions.Function0;

/** Stand-in for Compose's ProvidableCompositionLocal: a key with a lazily made default value. */
public final class Y0_2 {
    private final Function0 defaultFactory;
    private Object defaultValue;
    private boolean made;

    public Y0_2(Function0 defaultFactory) {
        this.defaultFactory = defaultFactory;
    }

    /** provides: pairs this local with a value for CompositionLocalProvider. */
    public Map.Entry<Object, Object> a(Object value) {
        return new AbstractMap.SimpleImmutableEntry<>(this, value);
    }

    public Object defaultValue() {
        if (!made) {
            defaultValue = defaultFactory.invoke();
            made = true;
        }
        return defaultValue;
    }
}

package L;

import java.util.Map;

import kotlin.jvm.functions.Function1;

import runtime.Effects;

/** Stand-in for the Compose runtime's static helpers under their minified names. */
public final class d_2 {

    public static void H() {
        Effects.invalidApplier();
    }

    public static void S(v0.i setter, r_2 c, Object value) {
        Effects.setNodeProperty(setter, c, value);
    }

    /** updateChangedFlags: nothing is skipped here, so the flags pass through. */
    public static int V(int flags) {
        return flags;
    }

    public static m0_2 L(Object value, Z_2 policy) {
        return Effects.mutableStateOf(value, policy);
    }

    /** CompositionLocalProvider with one value. */
    public static void a(Map.Entry<Object, Object> provided, T.a_2 content, r_2 c, int changed) {
        c.provide(provided.getKey(), provided.getValue(), () -> content.invoke(c, 0));
    }

    public static void c(Object key, Function1 effect, r_2 c) {
        Effects.disposableEffect(key, effect, c);
    }
}

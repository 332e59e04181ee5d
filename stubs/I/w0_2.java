package I;

import material.Components;

/** Stand-in for Material3's IconButton and TextButton, and for MaterialTheme.typography. */
public final class w0_2 {
    /** An IconButton; as with the chip, the enabled its callers pass is a placeholder. */
    public static void e(Object onClick, X.l_2 modifier, boolean enabled, Object colors, Object interactionSource,
            T.a_2 content, L.r_2 c, int changed) {
        Components.button(c, onClick, true, () -> content.invoke(c, 0));
    }

    /** A TextButton; enabled counts only when bit 2 of defaults says it was given. */
    public static void f(Object onClick, X.l_2 modifier, boolean enabled, Object shape, Object colors,
            Object elevation, Object border, Object contentPadding, Object interactionSource, T.a_2 content,
            L.r_2 c, int changed, int defaults) {
        Components.button(c, onClick, (defaults & 4) != 0 || enabled, () -> content.invoke(x.L_2.INSTANCE, c, 0));
    }

    public static k1_2 h(L.r_2 c) {
        return (k1_2) c.l(l1_2.a);
    }
}

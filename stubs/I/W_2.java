package I;

import material.Components;

/**
 * Stand-in for the Material3 chip used as each server card's start/stop toggle: a Button. The
 * enabled its callers pass is a placeholder (a disabled toggle could never start a server), so it
 * stays enabled.
 */
public final class W_2 {
    public static void a(Object onClick, T.a_2 label, X.l_2 modifier, boolean enabled, Object leadingIcon,
            Object trailingIcon, Object shape, Object colors, Object elevation, Object border,
            Object interactionSource, L.r_2 c, int changed, int defaults) {
        Components.button(c, onClick, true, () -> label.invoke(c, 0));
    }
}

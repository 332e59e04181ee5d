package I;

import material.Components;
import runtime.UiNode;

/** Stand-in for Material3's TopAppBar: navigation icon, title and actions in a row. */
public final class w_2 {
    /**
     * Unlike Material3's TopAppBar, this stub ignores modifier, expandedHeight, windowInsets and
     * colors.
     */
    public static void b(T.a_2 title, X.l_2 modifier, T.a_2 navigationIcon, T.a_2 actions, float expandedHeight,
            Object windowInsets, Object colors, L.r_2 c, int changed, int defaults) {
        Components.node(c, UiNode.LAYOUT, true, () -> {
            if (navigationIcon != null) {
                navigationIcon.invoke(c, 0);
            }
            title.invoke(c, 0);
            if (actions != null) {
                actions.invoke(x.L_2.INSTANCE, c, 0);
            }
        });
    }
}

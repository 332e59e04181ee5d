package I;

import material.Components;
import runtime.UiNode;

/** Stand-in for Material3's Surface: a column around its content. */
public final class L0_2 {
    public static void a(X.l_2 modifier, Object shape, long color, long contentColor, float tonalElevation,
            float shadowElevation, Object border, T.a_2 content, L.r_2 c, int changed, int defaults) {
        Components.node(c, UiNode.LAYOUT, false, () -> content.invoke(c, 0));
    }
}

package material;

import composable.ComposableBlock;

import runtime.SlotComposer;
import runtime.UiNode;

/** Stand-in for Material3's Scaffold: top bar, content, bottom bar in one column. */
public final class ScaffoldLayout {
    /** What the content receives as its padding values. */
    public static final Object PADDING = x.r_2.INSTANCE;

    public static void scaffold(Object modifier, ComposableBlock topBar, ComposableBlock bottomBar,
            ComposableBlock snackbarHost, ComposableBlock floatingActionButton, int fabPosition,
            long containerColor, long contentColor, Object insets, ComposableBlock content, SlotComposer c,
            int changed) {
        Components.node(c, UiNode.LAYOUT, false, () -> {
            if (topBar != null) {
                topBar.invoke(c, 0);
            }
            content.invoke(PADDING, c, 0);
            if (bottomBar != null) {
                bottomBar.invoke(c, 0);
            }
        });
    }
}

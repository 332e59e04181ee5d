package material;

import composable.ComposableBlock;

import runtime.SlotComposer;
import runtime.UiNode;

/**
 * Stand-in for Material3's AlertDialog, Card and CardDefaults; also the node helpers the other
 * Material stand-ins share. A dialog shows icon, title, text and then its buttons in a row.
 */
public final class Components {

    /** Emits a node of kind around body: a column or row for LAYOUT, a Button for BUTTON... */
    public static UiNode node(SlotComposer c, int kind, boolean row, Runnable body) {
        UiNode n = c.beginNode(kind);
        n.row = row;
        if (body != null) {
            body.run();
        }
        c.endGroup(true);
        return n;
    }

    /** A button running onClick, labelled by what content composes. */
    public static void button(SlotComposer c, Object onClick, boolean enabled, Runnable content) {
        UiNode n = node(c, UiNode.BUTTON, true, content);
        n.onClick = onClick;
        n.enabled = enabled;
    }

    public static void alertDialog(Object onDismissRequest, ComposableBlock confirmButton, Object modifier,
            ComposableBlock dismissButton, ComposableBlock icon, ComposableBlock title, ComposableBlock text,
            Object shape, long containerColor, long iconColor, long titleColor, long textColor, float elevation,
            Object properties, SlotComposer c, int changed, int changed1, int defaults) {
        UiNode d = node(c, UiNode.DIALOG, false, () -> {
            for (ComposableBlock b : new ComposableBlock[] {icon, title, text}) {
                if (b != null) {
                    b.invoke(c, 0);
                }
            }
            node(c, UiNode.LAYOUT, true, () -> {
                if (dismissButton != null) {
                    dismissButton.invoke(c, 0);
                }
                confirmButton.invoke(c, 0);
            });
        });
        d.onClick = onDismissRequest;
    }

    public static void card(Object modifier, Object shape, Object colors, Object elevation, Object border,
            ComposableBlock content, SlotComposer c, int changed) {
        node(c, UiNode.LAYOUT, false, () -> content.invoke(x.r_2.INSTANCE, c, 0));
    }

    public static Object cardColors(long containerColor, SlotComposer c) {
        return containerColor;
    }
}

package node;

import runtime.Effects;
import runtime.SlotComposer;

/**
 * Stands in for Compose UI's outlined layout-node updates: setCompositeKeyHash remembers a node's
 * compound key hash and sets it on the node; rowWeight is a row child's weight modifier (not
 * applied, so null).
 */
public final class NodeUpdates {
    public static void setCompositeKeyHash(int hash, SlotComposer composer, int value, v0.i setter) {
        composer.updateRememberedValue(hash);
        Effects.setNodeProperty(setter, composer, value);
    }

    public static <T> T rowWeight() {
        return null;
    }
}

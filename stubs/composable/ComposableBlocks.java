package composable;

import runtime.ComposerConstants;
import runtime.SlotComposer;

/** Stand-in for Compose's rememberComposableLambda: one remembered wrapper whose lambda is kept current. */
public final class ComposableBlocks {
    public static T.a_2 remember(int key, Object lambda, SlotComposer c) {
        Object block = c.rememberedValue();
        if (block == ComposerConstants.EMPTY) {
            block = new T.a_2(key, lambda, true);
            c.updateRememberedValue(block);
        }
        ((T.a_2) block).lambda = lambda;
        return (T.a_2) block;
    }
}

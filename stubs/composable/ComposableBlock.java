package composable;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import runtime.SlotComposer;

/**
 * Stand-in for Compose's ComposableLambdaImpl: wraps a composable lambda taking (composer,
 * changed) or (receiver, composer, changed) and runs it in a restart group keyed by key.
 */
public class ComposableBlock implements Function2<Object, Object, Object>, Function3<Object, Object, Object, Object> {
    public final int key;
    public Object lambda;

    public ComposableBlock(int key, Object lambda, boolean tracked) {
        this.key = key;
        this.lambda = lambda;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        SlotComposer c = (SlotComposer) composer;
        c.startRestartGroup(key);
        Object r = ((Function2) lambda).invoke(composer, changed);
        c.endRestartGroup();
        return r;
    }

    @Override
    public Object invoke(Object receiver, Object composer, Object changed) {
        SlotComposer c = (SlotComposer) composer;
        c.startRestartGroup(key);
        Object r = ((Function3) lambda).invoke(receiver, composer, changed);
        c.endRestartGroup();
        return r;
    }

    public void render(SlotComposer c, int changed) {
        invoke(c, changed);
    }
}

package I;

import kotlin.jvm.functions.Function3;

/**
 * Stand-in for the app's merged lambda class of this name: the label of InfoRow's button (kind 3),
 * the button text as a Text.
 */
public final class X0_2 implements Function3<Object, Object, Object, Object> {
    public final int kind;
    public final String text;

    public X0_2(int kind, String text) {
        this.kind = kind;
        this.text = text;
    }

    @Override
    public Object invoke(Object rowScope, Object composer, Object changed) {
        h1.b(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                (L.r_2) composer, 0, 0, 131070);
        return kotlin.Unit.INSTANCE;
    }
}

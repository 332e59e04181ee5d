package androidx.compose.foundation.layout;

/** Stand-in for Compose foundation's size modifiers: a fillMaxWidth, b fillMaxSize, b() height (not applied). */
public final class b_2 {
    public static final FillElement a = new FillElement();
    public static final FillElement b = new FillElement();

    public static X.l_2 b(X.l_2 modifier, float height) {
        return modifier;
    }
}

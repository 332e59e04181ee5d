package androidx.compose.foundation.layout;

/** Stand-in for Compose foundation's padding modifier (not applied). */
public final class a_2 {
    public static X.l_2 f(X.l_2 modifier, float all) {
        return modifier;
    }
}

package androidx.compose.ui.graphics;

// Stands in for Compose's graphicsLayer modifier: nothing is drawn, so the modifier chain is returned as it is.
public final class a_2 {
    public static X.l_2 a(X.l_2 modifier, float alpha, float elevation, e0.L_2 shape, boolean clip, int defaults) {
        return modifier;
    }
}

package I;

/** Stand-in for Material3's Text: a TextView showing the string. */
public final class h1 {
    public static void b(String text, X.l_2 modifier, long color, long fontSize, Object fontStyle,
            H0.k_2 fontWeight, Object fontFamily, long letterSpacing, Object decoration, Object align,
            long lineHeight, int overflow, boolean softWrap, int maxLines, int minLines, Object onTextLayout,
            D0.F_2 style, L.r_2 c, int changed, int changed1, int defaults) {
        // Unlike Material3's Text, this stub ignores every styling argument.
        c.leaf(runtime.UiNode.TEXT, text);
    }
}

package x;

/** Stand-in for Compose's rowMeasurePolicy. */
public final class J_2 {
    public static K_2 a(h_2 arrangement, X.a_2 alignment, L.r_2 c, int changed) {
        return new K_2();
    }
}

package x;

/** Stand-in for Compose's columnMeasurePolicy. */
public final class o_2 {
    public static q_2 a(h_2 arrangement, X.a_2 alignment, L.r_2 c, int changed) {
        return new q_2();
    }
}

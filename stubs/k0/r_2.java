package k0;

/** Stand-in for Compose's PathFillType constants (a = non-zero). */
public final class r_2 {
    public static final int a = 0;
}

package e0;

/** Stand-in for Compose's Color constants: b black, f unspecified. */
public final class t_2 {
    public static final long b = 0xFF000000L << 32;
    public static final long f = 16L;
}

package x;

/** Stand-in for Compose's Arrangement constants. */
public final class h_2 {
    public static final h_2 a = new h_2();
    public static final h_2 b = new h_2();
    public static final h_2 c = new h_2();
    public static final h_2 f = new h_2();
}

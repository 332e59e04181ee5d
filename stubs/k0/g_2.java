package k0;

/** Stand-in for the vector PathNode that closes a path. */
public final class g_2 {
    public static final g_2 a = new g_2();
}

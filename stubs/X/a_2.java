package X;

/** Stand-in for Compose's Alignment constants (k centred vertically, m start). */
public final class a_2 {
    public static final a_2 k = new a_2();
    public static final a_2 m = new a_2();
}

package X;

/** Stand-in for the empty Modifier companion; b is the Modifier itself. */
public final class i implements l_2 {
    public static final i b = new i();
}

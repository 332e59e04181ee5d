package v0;

/** Stand-in for ComposeUiNode.Companion: b the constructor, c modifier, d locals, e measure policy, f key hash setters. */
public final class j_2 {
    public static final o_2 b = new o_2();
    public static final i c = new i(0);
    public static final i d = new i(1);
    public static final i e = new i(2);
    public static final i f = new i(3);
}

package v0;

// Stands in for Compose UI's LayoutNode: E = layout delegate, C = node chain, O = deactivated, N = needs onPositioned dispatch.
public class E_2 {
    public M_2 E;
    public final Chain C = new Chain();
    public boolean O;
    public boolean N;
    public boolean placed;
    public int depth;
    public final N.d_2 children = new N.d_2(new E_2[16]);

    public boolean F() {
        return placed;
    }

    public N.d_2 w() {
        return children;
    }

    public java.util.List n() {
        return java.util.Arrays.asList(children.a).subList(0, children.c);
    }

    /** The modifier node chain: d = outer coordinator, f = head node. */
    public static final class Chain {
        public Object d;
        public Object f;
    }
}

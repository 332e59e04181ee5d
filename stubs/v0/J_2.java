package v0;

// Stands in for Compose UI's LookaheadPassDelegate of one layout node.
public class J_2 {
    public M_2 F;
    public int g = Integer.MAX_VALUE;
    public int h = Integer.MAX_VALUE;
    public int j;
    public final F_2 x = new F_2();
    public b0_2 inner;
    public boolean placed;

    public b0_2 m() {
        return inner;
    }

    /** Marks the node as not placed. */
    public void V() {
        placed = false;
    }
}

package X;

/** Stand-in for Compose's Modifier.Node, with the fields folded library code reads. */
public class k_2 {
    public boolean n;
    public k_2 a_3 = this;
    public int c;
    public int d;
    public k_2 f;
}

package v0;

/** Stand-in for Compose UI's LayoutNodeLayoutDelegate, with the fields folded library code reads. */
public class M_2 {
    public E_2 a;
    public int c;
    public boolean d;
    public boolean e;
    public int j;
    public J_2 s;
}

package L1;

// Stands in for Compose UI's DepthSortedSet: d = the sorted nodes.
public final class f_2 {
    public final v0.t0_2 d = new v0.t0_2();

    public f_2(int kind) {
    }

    public void d(v0.E_2 node) {
        d.add(node);
    }

    public boolean e(v0.E_2 node) {
        return d.contains(node);
    }
}

package K1;

// Stands in for RecyclerView ViewBoundsCheck.BoundFlags: a = flags, b/c = parent start/end, d/e = child start/end.
public final class b0_2 {
    public int a;
    public int b;
    public int c;
    public int d;
    public int e;

    private static int compare(int x, int y) {
        return x > y ? 1 : x == y ? 2 : 4;
    }

    /** True when every group of set flags holds for the child's edges against the parent's. */
    public boolean a() {
        int[] results = {compare(d, b), compare(d, c), compare(e, b), compare(e, c)};
        for (int i = 0; i < 4; i++) {
            int group = (a >> (i * 4)) & 7;
            if (group != 0 && (group & results[i]) == 0) {
                return false;
            }
        }
        return true;
    }
}

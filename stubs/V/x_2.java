package V;

// Stands in for Compose foundation's merged NearestRangeKeyIndexMap / MutableIntervalList: a (first key index or size), b (map or intervals), c (keys).
public final class x_2 {
    public int a;
    public Object b = new N.d_2(new Object[16]);
    public Object[] c;

    public void a(int index) {
        if (index < 0 || index >= a) {
            throw new IndexOutOfBoundsException("Index " + index + ", size " + a);
        }
    }
}

package q;

// Stands in for androidx.collection LongSparseArray: b = keys, c = values, d = size, a = holds deleted entries.
public final class m_2 {
    public boolean a;
    public long[] b = new long[10];
    public Object[] c = new Object[10];
    public int d;

    public int j() {
        return d;
    }

    public Object k(int index) {
        return c[index];
    }
}

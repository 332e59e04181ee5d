package N;

// Stands in for Compose runtime MutableVector: a = content, c = size.
public final class d_2 {
    public Object[] a;
    public int c;

    public d_2(Object[] content) {
        a = content;
    }

    /** Adds at the end, growing the content array when full. */
    public void b(Object element) {
        if (c == a.length) {
            a = java.util.Arrays.copyOf(a, Math.max(16, c * 2));
        }
        a[c++] = element;
    }

    /** Inserts at index, moving the later elements up. */
    public void a(int index, Object element) {
        b(null);
        System.arraycopy(a, index, a, index + 1, c - 1 - index);
        a[index] = element;
    }

    public boolean k() {
        return c == 0;
    }

    public boolean l() {
        return c != 0;
    }

    /** Removes and returns the element at index. */
    public Object n(int index) {
        Object removed = a[index];
        System.arraycopy(a, index + 1, a, index, c - 1 - index);
        a[--c] = null;
        return removed;
    }
}

package z;

// Stands in for Compose foundation's IntervalList.Interval: start index a and size b.
public class h_2 {
    public final int a;
    public final int b;
    public final Object c;

    public h_2(int startIndex, int size, Object value) {
        a = startIndex;
        b = size;
        c = value;
    }
}

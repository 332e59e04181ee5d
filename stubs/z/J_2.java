package z;

// Stands in for Compose foundation's key-collecting lambda of NearestRangeKeyIndexMap: records each index of an interval in range.
public final class J_2 implements kotlin.jvm.functions.Function1<Object, Object> {
    private final int first;
    private final int last;
    private final q.v_2 map;
    private final V.x_2 keys;

    public J_2(int first, int last, q.v_2 map, V.x_2 keys) {
        this.first = first;
        this.last = last;
        this.map = map;
        this.keys = keys;
    }

    @Override
    public Object invoke(Object item) {
        h_2 interval = (h_2) item;
        int start = Math.max(first, interval.a);
        int end = Math.min(last, interval.a + interval.b - 1);
        for (int index = start; index <= end; index++) {
            keys.c[index - keys.a] = index;
        }
        return kotlin.Unit.INSTANCE;
    }
}

package v;

// Stands in for Compose foundation's ContentInViewNode: the viewport (B, a packed IntSize) and its pending bring-into-view requests.
public class k_2 {
    /** The viewport size: width in the high 32 bits, height in the low. */
    public long B;
    public final Queue x = new Queue();
    /** Whether the scroll animation runs. */
    public boolean C;
    /** Whether the focused child is being kept in view. */
    public boolean A;
    public d0.d_2 focusedBounds;

    /** The pending requests, oldest first. */
    public static final class Queue {
        public final N.d_2 a = new N.d_2(new Object[16]);
    }

    public boolean u0(d0.d_2 bounds, long size) {
        return w0(bounds, size) == 0L;
    }

    public void v0() {
        C = true;
    }

    public d0.d_2 t0() {
        return focusedBounds;
    }

    /** The offset that moves the bounds inside the viewport, packed like an Offset. */
    public long w0(d0.d_2 bounds, long size) {
        float dx = delta(bounds.a, bounds.c, (int) (size >> 32));
        float dy = delta(bounds.b, bounds.d, (int) size);
        return ((long) Float.floatToRawIntBits(dx) << 32) | (Float.floatToRawIntBits(dy) & 0xFFFFFFFFL);
    }

    private static float delta(float start, float end, int length) {
        if (start >= 0 && end <= length) {
            return 0f;
        }
        return start < 0 ? start : Math.min(start, end - length);
    }

    /** The vertical distance the newest request still needs. */
    public static float s0(k_2 node, d_2 spec) {
        N.d_2 requests = node.x.a;
        if (requests.c == 0) {
            return 0f;
        }
        d0.d_2 bounds = (d0.d_2) ((h_2) requests.a[requests.c - 1]).a_3.invoke();
        return bounds == null ? 0f : Float.intBitsToFloat((int) node.w0(bounds, node.B));
    }
}

package y;

// Stands in for Compose foundation's LazyListState: its scroll position.
public class v_2 {
    public final Position d = new Position();

    /** The scroll position; e is the nearest-range state. */
    public static final class Position {
        public Object e = new z.u_2();
    }
}

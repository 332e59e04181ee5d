package z;

// Stands in for Compose foundation's LazyLayoutNearestRangeState: the item range near the first visible item.
public class u_2 {
    public kotlin.ranges.IntRange range = new kotlin.ranges.IntRange(0, 0);

    public Object getValue() {
        return range;
    }
}

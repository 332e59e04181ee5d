package y;

// Stands in for Compose foundation's LazyListIntervalContent: its intervals.
public class h_2 {
    public final V.x_2 a = new V.x_2();
}

package v0;

// Stands in for Compose UI's LayoutNodeDrawScope: the draw area and its layout direction.
public class G implements units.DensityInfo {
    public final Area a = new Area();
    public units.Direction direction = units.Direction.Ltr;

    /** The draw area; b() is its size, packed like a Size. */
    public static final class Area {
        public long size;

        public long b() {
            return size;
        }
    }

    public units.Direction getLayoutDirection() {
        return direction;
    }
}

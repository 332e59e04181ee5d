package shapes;

// Stands in for Material MaterialShapeDrawable: state keeps the elevation overlay and the parent's elevation.
public class ShapeDrawable {
    public static final class State {
        public Object overlayProvider;
        public float parentElevation;
    }

    public final State state = new State();
    public float z;

    /** Raises the drawn shadow by the parent's elevation. */
    public void updateElevation() {
        z = state.parentElevation;
    }
}

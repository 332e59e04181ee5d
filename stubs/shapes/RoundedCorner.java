package shapes;

// Stands in for Material RoundedCornerTreatment.
public class RoundedCorner extends common.CornerStyle {
    public final float radius;

    public RoundedCorner(int radius) {
        this.radius = radius;
    }
}

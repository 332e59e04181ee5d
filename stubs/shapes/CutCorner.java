package shapes;

// Stands in for Material CutCornerTreatment.
public class CutCorner extends common.CornerStyle {
}

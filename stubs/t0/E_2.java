package t0;

// Stands in for Compose UI's MeasurePolicy.
public interface E_2 {
}

package t0;

// Stands in for Compose UI's LayoutCoordinates.
public interface q_2 {
}

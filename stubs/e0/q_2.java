package e0;

// Stands in for Compose graphics' Canvas.
public interface q_2 {
}

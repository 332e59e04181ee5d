package h0;

// Stands in for Compose graphics' GraphicsLayer.
public class b_2 {
}

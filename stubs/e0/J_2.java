package e0;

// Stands in for Compose graphics' reusable graphics-layer scope.
public class J_2 {
}

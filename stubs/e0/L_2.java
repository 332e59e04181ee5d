package e0;

// Stands in for Compose graphics' Shape.
public interface L_2 {
    F_2 c(long size, units.Direction layoutDirection, units.DensityInfo density);
}

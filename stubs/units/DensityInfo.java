package units;

// Stands in for Compose unit Density.
public interface DensityInfo {
}

package v;

// Stands in for Compose foundation's BringIntoViewSpec.
public interface d_2 {
}

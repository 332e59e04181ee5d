package overlay;

// Stands in for Material ElevationOverlayProvider.
public final class ElevationOverlay {
    public boolean enabled;
}

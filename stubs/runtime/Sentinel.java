package runtime;

/** Stand-in for Compose's snapshot mutation policies under their readable name. */
public final class Sentinel {
    public static final L.Z_2 structuralPolicy = L.Z_2.f;
}

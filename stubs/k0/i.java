package k0;

/** Stand-in for a vector PathNode (line to); the stand-in draws no paths. */
public final class i {
    public i(float x, float y) {
    }
}

package k0;

/** Stand-in for a vector PathNode (relative line); the stand-in draws no paths. */
public final class k_2 {
    public k_2(float dx, float dy) {
    }
}

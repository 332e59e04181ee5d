package k0;

/** Stand-in for a vector PathNode (horizontal line to x); the stand-in draws no paths. */
public final class h_2 {
    public h_2(float x) {
    }
}

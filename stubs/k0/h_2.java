package k0;

/** Stand-in for a vector PathNode (horizontal line to x). */
public final class h_2 {
    public final float x;

    public h_2(float x) {
        this.x = x;
    }
}

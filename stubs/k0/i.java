package k0;

/** Stand-in for a vector PathNode (line to). */
public final class i {
    public final float x, y;

    public i(float x, float y) {
        this.x = x;
        this.y = y;
    }
}

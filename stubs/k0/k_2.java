package k0;

/** Stand-in for a vector PathNode (relative line). */
public final class k_2 {
    public final float dx, dy;

    public k_2(float dx, float dy) {
        this.dx = dx;
        this.dy = dy;
    }
}

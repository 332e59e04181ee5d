package e0;

// Stands in for Compose graphics' Outline: the bounds of a drawn shape.
public class F_2 {
    public final d0.d_2 bounds;

    public F_2(d0.d_2 bounds) {
        this.bounds = bounds;
    }
}

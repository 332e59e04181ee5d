package v;

// Stands in for Compose foundation's UpdatableAnimationState: the scroll value still to animate.
public final class C0_2 {
    public float e;
}

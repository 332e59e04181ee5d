package v0;

// Stands in for Compose UI's NodeCoordinator.
public class b0_2 implements t0.q_2 {
    public static final e0.J_2 O = new e0.J_2();
    public P_2 T;
    public java.util.List<kotlin.jvm.functions.Function2<Object, Object, Object>> drawModifiers = new java.util.ArrayList<>();

    /** Draws the contained draw modifiers on the canvas. */
    public void s0(e0.q_2 canvas, h0.b_2 layer) {
        for (kotlin.jvm.functions.Function2<Object, Object, Object> draw : drawModifiers) {
            draw.invoke(canvas, layer);
        }
    }

    public P_2 w0() {
        return T;
    }
}

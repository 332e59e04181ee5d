package A;

// Stands in for Compose foundation's local-rectangle function reference of a bring-into-view request.
public final class b_2 implements kotlin.jvm.functions.Function0<Object> {
    private final g_2 node;
    private final v0.b0_2 coordinates;
    private final kotlin.jvm.functions.Function0 boundsProvider;

    public b_2(g_2 node, v0.b0_2 coordinates, kotlin.jvm.functions.Function0 boundsProvider) {
        this.node = node;
        this.coordinates = coordinates;
        this.boundsProvider = boundsProvider;
    }

    @Override
    public Object invoke() {
        return g_2.s0(node, coordinates, boundsProvider);
    }
}

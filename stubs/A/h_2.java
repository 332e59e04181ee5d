package A;

// Stands in for Compose foundation's default bring-into-view parent: with no scrolling host there is nothing to move.
public final class h_2 implements a_2 {
    public final X.k_2 node;

    public h_2(X.k_2 node) {
        this.node = node;
    }

    @Override
    public Object f0(v0.b0_2 coordinates, kotlin.jvm.functions.Function0 boundsProvider, Object completion) {
        return kotlin.Unit.INSTANCE;
    }
}

package A;

// Stands in for Compose foundation's BringIntoViewResponderNode: a modifier node that owns a content-in-view node.
public class g_2 extends X.k_2 {
    /** The key its bring-into-view parents are found by. */
    public static final Object t = new Object();

    public v.k_2 p;

    public g_2(v.k_2 responder) {
        this.p = responder;
    }

    /** The child's bounds to bring into view: the given rectangle, or nothing while detached. */
    public static d0.d_2 s0(g_2 node, v0.b0_2 coordinates, kotlin.jvm.functions.Function0 boundsProvider) {
        if (!node.n) {
            return null;
        }
        return (d0.d_2) boundsProvider.invoke();
    }
}

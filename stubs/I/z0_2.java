package I;

// Stands in for a merged Compose lambda; kind 14 takes a cancelled bring-into-view request off its queue.
public final class z0_2 implements kotlin.jvm.functions.Function1<Throwable, kotlin.Unit> {
    private final Object queue;
    private final int kind;
    private final Object request;

    public z0_2(Object queue, int kind, Object request) {
        this.queue = queue;
        this.kind = kind;
        this.request = request;
    }

    @Override
    public kotlin.Unit invoke(Throwable cause) {
        N.d_2 requests = ((v.k_2.Queue) queue).a;
        for (int i = 0; i < requests.c; i++) {
            if (requests.a[i] == request) {
                requests.n(i);
                break;
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}

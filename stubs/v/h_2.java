package v;

// Stands in for Compose foundation's ContentInViewNode.Request: the bounds to show and the caller waiting for them.
public final class h_2 {
    public final kotlin.jvm.functions.Function0 a_3;
    public final kotlinx.coroutines.CancellableContinuation<kotlin.Unit> b;

    public h_2(kotlin.jvm.functions.Function0 currentBounds, kotlinx.coroutines.CancellableContinuation<kotlin.Unit> continuation) {
        a_3 = currentBounds;
        b = continuation;
    }
}

package v0;

/** Stand-in for Compose UI's DelegatableNode helpers; the stand-in lays nothing out, so it has no coordinators. */
public final class g_2 {
    /** Pops the last node of a MutableVector used as a stack, or null when there is none. */
    public static X.k_2 f(N.d_2 stack) {
        if (stack == null || stack.c == 0) {
            return null;
        }
        Object last = stack.a[--stack.c];
        stack.a[stack.c] = null;
        return (X.k_2) last;
    }

    public static Object j(X.k_2 node, Object key) {
        return null;
    }

    public static b0_2 r(Object node, int kind) {
        return null;
    }

    public static b0_2 s(X.k_2 node) {
        return null;
    }
}

package T;

/** Stand-in for Compose's rememberComposableLambda under its minified name. */
public final class f_2 {
    public static a_2 c(int key, Object lambda, L.r_2 c) {
        return composable.ComposableBlocks.remember(key, lambda, c);
    }
}

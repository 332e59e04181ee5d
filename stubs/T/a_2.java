package T;

/** Stand-in for Compose's ComposableLambdaImpl under its minified name. */
public class a_2 extends composable.ComposableBlock {
    public a_2(int key, Object lambda, boolean tracked) {
        super(key, lambda, tracked);
    }
}

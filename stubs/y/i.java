/*
 * Only stores its four constructor arguments, without the item count, keys or item content the
 * Compose provider offers.
 */
package y;

// Stands in for Compose foundation's LazyListItemProviderImpl.
public final class i {
    public final v_2 a;
    public final h_2 b;
    public final c_2 c;
    public final V.x_2 d;

    public i(v_2 state, h_2 content, c_2 scope, V.x_2 keyIndexMap) {
        a = state;
        b = content;
        c = scope;
        d = keyIndexMap;
    }
}

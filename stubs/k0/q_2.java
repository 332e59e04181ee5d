package k0;

import java.util.List;

/** Stand-in for Compose's VectorGroup. */
public final class q_2 {
    public final String name;
    public final List children;

    public q_2(String name, float rotation, float pivotX, float pivotY, float scaleX, float scaleY,
            float translationX, float translationY, List clipPathData, List children) {
        this.name = name;
        this.children = children;
    }
}

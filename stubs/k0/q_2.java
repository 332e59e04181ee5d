package k0;

import java.util.List;

/** Stand-in for Compose's VectorGroup (the stand-in paints no vectors). */
public final class q_2 {
    public q_2(String name, float rotation, float pivotX, float pivotY, float scaleX, float scaleY,
            float translationX, float translationY, List clipPathData, List children) {
    }
}

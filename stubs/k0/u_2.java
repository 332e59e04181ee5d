package k0;

import java.util.List;

/** Stand-in for Compose's VectorPath (the stand-in paints no vectors). */
public final class u_2 {
    public u_2(String name, List pathData, int fillType, e0.N_2 fill, float fillAlpha, Object stroke,
            float strokeAlpha, float strokeWidth, int strokeCap, int strokeJoin, float strokeMiter,
            float trimPathStart, float trimPathEnd, float trimPathOffset) {
    }
}

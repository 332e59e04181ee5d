package graphics;

import android.graphics.Color;

// Stands in for androidx.core ColorUtils: alpha replacement and source-over compositing.
public final class ColorMath {
    public static int withAlpha(int color, int alpha) {
        // Alpha outside 0 to 255 is not checked here, unlike ColorUtils.setAlphaComponent, which
        // throws IllegalArgumentException.
        return (color & 0x00ffffff) | (alpha << 24);
    }

    public static int composite(int foreground, int background) {
        int fa = Color.alpha(foreground);
        int ba = Color.alpha(background);
        int a = 0xff - (0xff - ba) * (0xff - fa) / 0xff;
        return Color.argb(a, channel(Color.red(foreground), fa, Color.red(background), ba, a),
                channel(Color.green(foreground), fa, Color.green(background), ba, a),
                channel(Color.blue(foreground), fa, Color.blue(background), ba, a));
    }

    private static int channel(int f, int fa, int b, int ba, int a) {
        return a == 0 ? 0 : (0xff * f * fa + b * ba * (0xff - fa)) / (a * 0xff);
    }
}

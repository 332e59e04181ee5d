package k0;

/** Stand-in for Compose's ImageVector: only its name is shown (Icon draws a placeholder). */
public final class d_2 {
    public final String name;

    public d_2(String name, float defaultWidth, float defaultHeight, float viewportWidth, float viewportHeight,
            q_2 root, long tintColor, int tintBlendMode, boolean autoMirror) {
        this.name = name;
    }
}

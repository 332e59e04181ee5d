package material;

/** Stand-in for Material3's ColorScheme under its readable name. */
public class Palette {
    public long surfaceColor = 0xFFFFFFFFL;
}

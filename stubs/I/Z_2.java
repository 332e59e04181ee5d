package I;

/** Stand-in for Material3's LocalColorScheme under its minified name. */
public final class Z_2 {
    public static final L.Y0_2 a = material.PaletteLocals.localPalette;
}

package material;

/** Stand-in for Material3's LocalColorScheme. */
public final class PaletteLocals {
    public static final L.Y0_2 localPalette = new L.Y0_2(I.X_2::new);
}

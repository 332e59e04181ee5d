package I;

/** Stand-in for Material3's ColorScheme under its minified name; n is the background colour. */
public final class X_2 extends material.Palette {
    public long n = 0xFFFFFFFFL;
}

package e0;

/** Stand-in for Compose's SolidColor brush (the stand-in paints no vectors). */
public final class N_2 {
    public N_2(long value) {
    }
}

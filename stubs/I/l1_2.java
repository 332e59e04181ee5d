package I;

/** Stand-in for Material3's LocalTypography. */
public final class l1_2 {
    public static final L.Y0_2 a = new L.Y0_2(k1_2::new);
}

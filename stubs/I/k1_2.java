package I;

/** Stand-in for Material3's Typography: k the card-title style, l the body style. */
public final class k1_2 {
    public final D0.F_2 k = new D0.F_2();
    public final D0.F_2 l = new D0.F_2();
}

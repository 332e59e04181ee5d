package H0;

/** Stand-in for Compose's FontWeight; e is the card-title weight. */
public final class k_2 {
    public static final k_2 e = new k_2();
}

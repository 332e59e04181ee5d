package L;

/** Stand-in for Compose's mutation policy holder; its instances are also Composer.Empty. */
public final class Z_2 {
    /** The structural (equals) policy, the only one the stand-in's states use. */
    public static final Z_2 f = new Z_2();
}

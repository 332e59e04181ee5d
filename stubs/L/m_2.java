package L;

/** Stand-in for Composer.Companion: a holds Composer.Empty, what rememberedValue gives for an empty slot. */
public final class m_2 {
    public static final Z_2 a = new Z_2();
}

package runtime;

/** Stand-in for Composer.Companion under its readable name. */
public final class ComposerConstants {
    public static final L.Z_2 EMPTY = L.m_2.a;
}

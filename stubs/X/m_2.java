package X;

/** Stand-in for Compose's materializeModifier: modifiers are not applied, so it is returned as is. */
public final class m_2 {
    public static l_2 c(L.r_2 c, l_2 modifier) {
        return modifier;
    }
}

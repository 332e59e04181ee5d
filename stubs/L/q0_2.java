package L;

/** Stand-in for Compose's PersistentCompositionLocalMap (passed on as a value only). */
public interface q0_2 {
}

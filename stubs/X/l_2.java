package X;

/** Stand-in for Compose's Modifier (carried along, never applied). */
public interface l_2 {
}

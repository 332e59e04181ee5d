package k0;

/** Stand-in for a vector PathNode (move-to). */
public final class j_2 {
}

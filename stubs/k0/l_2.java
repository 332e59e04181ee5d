package k0;

/** Stand-in for a vector PathNode (relative vertical line). */
public final class l_2 {
}

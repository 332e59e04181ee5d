package x;

/** Stand-in for the Row measure policy: marks a layout node as a row. */
public final class K_2 {
}

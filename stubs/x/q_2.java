package x;

/** Stand-in for the Column measure policy: marks a layout node as a column. */
public final class q_2 {
}

package D0;

/** Stand-in for Compose's TextStyle (a value only; the stand-in draws no styles). */
public final class F_2 {
}

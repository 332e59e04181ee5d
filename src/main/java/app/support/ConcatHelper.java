package app.support;

/**
 * Hash step of a data class: adds the field's hash (0 for null) to acc and multiplies by mul.
 */
public final class ConcatHelper {
    public static int mix(int acc, int mul, String s) {
        return (acc + (s == null ? 0 : s.hashCode())) * mul;
    }
}

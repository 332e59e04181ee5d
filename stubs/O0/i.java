package O0;

// Stands in for Compose unit IntSize's packed-value equality.
public final class i {
    public static boolean a(long first, long second) {
        return first == second;
    }
}

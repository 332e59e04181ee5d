package support;

// Stands in for androidx.core OnUnhandledKeyEventListenerCompat (only its receiver check survives).
public final class Outlined {
    public static void useListener(Object listener) {
        java.util.Objects.requireNonNull(listener);
    }
}

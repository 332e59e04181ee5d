package Q;

/** Stand-in for a merged static holder: the cannot-be-saved message, Preconditions.checkNotNull, and the main screen entry. */
public final class r_2 {
    public static String L(Object value) {
        return value + " cannot be saved by this SaveableStateRegistry; only values a Bundle can hold are supported, so give rememberSaveable a Saver for it.";
    }

    public static Object v(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    public static void l(int changed, L.r_2 c) {
        app.support.AndroidCompat.MainScreen(changed, c);
    }
}

package app.theme;

/**
 * The app's theme around a screen. The colour scheme and typography are the defaults that their
 * composition locals already hold, so the content is drawn as it is.
 */
public final class AppTheme {
    private AppTheme() {
    }

    public static void apply(T.a_2 content, L.r_2 composer, int changed) {
        ((kotlin.jvm.functions.Function2) content).invoke(composer, 0);
    }
}

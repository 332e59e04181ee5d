/*
 * Holds one shared T.a_2 per screen or dialog piece, each built once at class load from an int,
 * one of the static ScreenLambdas or TextButtonLambdas instances, and false. Several of these
 * wrappers are passed back into ScreenLambdas bodies, so they nest: rootContent draws
 * backgroundSurface, which in turn draws mainContent.
 */
package app.zalbetra.ui;

// Composable lambda wrappers for screen content, titles and dialog button labels.

public abstract class DialogLambdas {

    /**
     * Wraps mode 3. ScreenLambdas mode 5 (backgroundSurface) passes this wrapper to L0_2.a, so it
     * is drawn inside that surface.
     */
    public static final T.a_2 mainContent =
        new T.a_2(1460681454, ScreenLambdas.MAIN_CONTENT, false);

    /**
     * Wraps mode 5, which ScreenLambdas mode 7 (rootContent) hands to app.theme.AppTheme.apply.
     */
    public static final T.a_2 backgroundSurface =
        new T.a_2(-463335831, ScreenLambdas.BACKGROUND_SURFACE, false);

    public static final T.a_2 rootContent =
        new T.a_2(-1848217186, ScreenLambdas.ROOT_CONTENT, false);

    public static final T.a_2 smartWebTitle =
        new T.a_2(1783700209, ScreenLambdas.SMART_WEB_TITLE, false);

    /**
     * Wraps mode 9, whose body passes smartWebTitle (mode 8) as the first argument of I.w_2.b.
     */
    public static final T.a_2 appBar =
        new T.a_2(-2072553427, ScreenLambdas.APP_BAR, false);

    public static final T.a_2 serverLabel =
        new T.a_2(-1332238218, ScreenLambdas.SERVER_LABEL, false);

    public static final T.a_2 settingsLabel =
        new T.a_2(-1896665363, ScreenLambdas.SETTINGS_LABEL, false);

    public static final T.a_2 batterySettingsLabel =
        new T.a_2(-516314824, TextButtonLambdas.BATTERY_SETTINGS, false);

    public static final T.a_2 viewLogLabel =
        new T.a_2(494047151, TextButtonLambdas.VIEW_LOG, false);

    public static final T.a_2 copyLogLabel =
        new T.a_2(1669686758, TextButtonLambdas.COPY_LOG, false);

    public static final T.a_2 smartThingsAuthLabel =
        new T.a_2(634154683, TextButtonLambdas.SMART_THINGS_AUTH, false);

    public static final T.a_2 resetAuthLabel =
        new T.a_2(888720946, TextButtonLambdas.RESET_AUTH, false);

    public static final T.a_2 selectFolderLabel =
        new T.a_2(1166973888, TextButtonLambdas.SELECT_FOLDER, false);

    public static final T.a_2 addFileLabel =
        new T.a_2(1363427945, TextButtonLambdas.ADD_FILE, false);

    public static final T.a_2 deleteLabel =
        new T.a_2(-44837194, TextButtonLambdas.DELETE, false);

    public static final T.a_2 closeLabel =
        new T.a_2(201529644, TextButtonLambdas.CLOSE, false);

    public static final T.a_2 logTitle =
        new T.a_2(-1524721467, ScreenLambdas.LOG_TITLE, false);

    public static final T.a_2 continueRunLabel =
        new T.a_2(-2069322343, TextButtonLambdas.CONTINUE_RUN, false);

    public static final T.a_2 copyLabel =
        new T.a_2(2000631475, TextButtonLambdas.COPY, false);

    /**
     * Wraps mode 10, whose label literal is the same as that of mode 7 behind closeLabel, so both
     * buttons show identical text.
     */
    public static final T.a_2 secondCloseLabel =
        new T.a_2(-700736356, TextButtonLambdas.SECOND_CLOSE, false);

    public static final T.a_2 previousRunErrorTitle =
        new T.a_2(2049932402, ScreenLambdas.PREVIOUS_RUN_ERROR_TITLE, false);
}

package app.zalbetra.ui;

// Composable lambda wrappers for the header text, back arrow and header button.

public abstract class ActionLambdas {

    /**
     * These wrap shared lambda instances. Each integer key is distinct from every other key here
     * and in DialogLambdas; keep it that way when adding a wrapper.
     */
    public static final T.a_2 headerText =
        new T.a_2(-744972597, ScreenLambdas.HEADER_TEXT, false);

    public static final T.a_2 backArrowIcon =
        new T.a_2(1294260876, ScreenLambdas.BACK_ARROW_ICON, false);

    public static final T.a_2 headerButtonLabel =
        new T.a_2(1442906113, TextButtonLambdas.HEADER_BUTTON_LABEL, false);

    public static final T.a_2 secondHeaderText =
        new T.a_2(663284762, ScreenLambdas.SECOND_HEADER_TEXT, false);
}

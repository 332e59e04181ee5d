/*
 * Supplies text-button labels as composable content: invoke casts its three arguments to an L_2
 * receiver, an L.r_2 composer and an int of flags, then switches on mode. Each branch first
 * rejects a null receiver. It then applies one flag check and either passes a single string
 * literal to h1.b or only calls $composer.P(). The thirteen shared instances are wrapped by fields
 * of DialogLambdas and ActionLambdas and keep no state beyond mode.
 */
package app.zalbetra.ui;

import I.h1;

import x.L_2;

// Content lambdas for TextButton slots taking (receiver, composer, changed flags);
// the mode selects which label is shown.

public final class TextButtonLambdas extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {

    /**
     * Cases 0 to 11 each have their own branch. Mode 12, used only by VIEW_LOG, and any other
     * value fall to default.
     */
    public final int mode;

    /**
     * Every instance passes arity 3, matching the receiver, composer and changed-flags arguments
     * of invoke.
     */
    public TextButtonLambdas(int arity, int mode) {
        super(arity);
        this.mode = mode;
    }

    /**
     * Modes do not follow the order of the fields in DialogLambdas, because each wrapper picks its
     * instance by name. A new label needs both a constant with an unused mode and its own case,
     * since any unmatched mode shows the default text.
     */
    public static final TextButtonLambdas HEADER_BUTTON_LABEL = new TextButtonLambdas(3, 0);
    public static final TextButtonLambdas COPY_LOG = new TextButtonLambdas(3, 1);
    public static final TextButtonLambdas SMART_THINGS_AUTH = new TextButtonLambdas(3, 2);
    public static final TextButtonLambdas RESET_AUTH = new TextButtonLambdas(3, 3);
    public static final TextButtonLambdas SELECT_FOLDER = new TextButtonLambdas(3, 4);
    public static final TextButtonLambdas ADD_FILE = new TextButtonLambdas(3, 5);
    public static final TextButtonLambdas DELETE = new TextButtonLambdas(3, 6);
    public static final TextButtonLambdas CLOSE = new TextButtonLambdas(3, 7);
    public static final TextButtonLambdas CONTINUE_RUN = new TextButtonLambdas(3, 8);
    public static final TextButtonLambdas COPY = new TextButtonLambdas(3, 9);
    public static final TextButtonLambdas SECOND_CLOSE = new TextButtonLambdas(3, 10);
    public static final TextButtonLambdas BATTERY_SETTINGS = new TextButtonLambdas(3, 11);
    public static final TextButtonLambdas VIEW_LOG = new TextButtonLambdas(3, 12);

    @Override
    public final Object invoke(Object receiverArg, Object composerArg, Object changedArg) {
        // The casts throw ClassCastException on a wrong argument type, before any case runs.
        L_2 $this$TextButton = (L_2) receiverArg;
        L.r_2 $composer = (L.r_2) composerArg;
        int $changed = ((Number) changedArg).intValue();
        switch (mode) {
            case 0:
                // This check opens every case, so a null receiver throws before anything is drawn
                // or skipped, whatever the mode.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$TextButton, "$this$TextButton");
                // Uses mask 0x51 and target 16 instead of the 0xB and 2 used in ScreenLambdas. The
                // body is skipped only when $changed & 0x51 equals 16 and $composer.A() also
                // returns true. For example, 16 & 0x51 = 16 lets A() decide, whereas 17 gives 17
                // and always draws.
                if ((($changed & 0x51) != 16) || !$composer.A()) {
                    // The label branches differ only in this literal; the rest of the h1.b call,
                    // with $composer and the fixed trailing ints, is identical in each.
                    h1.b("?\u30ea\ub9b0", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                            false, 0, 0, null, null, $composer, 6, 0, 131070);
                } else {
                    $composer.P();
                }
                break;
            case 1:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$TextButton, "$this$TextButton");
                if ((($changed & 0x51) != 16) || !$composer.A()) {
                    // This literal begins with the whole LOG_TITLE text of ScreenLambdas mode 4
                    // and ends with the whole case 9 literal.
                    h1.b("\ub85c\uadf8 \ubcf5\uc0ac", null, 0L, 0L, null, null, null, 0L, null,
                            null, 0L, 0, false, 0, 0, null, null, $composer, 6, 0, 131070);
                } else {
                    $composer.P();
                }
                break;
            case 2:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$TextButton, "$this$TextButton");
                if ((($changed & 0x51) != 16) || !$composer.A()) {
                    // The plain "SmartThings " prefix here is the same one that opens the
                    // ScreenLambdas mode 0 literal.
                    h1.b("SmartThings \uc778\uc99d", null, 0L, 0L, null, null, null, 0L, null,
                            null, 0L, 0, false, 0, 0, null, null, $composer, 6, 0, 131070);
                } else {
                    $composer.P();
                }
                break;
            case 3:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$TextButton, "$this$TextButton");
                if ((($changed & 0x51) != 16) || !$composer.A()) {
                    h1.b("\uc778\uc99d \ucd08\uae30\ud654", null, 0L, 0L, null, null, null, 0L, null,
                            null, 0L, 0, false, 0, 0, null, null, $composer, 6, 0, 131070);
                } else {
                    $composer.P();
                }
                break;
            case 4:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$TextButton, "$this$TextButton");
                if ((($changed & 0x51) != 16) || !$composer.A()) {
                    h1.b("\ud3f4\ub354 \uc120\ud0dd", null, 0L, 0L, null, null, null, 0L, null,
                            null, 0L, 0, false, 0, 0, null, null, $composer, 6, 0, 131070);
                } else {
                    $composer.P();
                }
                break;
            case 5:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$TextButton, "$this$TextButton");
                if ((($changed & 0x51) != 16) || !$composer.A()) {
                    h1.b("\ud30c\uc77c \ucd94\uac00", null, 0L, 0L, null, null, null, 0L, null,
                            null, 0L, 0, false, 0, 0, null, null, $composer, 6, 0, 131070);
                } else {
                    $composer.P();
                }
                break;
            case 6:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$TextButton, "$this$TextButton");
                if ((($changed & 0x51) != 16) || !$composer.A()) {
                    h1.b("\uc0ad\uc81c", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                            false, 0, 0, null, null, $composer, 6, 0, 131070);
                } else {
                    $composer.P();
                }
                break;
            case 7:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$TextButton, "$this$TextButton");
                if ((($changed & 0x51) != 16) || !$composer.A()) {
                    // CLOSE here and SECOND_CLOSE in case 10 use this same literal, so the two
                    // wrappers show identical text.
                    h1.b("\ub2eb\uae30", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                            false, 0, 0, null, null, $composer, 6, 0, 131070);
                } else {
                    $composer.P();
                }
                break;
            case 8:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$TextButton, "$this$TextButton");
                if ((($changed & 0x51) != 16) || !$composer.A()) {
                    h1.b("\uacc4\uc18d \uc2e4\ud589", null, 0L, 0L, null, null, null, 0L, null,
                            null, 0L, 0, false, 0, 0, null, null, $composer, 6, 0, 131070);
                } else {
                    $composer.P();
                }
                break;
            case 9:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$TextButton, "$this$TextButton");
                if ((($changed & 0x51) != 16) || !$composer.A()) {
                    h1.b("\ubcf5\uc0ac", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                            false, 0, 0, null, null, $composer, 6, 0, 131070);
                } else {
                    $composer.P();
                }
                break;
            case 10:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$TextButton, "$this$TextButton");
                if ((($changed & 0x51) != 16) || !$composer.A()) {
                    h1.b("\ub2eb\uae30", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                            false, 0, 0, null, null, $composer, 6, 0, 131070);
                } else {
                    $composer.P();
                }
                break;
            case 11:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$TextButton, "$this$TextButton");
                if ((($changed & 0x51) != 16) || !$composer.A()) {
                    // The call wraps over three lines but takes the same arguments as the other
                    // branches.
                    h1.b("\ubc30\ud130\ub9ac \uc124\uc815", null, 0L, 0L, null, null, null,
                            0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 6, 0,
                            131070);
                } else {
                    $composer.P();
                }
                break;
            default:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$TextButton, "$this$TextButton");
                if ((($changed & 0x51) != 16) || !$composer.A()) {
                    // Reached by VIEW_LOG. Its literal also begins with the mode 4 text of
                    // ScreenLambdas.
                    h1.b("\ub85c\uadf8 \ubcf4\uae30", null, 0L, 0L, null, null, null, 0L, null,
                            null, 0L, 0, false, 0, 0, null, null, $composer, 6, 0, 131070);
                } else {
                    $composer.P();
                }
                break;
        }
        // Returns kotlin.Unit after any branch, since invoke must hand back an object.
        return kotlin.Unit.INSTANCE;
    }
}

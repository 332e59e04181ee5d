/*
 * Renders fixed pieces of the app's screens as composable bodies: invoke casts its two arguments
 * to an L.r_2 composer and an int of flags, then switches on mode. The text branches pass one
 * string literal to h1.b. The icon branch builds a vector once and caches it. The container
 * branches hand wrappers from DialogLambdas to other calls, so ROOT_CONTENT draws
 * BACKGROUND_SURFACE, which draws MAIN_CONTENT. The instances are shared statics, and the only
 * state kept across calls is the cached back-arrow vector.
 */
package app.zalbetra.ui;

import I.L0_2;
import I.X_2;
import I.Z_2;
import I.h1;
import I.q0_2;

import e0.N_2;

import java.util.ArrayList;
import java.util.List;

// Composable bodies taking (composer, changed flags); the mode selects which body runs.

public final class ScreenLambdas extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {

    /**
     * mode picks the branch in invoke; values 0 to 10 each have a case, and 11 or any other value takes
     * the default branch.
     */
    public final int mode;

    /**
     * arity goes to the superclass; every instance here passes 2, matching the two arguments invoke
     * takes.
     */
    public ScreenLambdas(int arity, int mode) {
        super(arity);
        this.mode = mode;
    }

    /**
     * Each constant's mode equals its declaration index, 0 to 11. DialogLambdas and ActionLambdas
     * wrap these instances rather than creating new ones.
     */
    public static final ScreenLambdas HEADER_TEXT = new ScreenLambdas(2, 0);
    public static final ScreenLambdas BACK_ARROW_ICON = new ScreenLambdas(2, 1);
    public static final ScreenLambdas SECOND_HEADER_TEXT = new ScreenLambdas(2, 2);
    public static final ScreenLambdas MAIN_CONTENT = new ScreenLambdas(2, 3);
    public static final ScreenLambdas LOG_TITLE = new ScreenLambdas(2, 4);
    public static final ScreenLambdas BACKGROUND_SURFACE = new ScreenLambdas(2, 5);
    public static final ScreenLambdas PREVIOUS_RUN_ERROR_TITLE = new ScreenLambdas(2, 6);
    public static final ScreenLambdas ROOT_CONTENT = new ScreenLambdas(2, 7);
    public static final ScreenLambdas SMART_WEB_TITLE = new ScreenLambdas(2, 8);
    public static final ScreenLambdas APP_BAR = new ScreenLambdas(2, 9);
    public static final ScreenLambdas SERVER_LABEL = new ScreenLambdas(2, 10);
    public static final ScreenLambdas SETTINGS_LABEL = new ScreenLambdas(2, 11);

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Both casts throw ClassCastException if the caller passes another type. The flags may be
        // any Number, because only intValue is read.
        L.r_2 $composer = (L.r_2) composerArg;
        int $changed = ((Number) changedArg).intValue();
        switch (mode) {
            case 0:
                // The body is skipped in favour of $composer.P() only when the flags masked with
                // 0xB equal 2 and $composer.A() also returns true. For example, $changed = 2 gives
                // 2 & 0xB = 2, so A() decides; $changed = 3 gives 3, which always draws. Every
                // branch below opens with this same test.
                if ((($changed & 0xB) != 2) || !$composer.A()) {
                    // Only the string literal changes between the text branches; every other
                    // argument, including $composer and the trailing ints, is the same in each of
                    // them.
                    h1.b("SmartThings ?\uba84\ucb06", null, 0L, 0L, null, null, null, 0L, null,
                            null, 0L, 0, false, 0, 0, null, null, $composer, 6, 0, 131070);
                } else {
                    $composer.P();
                }
                break;
            case 1:
                if ((($changed & 0xB) != 2) || !$composer.A()) {
                    // Build the back-arrow vector once and cache it in the shared icon holder
                    k0.d_2 backArrow = I2.a_2.a_3;
                    // The build runs only while the cache field is null. Once the assignment at
                    // the end has run, later calls go straight to the draw call.
                    if (backArrow == null) {
                        long tintColor = e0.t_2.f;
                        ArrayList groupStack = new ArrayList<>();
                        int defaultFillType = k0.r_2.a;
                        List emptyClipPath = kotlin.collections.CollectionsKt.emptyList();
                        ArrayList rootChildren = new ArrayList<>();
                        // Fields a to j are read back below as name, rotation, pivot x and y,
                        // scale x and y, translation x and y, clip path and children. So the root
                        // starts with an empty name, zero rotation, pivot and translation, and a
                        // scale of 1.
                        k0.c_2 rootGroup = new k0.c_2();
                        rootGroup.a = "";
                        rootGroup.b = 0.0F;
                        rootGroup.c = 0.0F;
                        rootGroup.d = 0.0F;
                        rootGroup.e = 1.0F;
                        rootGroup.f = 1.0F;
                        rootGroup.g = 0.0F;
                        rootGroup.h = 0.0F;
                        rootGroup.i = emptyClipPath;
                        rootGroup.j = rootChildren;
                        groupStack.add(rootGroup);
                        int pathFillType = k0.r_2.a;
                        long fillColor = e0.t_2.b;
                        N_2 fillBrush = new N_2(fillColor);
                        // The nodes are added in drawing order, and the whole list goes into one
                        // k0.u_2 together with fillBrush, built from e0.t_2.b. The capacity of 32
                        // exceeds the eleven nodes added.
                        ArrayList pathNodes = new ArrayList<>(32);
                        pathNodes.add(new k0.j_2());
                        pathNodes.add(new k0.h_2(7.83F));
                        pathNodes.add(new k0.k_2(5.59F, -5.59F));
                        pathNodes.add(new k0.i(12.0F, 4.0F));
                        pathNodes.add(new k0.k_2(-8.0F, 8.0F));
                        pathNodes.add(new k0.k_2(8.0F, 8.0F));
                        pathNodes.add(new k0.k_2(1.41F, -1.41F));
                        pathNodes.add(new k0.i(7.83F, 13.0F));
                        pathNodes.add(new k0.h_2(20.0F));
                        pathNodes.add(new k0.l_2());
                        pathNodes.add(k0.g_2.a);
                        if ((0 ^ 1) == 0) {
                            p2.b_2.a0("ImageVector.Builder is single use, create a new instance to create a new ImageVector");
                            throw null;
                        }
                        ((k0.c_2) groupStack.get(groupStack.size() - 1)).j
                                .add(new k0.u_2("", pathNodes, 0, fillBrush, 1.0F, null, 1.0F, 1.0F, 0, 2, 1.0F,
                                        0.0F, 1.0F, 0.0F));
                        if ((0 ^ 1) == 0) {
                            p2.b_2.a0("ImageVector.Builder is single use, create a new instance to create a new ImageVector");
                            throw null;
                        }
                        // Close any still open nested groups into their parents
                        while (groupStack.size() > 1) {
                            if ((0 ^ 1) == 0) {
                                p2.b_2.a0("ImageVector.Builder is single use, create a new instance to create a new ImageVector");
                                throw null;
                            }
                            // Pops the top group, converts it to a k0.q_2 and appends it to its
                            // parent's children. Only rootGroup was pushed, so the stack size is 1
                            // and the loop condition is already false for this icon.
                            k0.c_2 finishedGroup = (k0.c_2) groupStack.remove(groupStack.size() - 1);
                            List parentChildren = ((k0.c_2) groupStack.get(groupStack.size() - 1)).j;
                            String name = finishedGroup.a;
                            float rotation = finishedGroup.b;
                            float pivotX = finishedGroup.c;
                            float pivotY = finishedGroup.d;
                            float scaleX = finishedGroup.e;
                            float scaleY = finishedGroup.f;
                            float translationX = finishedGroup.g;
                            float translationY = finishedGroup.h;
                            List clipPathData = finishedGroup.i;
                            List children = finishedGroup.j;
                            parentChildren.add(new k0.q_2(name, rotation, pivotX, pivotY, scaleX, scaleY,
                                    translationX, translationY, clipPathData, children));
                        }
                        // The root is converted the same way as the popped groups, but outside the
                        // loop, because it becomes the tree handed to k0.d_2 rather than a child.
                        String name = rootGroup.a;
                        float rotation = rootGroup.b;
                        float pivotX = rootGroup.c;
                        float pivotY = rootGroup.d;
                        float scaleX = rootGroup.e;
                        float scaleY = rootGroup.f;
                        float translationX = rootGroup.g;
                        float translationY = rootGroup.h;
                        List clipPathData = rootGroup.i;
                        List children = rootGroup.j;
                        k0.q_2 root = new k0.q_2(name, rotation, pivotX, pivotY, scaleX, scaleY, translationX,
                                translationY, clipPathData, children);
                        // Assigns the static field and the local together, so this call uses the
                        // new vector and later calls reuse it. tintColor, read from e0.t_2.f
                        // before the build, is passed here.
                        backArrow = I2.a_2.a_3 = new k0.d_2("AutoMirrored.Filled.ArrowBack", 24.0F, 24.0F, 24.0F,
                                24.0F, root, tintColor, 5, true);
                    }
                    // Passes the vector, whether just built or taken from the cache, to q0_2.a
                    // with $composer and a fixed 48.
                    q0_2.a(backArrow, null, 0L, $composer, 48);
                } else {
                    $composer.P();
                }
                break;
            case 2:
                if ((($changed & 0xB) != 2) || !$composer.A()) {
                    h1.b("?\uba84\ucb06 ?\u317b\uca9f", null, 0L, 0L, null, null, null, 0L, null,
                            null, 0L, 0, false, 0, 0, null, null, $composer, 6, 0, 131070);
                } else {
                    $composer.P();
                }
                break;
            case 3:
                if ((($changed & 0xB) != 2) || !$composer.A()) {
                    // Delegates the whole main content to Q.r_2.l, with 0 as its first argument.
                    Q.r_2.l(0, $composer);
                } else {
                    $composer.P();
                }
                break;
            case 4:
                if ((($changed & 0xB) != 2) || !$composer.A()) {
                    h1.b("\ub85c\uadf8", null, 0L, 0L, null, null, null, 0L, null,
                            null, 0L, 0, false, 0, 0, null, null, $composer, 6, 0, 131070);
                } else {
                    $composer.P();
                }
                break;
            case 5:
                if ((($changed & 0xB) != 2) || !$composer.A()) {
                    // Reads field n from the X_2 value that $composer.l returns for Z_2.a. It
                    // passes that value, together with DialogLambdas.mainContent, to L0_2.a, so
                    // this branch nests mode 3.
                    L0_2.a(androidx.compose.foundation.layout.b_2.b, null,
                            ((X_2) $composer.l(Z_2.a)).n, 0L, 0.0F, 0.0F, null,
                            DialogLambdas.mainContent, $composer, 12582918, 122);
                } else {
                    $composer.P();
                }
                break;
            case 6:
                if ((($changed & 0xB) != 2) || !$composer.A()) {
                    h1.b("\uc774\uc804 \uc2e4\ud589 \uc624\ub958", null, 0L, 0L, null, null, null, 0L,
                            null, null, 0L, 0, false, 0, 0, null, null, $composer, 6, 0, 131070);
                } else {
                    $composer.P();
                }
                break;
            case 7:
                if ((($changed & 0xB) != 2) || !$composer.A()) {
                    // Passes DialogLambdas.backgroundSurface (mode 5) to AppTheme.apply, so a root
                    // draw reaches mode 5 and, through it, mode 3.
                    app.theme.AppTheme.apply(DialogLambdas.backgroundSurface, $composer, 6);
                } else {
                    $composer.P();
                }
                break;
            case 8:
                if ((($changed & 0xB) != 2) || !$composer.A()) {
                    h1.b("SmartWeb", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                            0, 0, null, null, $composer, 6, 0, 131070);
                } else {
                    $composer.P();
                }
                break;
            case 9:
                if ((($changed & 0xB) != 2) || !$composer.A()) {
                    // Passes DialogLambdas.smartWebTitle, which wraps mode 8, as the first
                    // argument of I.w_2.b, so this branch nests mode 8.
                    I.w_2.b(DialogLambdas.smartWebTitle, null, null, null, 0.0F, null, null,
                            $composer, 6, 254);
                } else {
                    $composer.P();
                }
                break;
            case 10:
                if ((($changed & 0xB) != 2) || !$composer.A()) {
                    h1.b("\uc11c\ubc84", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                            false, 0, 0, null, null, $composer, 6, 0, 131070);
                } else {
                    $composer.P();
                }
                break;
            default:
                if ((($changed & 0xB) != 2) || !$composer.A()) {
                    h1.b("\uc124\uc815", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                            false, 0, 0, null, null, $composer, 6, 0, 131070);
                } else {
                    $composer.P();
                }
                break;
        }
        // Returns kotlin.Unit whichever branch ran, since invoke must hand back an object.
        return kotlin.Unit.INSTANCE;
    }
}

package app.auth;

import android.view.View;

import app.zalbetra.ui.ActionLambdas;
import app.zalbetra.ui.AuthButtonContent;
import app.zalbetra.ui.AuthPageState;
import app.zalbetra.ui.AuthWebViewProvider;
import app.zalbetra.ui.ErrorState;

import runtime.UiNode;

/**
 * The SmartThings sign-in screen: the top bar with the back arrow that cancels, the error title,
 * message and button that cancels when the page failed, then the sign-in WebView.
 */
public final class AuthScreen {
    private AuthScreen() {
    }

    public static void render(AuthPageState state, AuthWebViewProvider onCancel, AuthWebViewProvider webViewFactory,
                              L.r_2 composer, int changed) {
        new AuthButtonContent(onCancel, 1).invoke(composer, 0);
        composer.U(-1294260870);
        if (state instanceof ErrorState) {
            ((kotlin.jvm.functions.Function2) ActionLambdas.secondHeaderText).invoke(composer, 0);
            I.h1.b(((ErrorState) state).message, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                    false, 0, 0, null, null, composer, 0, 0, 131070);
            new AuthButtonContent(onCancel, 2).invoke(composer, 0);
        }
        composer.r(false);
        // The WebView is made once by the factory and shown as it is.
        composer.beginNode(UiNode.VIEW).view = (View) webViewFactory.invoke();
        composer.r(true);
    }
}

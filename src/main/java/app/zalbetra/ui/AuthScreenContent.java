/*
 * Renders the authorization screen as two nested levels of one lambda class. The default kind
 * passes a kind-0 instance to AppTheme.apply through T.f_2.c. Kind 0 reads the activity's
 * resultState and hands it to AuthScreen.render together with two AuthWebViewProvider instances:
 * kind 0 finishes the activity and kind 1 supplies the WebView. Both the cancel action and the web
 * content therefore come from the same activity.
 */
package app.zalbetra.ui;

import app.auth.AuthScreen;
import app.theme.AppTheme;

import com.talretro.smartthingswebviewhost.BridgeSmartThingsAuthActivity;

public final class AuthScreenContent extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
   public final int kind;
   public final BridgeSmartThingsAuthActivity activity;

   public AuthScreenContent(BridgeSmartThingsAuthActivity activity, int kind) {
      super(2);
      this.kind = kind;
      this.activity = activity;
   }

   // 0: the auth screen itself, otherwise the screen wrapped in the app theme
   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      int kind = this.kind;
      L.r_2 composer = (L.r_2) composerArg;
      int changed = ((Number) changedArg).intValue();
      switch (kind) {
         case 0:
            if ((changed & 0xb) == 2 && composer.A()) {
               composer.P();
            } else {
               BridgeSmartThingsAuthActivity activity = this.activity;
               // resultState is read and cast to AuthPageState at render time, so every value
               // stored in it, such as an ErrorState set by AuthWebViewClient, must implement that
               // interface.
               AuthScreen.render((AuthPageState) activity.resultState.getValue(), new AuthWebViewProvider(activity, 0),
                     new AuthWebViewProvider(activity, 1), composer, 0);
            }
            return kotlin.Unit.INSTANCE;
         default:
            if ((changed & 0xb) == 2 && composer.A()) {
               composer.P();
            } else {
               AppTheme.apply(T.f_2.c(-1965205987, new AuthScreenContent(this.activity, 0), composer), composer, 6);
            }
            return kotlin.Unit.INSTANCE;
      }
   }
}

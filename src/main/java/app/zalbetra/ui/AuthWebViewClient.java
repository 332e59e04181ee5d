/*
 * Watches page loads in the auth WebView and writes their outcome into the activity's resultState.
 * Each page start sets LoadingState. Each finished non-blank URL goes first to handleRedirect; if
 * that returns false and the URL starts with the redirect prefix but has no fragment, the full
 * address is read back from the page through AuthTokenCallback. A main-frame load error is stored
 * as an ErrorState.
 */
package app.zalbetra.ui;

import android.graphics.Bitmap;
import android.os.Build;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talretro.smartthingswebviewhost.BridgeSmartThingsAuthActivity;

public final class AuthWebViewClient extends WebViewClient {
   public final BridgeSmartThingsAuthActivity activity;

   public AuthWebViewClient(BridgeSmartThingsAuthActivity activity) {
      super();
      this.activity = activity;
   }

   @Override
   public final void onPageFinished(WebView view, String url) {
      if (url != null && !kotlin.text.StringsKt.isBlank(url)) {
         BridgeSmartThingsAuthActivity activity = this.activity;
         // A true result from handleRedirect ends handling of this URL, so the page is not queried
         // again.
         if (BridgeSmartThingsAuthActivity.handleRedirect(activity, url)) {
            return;
         }

         // On the redirect page without a fragment, read the full URL from the page itself
         if (kotlin.text.StringsKt.startsWith(url, "https://redirect-host.example/hub/", true)) {
            if (!kotlin.text.StringsKt.contains(url, "#", false)) {
               view.evaluateJavascript("window.location.href", new AuthTokenCallback(activity));
               return;
            }
         }
      }
   }

   @Override
   public final void onPageStarted(WebView view, String url, Bitmap favicon) {
      LoadingState loading = LoadingState.INSTANCE;
      this.activity.resultState.setValue(loading);
   }

   @Override
   public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
      // Errors for subresources such as images or scripts are ignored; only a main-frame failure
      // replaces the page state.
      if (request.isForMainFrame()) {
         BridgeSmartThingsAuthActivity activity = this.activity;
         String message;
         // getDescription is only available from API 23. On those versions a null description
         // becomes an empty message; older versions use the fixed string below.
         if (Build.VERSION.SDK_INT >= 23) {
            CharSequence description = error.getDescription();
            String text;
            if (description != null) {
               text = description.toString();
            } else {
               text = null;
            }

            message = text;
            if (text == null) {
               message = "";
            }
         } else {
            message = "?\uba84\ucb06 ?\uc10f\uc520\uf9de\u0080\u745c?\u907a\ub348\uc72d?\u317c? \uf9cf\uc0b5\ubefd?\ub4ec\ub572??";
         }

         ErrorState errorState = new ErrorState(message);
         activity.resultState.setValue(errorState);
      }
   }
}

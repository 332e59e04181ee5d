/*
 * Supplies the auth screen's two zero-argument actions, chosen by kind. Kind 0 sets result code 0
 * and finishes the activity. Any other kind returns the activity's WebView, creating it on the
 * first call and caching it in activity.webView, so later calls reuse the same instance and its
 * loaded page. On creation the WebView gets JavaScript, storage and cookie settings and an
 * AuthWebViewClient, then loads an OAuth authorize URL built from the stored client id.
 */
package app.zalbetra.ui;

import android.app.Activity;
import android.net.Uri;
import android.util.Base64;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.store.ServerPrefs;

import com.talretro.smartthingswebviewhost.BridgeSmartThingsAuthActivity;

public final class AuthWebViewProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
   public final int kind;
   public final BridgeSmartThingsAuthActivity activity;

   public AuthWebViewProvider(BridgeSmartThingsAuthActivity activity, int kind) {
      super(0);
      this.kind = kind;
      this.activity = activity;
   }

   // 0: cancels the activity, otherwise returns the (lazily created) authorization WebView
   @Override
   public final Object invoke() {
      switch (kind) {
         case 0: {
            Activity activity = this.activity;
            activity.setResult(0);
            activity.finish();
            return kotlin.Unit.INSTANCE;
         }
         default: {
            BridgeSmartThingsAuthActivity activity = this.activity;
            WebView webView = activity.webView;
            if (webView == null) {
               webView = new WebView(activity);
               // The WebView is stored in the activity before setup and loading, so any later call
               // returns this instance instead of building another one and restarting the login.
               activity.webView = webView;
               WebSettings settings = webView.getSettings();
               settings.setJavaScriptEnabled(true);
               settings.setDomStorageEnabled(true);
               settings.setDatabaseEnabled(true);
               settings.setMixedContentMode(2);
               settings.setMediaPlaybackRequiresUserGesture(false);
               CookieManager.getInstance().setAcceptCookie(true);
               CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
               webView.setWebChromeClient(new WebChromeClient());
               webView.setWebViewClient(new AuthWebViewClient(activity));
               byte[] bytes = "bridge-auth".getBytes(kotlin.text.Charsets.UTF_8);
               // Flag 2 is Base64.NO_WRAP, so the state value has no trailing newline. Because the
               // input text is fixed, every request sends the same state.
               String state = Base64.encodeToString(bytes, 2);
               StringBuilder authUrl = new StringBuilder("https://api.smartthings.com/oauth/authorize?client_id=");
               ServerPrefs repository = activity.repository;
               // repository is a late-initialized property: reading it before it is assigned
               // throws UninitializedPropertyAccessException, so the activity must set it before
               // the WebView is first requested.
               if (repository == null) {
                  kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("repository");
                  throw null;
               }
               // Each query value goes through Uri.encode, so the spaces in the scope and any
               // reserved characters in the client id, redirect URI or state are percent-escaped.
               String url = authUrl.append(Uri.encode(repository.getClientId())).append("&scope=")
                     .append(Uri.encode("r:devices:* x:devices:*"))
                     .append("&response_type=code&redirect_uri=")
                     .append(Uri.encode("https://redirect-host.example/hub/")).append("&state=")
                     .append(Uri.encode(state)).toString();
               webView.loadUrl(url);
            }
            return webView;
         }
      }
   }
}

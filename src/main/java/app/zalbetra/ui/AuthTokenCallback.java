/*
 * Receives the result of window.location.href evaluated in the auth WebView, trims leading and
 * trailing double quotes, and passes a non-blank result to the activity's handleRedirect.
 */
package app.zalbetra.ui;

import android.webkit.ValueCallback;

import com.talretro.smartthingswebviewhost.BridgeSmartThingsAuthActivity;

public final class AuthTokenCallback implements ValueCallback {
   public final BridgeSmartThingsAuthActivity activity;

   public AuthTokenCallback(BridgeSmartThingsAuthActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onReceiveValue(Object value) {
      String fullUrl = (String) value;
      BridgeSmartThingsAuthActivity activity = this.activity;
      // Strip the surrounding quotes of the JavaScript result
      char[] quotes = {'"'};
      int start = 0;
      int end = fullUrl.length() - 1;
      boolean startFound = false;
      // start moves forward past quotes until it reaches the first non-quote, and then end moves
      // back past quotes. For the text abc wrapped in quotes (length 5), start stops at 1 and end
      // at 3, giving abc. Input made only of quotes leaves start past end, so the slice is empty
      // and nothing is handled.
      while (start <= end) {
         boolean isQuote = kotlin.collections.ArraysKt.contains(quotes, fullUrl.charAt(!startFound ? start : end));
         if (!startFound) {
            if (!isQuote) {
               startFound = true;
               continue;
            }
            start++;
            continue;
         }
         if (!isQuote) {
            break;
         }
         end--;
      }
      String url = fullUrl.subSequence(start, end + 1).toString();
      if (!kotlin.text.StringsKt.isBlank(url)) {
         BridgeSmartThingsAuthActivity.handleRedirect(activity, url);
      }
   }
}

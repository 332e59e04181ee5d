/*
 * Captures a page's HTML after loading for the fetch mode of BridgeTask. When the page finishes,
 * it runs a script that returns document.documentElement.outerHTML. It passes the value and the
 * shared completion flag, timeout holder, result adapter and latch to HtmlResultCallback, which
 * builds the FetchResult. Start events and main-frame errors are logged with the fetch id.
 */
package app.bridge;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

import android.graphics.Bitmap;
import android.os.Build;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.concurrent.CountDownLatch;

import app.compat.ResultAdapter;

public final class FetchPageClient extends WebViewClient {
    public final int fetchId;
    /**
     * The requested URL, which HtmlResultCallback uses as the last fallback. It is distinct from
     * the url parameter of the callbacks, which is the URL the WebView reports.
     */
    public final String url;
    public final Ref.BooleanRef completed;
    public final Ref.ObjectRef timeoutRunnable;
    public final WebView webView;
    public final Function1 onResult;
    public final CountDownLatch latch;

    public FetchPageClient(int fetchId, ResultAdapter onResult, Ref.BooleanRef completed, Ref.ObjectRef timeoutRunnable, WebView webView, String url, CountDownLatch latch) {
        this.fetchId = fetchId;
        this.url = url;
        this.completed = completed;
        this.timeoutRunnable = timeoutRunnable;
        this.webView = webView;
        this.onResult = onResult;
        this.latch = latch;
    }

    @Override // android.webkit.WebViewClient
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        AppLogger.log("BridgePage", "Web fetch started id=" + this.fetchId + " url=" + (url == null ? "" : url));
    }

    @Override // android.webkit.WebViewClient
    public void onPageFinished(WebView view, String url) {
        AppLogger.log("BridgePage", "Web fetch finished id=" + this.fetchId + " url=" + (url == null ? "" : url));
        // The `|| ''` returns an empty string instead of null when outerHTML is missing, so the
        // callback always receives a string value.
        view.evaluateJavascript("(function(){return document.documentElement.outerHTML || '';})();",
                new HtmlResultCallback(view, url, this.url, this.completed, this.timeoutRunnable, this.webView, (ResultAdapter) this.onResult, this.latch));
    }

    @Override // android.webkit.WebViewClient
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Errors for subresources such as images or iframes are ignored; only main-frame errors
        // are logged.
        if (!request.isForMainFrame()) {
            return;
        }
        // Logging is the only action here; it neither completes the fetch nor counts down the
        // latch.
        AppLogger.log("BridgePage", "Web fetch error id=" + this.fetchId + " code=" + (Build.VERSION.SDK_INT >= 23 ? error.getErrorCode() : 0) + " url=" + request.getUrl() + " desc=" + BridgeHost.describeError(error));
    }
}

/*
 * Turns the HTML string returned from the page into a successful FetchResult and passes it to
 * BridgeHost.disposeWebView. That call also receives the shared completion flag, timeout holder,
 * WebView, result adapter and latch.
 */
package app.bridge;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import java.util.concurrent.CountDownLatch;

import app.compat.ResultAdapter;

public final class HtmlResultCallback implements ValueCallback<String> {
    public final WebView view;
    public final String pageUrl;
    public final String url;
    public final Ref.BooleanRef completed;
    public final Ref.ObjectRef timeoutRunnable;
    public final WebView webView;
    public final Function1 onResult;
    public final CountDownLatch latch;

    public HtmlResultCallback(WebView view, String pageUrl, String url, Ref.BooleanRef completed, Ref.ObjectRef timeoutRunnable, WebView webView, ResultAdapter onResult, CountDownLatch latch) {
        this.view = view;
        this.pageUrl = pageUrl;
        this.url = url;
        this.completed = completed;
        this.timeoutRunnable = timeoutRunnable;
        this.webView = webView;
        this.onResult = onResult;
        this.latch = latch;
    }

    @Override // android.webkit.ValueCallback
    public final void onReceiveValue(String fullHtml) {
        // evaluateJavascript delivers the script's value JSON-encoded, and unquoteJs is applied to
        // it before it is stored as the HTML.
        String html = BridgeHost.unquoteJs(fullHtml);
        // The WebView's current URL is tried first, so a page reached through redirects is
        // reported under its final address rather than the requested one.
        String resolvedUrl = view.getUrl();
        if (resolvedUrl == null) {
            resolvedUrl = "";
        }
        // Fall back to the finished page's URL, then to the requested URL.
        if (StringsKt.isBlank(resolvedUrl)) {
            String finishedUrl = this.pageUrl;
            if (finishedUrl == null) {
                finishedUrl = "";
            }
            // For example, if getUrl returns null and onPageFinished reported "", the result
            // carries the requested url.
            resolvedUrl = !StringsKt.isBlank(finishedUrl) ? finishedUrl : url;
        }
        // A missing title becomes "", so the result never holds a null title.
        String title = view.getTitle();
        String pageTitle = title == null ? "" : title;
        // The success flag is true and the error is null. Failed fetches are built elsewhere with
        // false and an error code instead.
        FetchResult result = new FetchResult(true, resolvedUrl, pageTitle, html, null);
        BridgeHost.disposeWebView(completed, timeoutRunnable, webView, (ResultAdapter) onResult, latch, result);
    }
}

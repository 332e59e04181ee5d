/*
 * Runnable that reports a timeout for a page fetch. It logs the request id and URL, reads the
 * WebView's current URL and title, and passes the shared completion flag, the timeout runnable
 * holder, the WebView, the callback and the latch to BridgeHost.disposeWebView with a failed
 * FetchResult. Unlike AwaitTimeoutTask, it has no poll runnable to pass on.
 */
package app.bridge;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

import android.webkit.WebView;

import java.util.concurrent.CountDownLatch;

import app.compat.ResultAdapter;

public final class TimeoutTask implements Runnable {

    public final int id;

    public final String url;

    public final WebView webView;

    public final Ref.BooleanRef completed;

    public final Ref.ObjectRef timeoutRunnable;

    public final Function1 onResult;

    public final CountDownLatch latch;

    public TimeoutTask(int id, ResultAdapter onResult2, Ref.BooleanRef completed, Ref.ObjectRef timeoutRunnable, WebView webView, String url, CountDownLatch latch) {
        super();
        this.id = id;
        this.url = url;
        this.webView = webView;
        this.completed = completed;
        this.timeoutRunnable = timeoutRunnable;
        onResult = onResult2;
        this.latch = latch;
    }

    @Override
    public final void run() {
        AppLogger.log("BridgePage", "Web fetch timeout id=" + this.id + " url=" + this.url);
        // Null is turned into "" first, so the blank check below covers both cases.
        String url = this.webView.getUrl();
        if (url == null) {
            url = "";
        }
        // A null or blank URL falls back to the requested URL.
        if (StringsKt.isBlank(url)) {
            url = this.url;
        }
        String title = this.webView.getTitle();
        // A missing title becomes an empty string, so FetchResult.title is never null.
        if (title == null) {
            title = "";
        }
        BridgeHost.disposeWebView(
                this.completed,
                this.timeoutRunnable,
                this.webView,
                (ResultAdapter) this.onResult,
                this.latch,
                new FetchResult(false, url, title, "", "timeout")
        );
    }
}

package app.bridge;

import android.webkit.WebView;

import java.util.concurrent.CountDownLatch;

/**
 * Runs when a web fetch times out and reports a failed FetchResult with error "timeout".
 */
public final class TimeoutTask implements Runnable {

    public final int id;

    public final String url;

    public final WebView webView;

    public final G2.o_2 completed;

    public final G2.s_2 timeoutRunnable;

    public final F2.c_2 onResult;

    public final CountDownLatch latch;

    public TimeoutTask(int id, A0.l_2 onResult2, G2.o_2 completed, G2.s_2 timeoutRunnable, WebView webView, String url, CountDownLatch latch) {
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
        String url = this.webView.getUrl();
        if (url == null) {
            url = "";
        }
        // A null URL or one that O2.m_2.g0 accepts falls back to the requested URL.
        if (O2.m_2.g0(url)) {
            url = this.url;
        }
        String title = this.webView.getTitle();
        // A null title is reported as empty, since FetchResult.hashCode needs a non-null title.
        if (title == null) {
            title = "";
        }
        BridgeHost.disposeWebView(
                this.completed,
                this.timeoutRunnable,
                this.webView,
                (A0.l_2) this.onResult,
                this.latch,
                new FetchResult(false, url, title, "", "timeout")
        );
    }
}

package app.bridge;

import android.webkit.WebView;

import java.util.concurrent.CountDownLatch;

/**
 * Runs when runAndAwait times out and also hands over the poll task, unlike the fetch timeout.
 */
public final class AwaitTimeoutTask implements Runnable {

    public final int id;

    public final String url;

    public final G2.o_2 completed;

    public final G2.s_2 timeoutRunnable;

    public final F2.c_2 onResult;

    public final CountDownLatch latch;

    public final WebView webView;

    public final G2.s_2 pollRunnable;

    public AwaitTimeoutTask(
            int id,
            A0.l_2 onResult2,
            G2.o_2 completed,
            G2.s_2 timeoutRunnable,
            G2.s_2 pollRunnable,
            WebView webView,
            String url,
            CountDownLatch latch
    ) {
        super();
        this.id = id;
        this.url = url;
        this.completed = completed;
        this.timeoutRunnable = timeoutRunnable;
        this.pollRunnable = pollRunnable;
        onResult = onResult2;
        this.latch = latch;
        this.webView = webView;
    }

    @Override
    public final void run() {
        AppLogger.log("BridgePage", "runAndAwait timeout id=" + id + " url=" + url);
        // Falls back to the requested URL when the WebView URL is null or accepted by O2.m_2.g0.
        String currentUrl = webView.getUrl();
        BridgeHost.disposeWebViewWithTasks(
                completed,
                timeoutRunnable,
                pollRunnable,
                webView,
                (A0.l_2) onResult,
                latch,
                new RunResult(currentUrl == null || O2.m_2.g0(currentUrl) ? url : currentUrl, "", "timeout", false)
        );
    }
}

/*
 * Runnable that reports a timeout for a run-and-await request. It logs the request id and URL,
 * then passes the shared completion flag, the timeout and poll runnable holders, the WebView, the
 * result callback and the latch to BridgeHost.disposeWebViewWithTasks, together with a failed
 * RunResult. The Ref holders are shared with the code that scheduled this task, so changes made
 * through them on either side are visible to both.
 */
package app.bridge;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

import android.webkit.WebView;

import java.util.concurrent.CountDownLatch;

import app.compat.ResultAdapter;

public final class AwaitTimeoutTask implements Runnable {

    public final int id;

    public final String url;

    /**
     * Shared with the scheduling code; run() does not read it and only passes it on.
     */
    public final Ref.BooleanRef completed;

    public final Ref.ObjectRef timeoutRunnable;

    public final Function1 onResult;

    public final CountDownLatch latch;

    public final WebView webView;

    public final Ref.ObjectRef pollRunnable;

    public AwaitTimeoutTask(
            int id,
            ResultAdapter onResult2,
            Ref.BooleanRef completed,
            Ref.ObjectRef timeoutRunnable,
            Ref.ObjectRef pollRunnable,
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
        // Stored as a Function1 and cast back to ResultAdapter when it is passed on in run().
        onResult = onResult2;
        this.latch = latch;
        this.webView = webView;
    }

    @Override
    public final void run() {
        AppLogger.log("BridgePage", "runAndAwait timeout id=" + id + " url=" + url);
        // Falls back to the requested URL when the WebView URL is null or blank.
        String currentUrl = webView.getUrl();
        BridgeHost.disposeWebViewWithTasks(
                completed,
                timeoutRunnable,
                pollRunnable,
                webView,
                (ResultAdapter) onResult,
                latch,
                new RunResult(currentUrl == null || StringsKt.isBlank(currentUrl) ? url : currentUrl, "", "timeout", false)
        );
    }
}

/*
 * Starts polling for a page result once the page finishes loading, for the run-and-await mode of
 * BridgeTask. onPageFinished builds a PollRunnable from the shared completion flag, poll and
 * timeout holders, result adapter and latch, and schedules its first run 500 ms later. Later polls
 * are re-posted by PollResultCallback. Start events and main-frame errors are only logged with the
 * run id.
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

public final class PollPageClient extends WebViewClient {
    public final int runId;
    public final Ref.BooleanRef completed;
    /**
     * Empty until the first onPageFinished. After that it holds the poll task most recently
     * scheduled.
     */
    public final Ref.ObjectRef pollRunnable;
    public final WebView webView;
    public final String url;
    public final Ref.ObjectRef timeoutRunnable;
    public final Function1 onResult;
    public final CountDownLatch latch;

    public PollPageClient(int runId, ResultAdapter onResult, Ref.BooleanRef completed, Ref.ObjectRef pollRunnable, Ref.ObjectRef timeoutRunnable, WebView webView, String url, CountDownLatch latch) {
        this.runId = runId;
        this.completed = completed;
        this.pollRunnable = pollRunnable;
        this.webView = webView;
        this.url = url;
        this.timeoutRunnable = timeoutRunnable;
        this.onResult = onResult;
        this.latch = latch;
    }

    @Override // android.webkit.WebViewClient
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        AppLogger.log("BridgePage", "runAndAwait page started id=" + this.runId + " url=" + (url == null ? "" : url));
    }

    @Override // android.webkit.WebViewClient
    public void onPageFinished(WebView view, String url) {
        AppLogger.log("BridgePage", "runAndAwait page finished id=" + this.runId + " url=" + (url == null ? "" : url) + " — starting poll");
        // If the timeout or an earlier poll has already finished the run, no new polling starts.
        if (this.completed.element) {
            return;
        }
        PollRunnable pollTask = new PollRunnable(this.runId, (ResultAdapter) this.onResult, this.completed, this.pollRunnable, this.timeoutRunnable, this.webView, this.url, this.latch);
        // Stored in pollRunnable.element before posting, so holders of pollRunnable see the task that is
        // pending.
        this.pollRunnable.element = pollTask;
        // The 500 ms delay gives page scripts time to run before window.__result is read. It
        // matches the interval PollResultCallback uses for re-polls.
        BridgeHost.mainHandler.postDelayed(pollTask, 500L);
    }

    @Override // android.webkit.WebViewClient
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Subresource errors are ignored.
        if (!request.isForMainFrame()) {
            return;
        }
        // Only logged: a failed load is not reported here, so without a result from the page the
        // run ends through the timeout task.
        AppLogger.log("BridgePage", "runAndAwait page error id=" + this.runId + " code=" + (Build.VERSION.SDK_INT >= 23 ? error.getErrorCode() : 0) + " desc=" + BridgeHost.describeError(error));
    }
}

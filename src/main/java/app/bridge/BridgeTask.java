/*
 * Runs one WebView job on the bridge host and reports its outcome through a ResultAdapter wrapped
 * around the caller's args array. In mode 0 it loads a URL and captures the page HTML. In any
 * other mode it loads a URL and polls window.__result until the page publishes a result. Both
 * paths first check the host, its presentation container and the WebView. Each failed check
 * reports a failure result and counts down the latch so a waiting thread is released. On success
 * it only starts the load and arms a timeout, and hands the latch and a shared completion flag to
 * the page client and the timeout task.
 */
package app.bridge;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import android.content.Context;
import android.webkit.WebView;

import java.util.concurrent.CountDownLatch;

import app.compat.ResultAdapter;

/**
 * Extends the Kotlin Lambda so it can be passed where a Function0 is expected. The mode field
 * chooses which of the two jobs invoke runs.
 */
public final class BridgeTask extends Lambda<Object> implements Function0<Object> {
    public final int mode;
    public final Context context;
    public final String url;
    public final long timeoutMs;
    public final CountDownLatch latch;
    public final Object[] args;

    public BridgeTask(Context context, String url, long timeoutMs, CountDownLatch latch, Object[] args, int mode) {
        super(0);
        this.mode = mode;
        this.context = context;
        this.url = url;
        this.timeoutMs = timeoutMs;
        this.latch = latch;
        this.args = args;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        // Only 0 selects the HTML fetch. Every other value, such as 1 or -1, falls through to the
        // run-and-await path.
        switch (this.mode) {
            case 0: {
                final Context context = this.context;
                final String url = this.url;
                final long timeoutMs = this.timeoutMs;
                final CountDownLatch latch = this.latch;
                // The args array is cast to FetchResult[], so in mode 0 the caller must pass that
                // array type or a ClassCastException is thrown.
                ResultAdapter resultAdapter = new ResultAdapter(11, (FetchResult[]) this.args);
                if (!BridgeHost.initHost(context)) {
                    resultAdapter.onResult(new FetchResult(false, url, "", "", "host_initialization_failed"));
                    latch.countDown();
                    return unit;
                }
                WebPresentation webPresentation = BridgeHost.getPresentation();
                if ((webPresentation != null ? webPresentation.getContainer() : null) == null) {
                    resultAdapter.onResult(new FetchResult(false, url, "", "", "host_container_unavailable"));
                    latch.countDown();
                    return unit;
                }
                // Post-increment takes the current counter as this fetch's id and advances the
                // shared counter. For example, a counter of 3 gives fetchId 3 and leaves 4 for the
                // next job.
                int fetchId = BridgeHost.mode++;
                WebView webView = BridgeHost.getWebView();
                if (webView == null) {
                    resultAdapter.onResult(new FetchResult(false, url, "", "", "webview_unavailable"));
                    latch.countDown();
                    return unit;
                }
                // The completed flag and the timeout holder are shared by the timeout task and the
                // page client. Holding the task in an ObjectRef lets each of them reach the
                // other's state.
                Ref.BooleanRef completed = new Ref.BooleanRef();
                Ref.ObjectRef timeoutRunnable = new Ref.ObjectRef();
                timeoutRunnable.element = new TimeoutTask(fetchId, resultAdapter, completed, timeoutRunnable, webView, url, latch);
                webView.setWebViewClient(new FetchPageClient(fetchId, resultAdapter, completed, timeoutRunnable, webView, url, latch));
                // The timer starts before loadUrl, so a page that never finishes loading still
                // reaches the timeout after timeoutMs.
                BridgeHost.mainHandler.postDelayed((Runnable) timeoutRunnable.element, timeoutMs);
                webView.loadUrl(url);
                // Returns without counting down the latch; TimeoutTask and the FetchPageClient
                // callbacks hold it and release it later.
                return unit;
            }
            default: {
                final Context context = this.context;
                final String url = this.url;
                final long timeoutMs = this.timeoutMs;
                final CountDownLatch latch = this.latch;
                // Here the array must be a RunResult[]. RunResult takes its arguments in a
                // different order from FetchResult: url first and the success flag last.
                ResultAdapter resultAdapter = new ResultAdapter(12, (RunResult[]) this.args);
                if (!BridgeHost.initHost(context)) {
                    resultAdapter.onResult(new RunResult(url, "", "host_initialization_failed", false));
                    latch.countDown();
                    return unit;
                }
                WebPresentation webPresentation = BridgeHost.getPresentation();
                if ((webPresentation != null ? webPresentation.getContainer() : null) == null) {
                    resultAdapter.onResult(new RunResult(url, "", "host_container_unavailable", false));
                    latch.countDown();
                    return unit;
                }
                // Same counter as the fetch path, read and incremented in two steps, so fetches
                // and runs draw ids from one sequence.
                int runId = BridgeHost.mode;
                BridgeHost.mode = runId + 1;
                WebView webView = BridgeHost.getWebView();
                if (webView == null) {
                    resultAdapter.onResult(new RunResult(url, "", "webview_unavailable", false));
                    latch.countDown();
                    return unit;
                }
                Ref.BooleanRef completed = new Ref.BooleanRef();
                Ref.ObjectRef timeoutRunnable = new Ref.ObjectRef();
                Ref.ObjectRef pollRunnable = new Ref.ObjectRef();
                // Unlike the fetch timeout, this task also holds pollRunnable, so it can reach
                // whichever poll is pending when it fires.
                AwaitTimeoutTask timeoutTask = new AwaitTimeoutTask(runId, resultAdapter, completed, timeoutRunnable, pollRunnable, webView, url, latch);
                timeoutRunnable.element = timeoutTask;
                // The timeout is posted before the client is set. pollRunnable.element stays empty until
                // onPageFinished schedules the first poll.
                BridgeHost.mainHandler.postDelayed(timeoutTask, timeoutMs);
                webView.setWebViewClient(new PollPageClient(runId, resultAdapter, completed, pollRunnable, timeoutRunnable, webView, url, latch));
                // Clear any result left over from a previous run before loading the page.
                webView.evaluateJavascript("window.__result = null;", null);
                AppLogger.log("BridgePage", "runAndAwait started id=" + runId + " url=" + url + " timeoutMs=" + timeoutMs);
                webView.loadUrl(url);
                return unit;
            }
        }
    }
}

/*
 * Performs one poll step of a run-and-await job: it reads window.__result from the WebView and
 * hands the value to a new PollResultCallback. The callback receives this instance, so it can
 * schedule the same task again.
 */
package app.bridge;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

import android.webkit.WebView;

import java.util.concurrent.CountDownLatch;

import app.compat.ResultAdapter;

/**
 * One poll step. PollResultCallback re-posts it every 500 ms until a result is accepted or
 * completed.element is set.
 */
public final class PollRunnable implements Runnable {
    public final Ref.BooleanRef completed;
    public final WebView webView;
    public final Ref.ObjectRef pollRunnable;
    public final int runId;
    public final String url;
    public final Ref.ObjectRef timeoutRunnable;
    public final Function1 onResult;
    public final CountDownLatch latch;

    public PollRunnable(int runId, ResultAdapter onResult, Ref.BooleanRef completed, Ref.ObjectRef pollRunnable, Ref.ObjectRef timeoutRunnable, WebView webView, String url, CountDownLatch latch) {
        this.completed = completed;
        this.webView = webView;
        this.pollRunnable = pollRunnable;
        this.runId = runId;
        this.url = url;
        this.timeoutRunnable = timeoutRunnable;
        this.onResult = onResult;
        this.latch = latch;
    }

    // Reads the result object the page stores in window.__result.
    @Override
    public final void run() {
        // Checked again when the task runs, because the run may have finished between posting and
        // running.
        if (this.completed.element) {
            return;
        }
        // The script catches its own errors and returns null, so an exception while reading the
        // result is treated like a result that is not there yet.
        this.webView.evaluateJavascript("(function(){ try { var r = window.__result; return r != null ? JSON.stringify(r) : null; } catch(e){ return null; } })()",
                new PollResultCallback(this.completed, this.pollRunnable, this, this.runId, this.webView, this.url, this.timeoutRunnable, (ResultAdapter) this.onResult, this.latch));
    }
}

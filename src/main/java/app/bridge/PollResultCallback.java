/*
 * Handles one poll reading of window.__result for a run-and-await job. A missing or unparseable
 * value schedules the same PollRunnable again after 500 ms. A JSON object ends the run through
 * BridgeHost.disposeWebViewWithTasks, with a RunResult whose success depends on the object's "ok"
 * field. A set completed flag stops it before any work, so nothing runs once the run has finished.
 */
package app.bridge;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

import app.compat.ResultAdapter;

public final class PollResultCallback implements ValueCallback<String> {
    public final Ref.BooleanRef completed;
    public final Ref.ObjectRef pollRunnable;
    public final PollRunnable pollTask;
    public final int runId;
    public final WebView webView;
    public final String url;
    public final Ref.ObjectRef timeoutRunnable;
    public final Function1 onResult;
    public final CountDownLatch latch;

    public PollResultCallback(Ref.BooleanRef completed, Ref.ObjectRef pollRunnable, PollRunnable pollTask, int runId, WebView webView, String url, Ref.ObjectRef timeoutRunnable, ResultAdapter onResult, CountDownLatch latch) {
        this.completed = completed;
        this.pollRunnable = pollRunnable;
        this.pollTask = pollTask;
        this.runId = runId;
        this.webView = webView;
        this.url = url;
        this.timeoutRunnable = timeoutRunnable;
        this.onResult = onResult;
        this.latch = latch;
    }

    @Override // android.webkit.ValueCallback
    public final void onReceiveValue(String raw) {
        if (completed.element) {
            return;
        }
        // The page script returns null when no result is set, and that arrives as the text "null",
        // which the next check treats as "not yet".
        String resultJson = BridgeHost.unquoteJs(raw);
        // No result published by the page yet: poll again.
        if (StringsKt.isBlank(resultJson) || resultJson.equals("null")) {
            // The holder is updated before re-posting, so code that reads pollRunnable can reach
            // the pending poll.
            pollRunnable.element = pollTask;
            BridgeHost.mainHandler.postDelayed(pollTask, 500L);
            return;
        }
        Object parsed;
        try {
            // Only a JSON object is accepted. Any parse exception is caught and wrapped as a
            // Kotlin Result failure instead of propagating.
            parsed = new JSONObject(resultJson);
        } catch (Throwable th) {
            parsed = ResultKt.createFailure(th);
        }
        // A Result.Failure is treated as a parse failure.
        JSONObject json = (JSONObject) (parsed instanceof Result.Failure ? null : parsed);
        if (json != null) {
            // A missing "ok" counts as false. For example, {"value":1} yields a failed RunResult
            // with error "page_reported_failure".
            boolean ok = json.optBoolean("ok", false);
            AppLogger.log("BridgePage", "runAndAwait poll got result id=" + runId + " ok=" + ok);
            String currentUrl = "";
            RunResult runResult;
            if (ok) {
                String pageUrl = webView.getUrl();
                if (pageUrl != null) {
                    currentUrl = pageUrl;
                }
                // Falls back to the requested url when the WebView reports no current URL or a
                // blank one.
                String resolvedUrl = !StringsKt.isBlank(currentUrl) ? currentUrl : url;
                // The raw JSON text is kept as the payload for both outcomes, so callers can read
                // any field the page set.
                runResult = new RunResult(resolvedUrl, resultJson, null, true);
            } else {
                String error = json.optString("error", "page_reported_failure");
                String pageUrl = webView.getUrl();
                if (pageUrl != null) {
                    currentUrl = pageUrl;
                }
                String resolvedUrl = !StringsKt.isBlank(currentUrl) ? currentUrl : url;
                runResult = new RunResult(resolvedUrl, resultJson, error, false);
            }
            BridgeHost.disposeWebViewWithTasks(completed, timeoutRunnable, pollRunnable, webView, (ResultAdapter) onResult, latch, runResult);
            return;
        }
        // Logs at most the first 200 characters and keeps polling. A page that stores an array,
        // such as [1,2], is never accepted, and the run ends only through the timeout.
        AppLogger.log("BridgePage", "runAndAwait poll parse failed id=" + runId + " raw=" + StringsKt.take(resultJson, 200));
        pollRunnable.element = pollTask;
        BridgeHost.mainHandler.postDelayed(pollTask, 500L);
    }
}

package app.bridge;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

import app.compat.ResultAdapter;

/**
 * Handles one poll read. It reschedules the poll when there is no result or the JSON cannot be
 * parsed; otherwise it completes the run with a RunResult.
 */
public final class PollResultCallback implements ValueCallback<String> {
    public final G2.o_2 completed;
    public final G2.s_2 pollRunnable;
    public final PollRunnable pollTask;
    public final int runId;
    public final WebView webView;
    public final String url;
    public final G2.s_2 timeoutRunnable;
    public final F2.c_2 onResult;
    public final CountDownLatch latch;

    public PollResultCallback(G2.o_2 completed, G2.s_2 pollRunnable, PollRunnable pollTask, int runId, WebView webView, String url, G2.s_2 timeoutRunnable, ResultAdapter onResult, CountDownLatch latch) {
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
        // A read that returns after completion is dropped, so it neither reschedules nor reports
        // again.
        if (completed.a) {
            return;
        }
        String resultJson = BridgeHost.unquoteJs(raw);
        // No result published by the page yet: poll again.
        if (O2.m_2.g0(resultJson) || resultJson.equals("null")) {
            pollRunnable.b = pollTask;
            BridgeHost.mainHandler.postDelayed(pollTask, 500L);
            return;
        }
        Object parsed;
        try {
            parsed = new JSONObject(resultJson);
        } catch (Throwable th) {
            parsed = q0.d_2.o(th);
        }
        // Anything of type t2.h_2 is treated as a parse failure.
        JSONObject json = (JSONObject) (parsed instanceof t2.h_2 ? null : parsed);
        if (json != null) {
            // A missing "ok" counts as failure.
            boolean ok = json.optBoolean("ok", false);
            AppLogger.log("BridgePage", "runAndAwait poll got result id=" + runId + " ok=" + ok);
            String currentUrl = "";
            RunResult runResult;
            if (ok) {
                String pageUrl = webView.getUrl();
                if (pageUrl != null) {
                    currentUrl = pageUrl;
                }
                // The full JSON text is kept as the payload in both outcomes. The URL falls back
                // to the requested url.
                String resolvedUrl = !O2.m_2.g0(currentUrl) ? currentUrl : url;
                runResult = new RunResult(resolvedUrl, resultJson, null, true);
            } else {
                // If "error" is absent, the error text defaults to "page_reported_failure".
                String error = json.optString("error", "page_reported_failure");
                String pageUrl = webView.getUrl();
                if (pageUrl != null) {
                    currentUrl = pageUrl;
                }
                String resolvedUrl = !O2.m_2.g0(currentUrl) ? currentUrl : url;
                runResult = new RunResult(resolvedUrl, resultJson, error, false);
            }
            BridgeHost.disposeWebViewWithTasks(completed, timeoutRunnable, pollRunnable, webView, (ResultAdapter) onResult, latch, runResult);
            return;
        }
        // Unparsable text is logged and polling continues, so a page that publishes bad JSON keeps
        // being polled until something else completes the run.
        AppLogger.log("BridgePage", "runAndAwait poll parse failed id=" + runId + " raw=" + O2.e_2.I0(200, resultJson));
        pollRunnable.b = pollTask;
        BridgeHost.mainHandler.postDelayed(pollTask, 500L);
    }
}

package com.talretro.smartthingswebviewhost;

import android.os.Handler;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.IOException;
import java.net.URI;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.htmlunit.BrowserVersion;
import org.htmlunit.Page;
import org.htmlunit.WebClient;
import org.htmlunit.html.HtmlPage;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

/**
 * Stands in for the phone's WebView browser engine, for the start command (AppRunner) alone: an
 * HtmlUnit browser loads the pages and runs their scripts and timers. loadUrl loads off the main
 * thread, then the WebViewClient hears onPageStarted and onPageFinished on the main looper; a page
 * that fails to load, or lies outside this machine, finishes as an empty page, as WebView's error
 * page does. evaluateJavascript runs the script in the loaded page and hands the callback, on the
 * main looper, its value JSON-encoded as WebView does.
 */
@Implements(WebView.class)
public class HtmlUnitWebView extends ShadowWebView {
    @RealObject private WebView webView;
    private final Handler main = new Handler(Looper.getMainLooper());
    // One thread per WebView owns the browser, so loads and scripts run in their order.
    private final ExecutorService browser = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "HtmlUnitWebView");
        thread.setDaemon(true);
        return thread;
    });
    private WebClient client;
    private Page page;
    private int loads;
    private String url;
    private String title;

    @Implementation
    @Override
    protected void loadUrl(String wanted) {
        super.loadUrl(wanted);
        int load = ++loads;
        browser.execute(() -> {
            String pageUrl = wanted;
            try {
                // the run reaches this machine alone: a page elsewhere fails to load, as on a phone offline
                String host = URI.create(wanted).getHost();
                if (host != null && !host.equals("localhost") && !host.startsWith("127.") && !host.equals("[::1]")) {
                    throw new IOException("offline: " + host);
                }
                page = client().getPage(wanted);
                pageUrl = page.getUrl().toString();
            } catch (Exception e) {
                try {
                    page = client().getPage("about:blank");
                } catch (Exception ignored) {
                    page = null;
                }
            }
            String finished = pageUrl;
            String pageTitle = page instanceof HtmlPage ? ((HtmlPage) page).getTitleText() : "";
            main.post(() -> {
                // a later loadUrl replaces this one, as in WebView
                if (load != loads) {
                    return;
                }
                url = finished;
                title = pageTitle;
                WebViewClient pageClient = getWebViewClient();
                if (pageClient != null) {
                    pageClient.onPageStarted(webView, finished, null);
                    pageClient.onPageFinished(webView, finished);
                }
            });
        });
    }

    @Implementation
    @Override
    protected String getUrl() {
        return url;
    }

    @Implementation
    @Override
    protected String getTitle() {
        return title;
    }

    @Implementation
    @Override
    protected void evaluateJavascript(String script, ValueCallback<String> callback) {
        super.evaluateJavascript(script, callback);
        browser.execute(() -> {
            String value = "null";
            if (page instanceof HtmlPage) {
                // WebView's encoding: JSON.stringify of the value, and null for no value or an error
                Object result = ((HtmlPage) page).executeJavaScript("(function(){try{var s=JSON.stringify((0,eval)("
                        + JSONObject.quote(script) + "));return s===undefined?'null':s;}catch(e){return 'null';}})()").getJavaScriptResult();
                value = String.valueOf(result);
            }
            String json = value;
            if (callback != null) {
                main.post(() -> callback.onReceiveValue(json));
            }
        });
    }

    private WebClient client() {
        if (client == null) {
            client = new WebClient(BrowserVersion.CHROME);
            client.getOptions().setThrowExceptionOnScriptError(false);
            client.getOptions().setThrowExceptionOnFailingStatusCode(false);
        }
        return client;
    }
}

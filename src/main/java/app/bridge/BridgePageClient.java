/*
 * Logs the start, finish and load errors of pages in a WebView, each tagged with a fixed page id
 * of 0; it only logs and does not change how pages load.
 */
package app.bridge;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class BridgePageClient extends WebViewClient {
    /**
     * Always 0, because the only constructor sets it and nothing else assigns it.
     */
    public final int pageId;

    public BridgePageClient() {
        this.pageId = 0;
    }

    @Override // android.webkit.WebViewClient
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        AppLogger.log("BridgePage", "Page started id=" + pageId + " url=" + (url == null ? "" : url));
    }

    @Override // android.webkit.WebViewClient
    public void onPageFinished(WebView view, String url) {
        AppLogger.log("BridgePage", "Page finished id=" + pageId + " url=" + (url == null ? "" : url));
    }

    @Override // android.webkit.WebViewClient
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        Uri uri = request.getUrl();
        String requestUrl = uri != null ? uri.toString() : null;
        // A request without a URI is logged with an empty URL rather than the text "null".
        if (requestUrl == null) {
            requestUrl = "";
        }
        // The error code is read only on API 23 and above and is logged as 0 on older versions.
        AppLogger.log("BridgePage", "Page error id=" + pageId + " code=" + (Build.VERSION.SDK_INT >= 23 ? error.getErrorCode() : 0) + " url=" + requestUrl + " desc=" + BridgeHost.describeError(error));
    }
}

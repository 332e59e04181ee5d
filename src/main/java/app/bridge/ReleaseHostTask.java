/*
 * Tears down the bridge's background host: it stops and destroys the WebView, dismisses the
 * presentation, and releases the virtual display, surface and surface texture. After each step it
 * clears the matching BridgeHost field.
 */
package app.bridge;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import android.app.Dialog;
import android.graphics.SurfaceTexture;
import android.hardware.display.VirtualDisplay;
import android.view.Surface;
import android.webkit.WebView;

public final class ReleaseHostTask extends Lambda<Object> implements Function0<Object> {
    /**
     * Shared instance with arity 0, matching Function0.
     */
    public static final ReleaseHostTask INSTANCE = new ReleaseHostTask(0);

    public ReleaseHostTask(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke() {
        AppLogger.log("BridgePage", "Bridge background runner released");
        try {
            WebView webView = BridgeHost.getWebView();
            if (webView != null) {
                // The WebView is fetched separately before stopLoading and before destroy, and
                // each call is null-checked.
                webView.stopLoading();
            }
            WebView currentWebView = BridgeHost.getWebView();
            if (currentWebView != null) {
                currentWebView.destroy();
            }
        } catch (Throwable th) {
            // Exceptions from stopping or destroying the WebView are caught and discarded, so the
            // rest of the teardown still runs.
            ResultKt.createFailure(th);
        }
        // Fields are cleared even when they were already null, so the released objects can no
        // longer be reached through BridgeHost after this call.
        BridgeHost.webViewRef = null;
        Dialog dialog = BridgeHost.getPresentation();
        if (dialog != null) {
            dialog.dismiss();
        }
        BridgeHost.dialogRef = null;
        VirtualDisplay virtualDisplay = BridgeHost.virtualDisplay;
        if (virtualDisplay != null) {
            virtualDisplay.release();
        }
        BridgeHost.virtualDisplay = null;
        Surface surface = BridgeHost.surface;
        if (surface != null) {
            surface.release();
        }
        BridgeHost.surface = null;
        SurfaceTexture surfaceTexture = BridgeHost.surfaceTexture;
        if (surfaceTexture != null) {
            surfaceTexture.release();
        }
        BridgeHost.surfaceTexture = null;
        AppLogger.log("BridgePage", "Background host released");
        return Unit.INSTANCE;
    }
}

/*
 * Keeps one shared WebView alive inside a WebPresentation dialog that is shown on an off-screen
 * 1280x720 virtual display, so pages can run without a visible window. The static fields hold that
 * host: the SurfaceTexture and Surface behind the display, the display itself, and weak references
 * to the dialog and the WebView. initHost must build or revive the host before getWebView can
 * return a view, and work on the view goes through runOnMain. The dispose helpers finish a load
 * only once: they cancel pending runnables, blank the page, deliver the result and release a
 * waiting latch.
 */
package app.bridge;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

import android.app.Dialog;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;
import android.view.Surface;
import android.webkit.CookieManager;
import android.webkit.WebResourceError;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;

import app.compat.ResultCallback;
import app.tasks.FunctionRunnable;

public final class BridgeHost {
   /**
    * Main-looper handler that runOnMain posts to and that the dispose helpers remove scheduled
    * runnables from.
    */
   public static final Handler mainHandler = new Handler(Looper.getMainLooper());
   public static int mode = 1;
   public static SurfaceTexture surfaceTexture;
   public static Surface surface;
   public static VirtualDisplay virtualDisplay;
   /**
    * The dialog and WebView are held weakly, so their getters can return null after collection;
    * initHost then recreates the WebView.
    */
   public static WeakReference dialogRef;
   public static WeakReference webViewRef;

   // Decodes a JavaScript result literal; falls back to stripping quotes and unescaping by hand.
   public static final String unquoteJs(String raw) {
      String text;
      // Null, blank input or the literal text null all give an empty string.
      if (raw != null && !StringsKt.isBlank(raw) && !raw.equals("null")) {
         Object parsed;
         try {
            // Wrapping raw in brackets lets JSONArray parse a bare JSON literal: raw "hi" becomes
            // ["hi"] and yields hi, and getString turns a non-string value into text.
            parsed = new JSONArray("[" + raw + "]").getString(0);
         } catch (Throwable e) {
            parsed = ResultKt.createFailure(e);
         }
         // On a parse failure the fallback strips one leading and one trailing quote, then
         // replaces \n, \" and \\ in that order; other escapes are left as written.
         text = (String) (parsed instanceof Result.Failure
                 ? StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.removeSuffix(StringsKt.removePrefix(raw, "\""), "\""), "\\n", "\n", false), "\\\"", "\"", false),
                 "\\\\", "\\", false) : parsed);
      } else {
         text = "";
      }
      return text;
   }

   public static final String describeError(WebResourceError error) {
      String text;
      // getDescription exists only from API 23; a null description becomes an empty string, and
      // older versions get a fixed message.
      if (Build.VERSION.SDK_INT >= 23) {
         CharSequence description = error.getDescription();
         if (description != null) {
            text = description.toString();
         } else {
            text = null;
         }
         if (text == null) {
            text = "";
         }
      } else {
         text = "WebView resource error";
      }
      return text;
   }

   public static WebView getWebView() {
      WeakReference ref = webViewRef;
      return ref != null ? (WebView)ref.get() : null;
   }

   public static WebPresentation getPresentation() {
      WeakReference ref = dialogRef;
      return ref != null ? (WebPresentation)ref.get() : null;
   }

   public static void configureWebView(WebView webView) {
      CookieManager cookieManager = CookieManager.getInstance();
      cookieManager.setAcceptCookie(true);
      cookieManager.setAcceptThirdPartyCookies(webView, true);
      WebSettings settings = webView.getSettings();
      // JavaScript, DOM storage and databases are on, media may play without a user gesture, and
      // file access is off while content access stays on.
      settings.setJavaScriptEnabled(true);
      settings.setDomStorageEnabled(true);
      settings.setDatabaseEnabled(true);
      settings.setCacheMode(-1);
      settings.setMediaPlaybackRequiresUserGesture(false);
      settings.setAllowFileAccess(false);
      settings.setAllowContentAccess(true);
      settings.setMixedContentMode(2);
      webView.setBackgroundColor(0);
      webView.setWebViewClient(new BridgePageClient());
   }

   // Reuses the running host dialog if possible, otherwise hosts it on an off-screen virtual display.
   public static boolean initHost(Context context) {
      // The reuse path is taken only when a virtual display exists and its dialog is still
      // showing; otherwise a new host is built below.
      if (virtualDisplay != null) {
         Dialog dialog = getPresentation();
         if (dialog != null && dialog.isShowing()) {
            // The WebView can be collected while the dialog lives on, so a fresh one is configured
            // and added to the dialog's container at full size.
            if (getWebView() == null) {
               WebView webView = new WebView(context);
               configureWebView(webView);
               WebPresentation presentation = getPresentation();
               if (presentation != null) {
                  presentation.getContainer().addView(webView, new FrameLayout.LayoutParams(-1, -1));
               }

               webViewRef = new WeakReference(webView);
               AppLogger.log("BridgePage", "Shared WebView (re)created");
            }

            return true;
         }
      }

      // Without a DisplayManager no host can be made, so false is returned.
      Object service = context.getSystemService("display");
      if (!(service instanceof DisplayManager)) {
         service = null;
      }

      DisplayManager displayManager = (DisplayManager)service;
      if (displayManager == null) {
         return false;
      } else {
         int densityDpi = context.getResources().getDisplayMetrics().densityDpi;
         // The texture buffer matches the 1280x720 virtual display that renders into its Surface.
         SurfaceTexture texture = new SurfaceTexture(0);
         texture.setDefaultBufferSize(1280, 720);
         Surface hostSurface = new Surface(texture);
         VirtualDisplay display = displayManager.createVirtualDisplay("BridgeBackgroundHost", 1280, 720, densityDpi, hostSurface, 2);
         // If the display cannot be created, the surface and texture made for it are released
         // before returning false.
         if (display == null) {
            hostSurface.release();
            texture.release();
            return false;
         } else {
            Display hostDisplay = display.getDisplay();
            WebPresentation presentation = new WebPresentation(context, hostDisplay);
            presentation.show();
            // An earlier host whose dialog is gone is released before the new one replaces it.
            if (virtualDisplay != null) {
               virtualDisplay.release();
               surface.release();
               surfaceTexture.release();
            }
            surfaceTexture = texture;
            surface = hostSurface;
            virtualDisplay = display;
            dialogRef = new WeakReference(presentation);
            WebView webView = new WebView(context);
            configureWebView(webView);
            presentation.getContainer().addView(webView, new FrameLayout.LayoutParams(-1, -1));
            webViewRef = new WeakReference(webView);
            AppLogger.log("BridgePage", "Background host initialized with shared WebView");
            return true;
         }
      }
   }

   public static void runOnMain(Function0 block) {
      // Runs inline when already on the main thread and otherwise posts to the main handler,
      // because WebView calls must happen on the main thread.
      if (Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
         block.invoke();
      } else {
         mainHandler.post(new FunctionRunnable(block, 2));
      }

   }

   public static final void disposeWebView(Ref.BooleanRef done, Ref.ObjectRef timeoutRef, WebView webView, ResultCallback callback, CountDownLatch latch, FetchResult result) {
      // The done flag lets completion happen once; any later call returns without effect.
      if (!done.element) {
         done.element = true;
         Runnable timeout = (Runnable)timeoutRef.element;
         if (timeout != null) {
            // Removing the timeout runnable keeps it from firing after the result is in.
            mainHandler.removeCallbacks(timeout);
         }

         webView.stopLoading();
         // Loading about:blank resets the shared WebView for its next use; the callback gets the
         // result before the latch releases a thread waiting on it.
         webView.loadUrl("about:blank");
         callback.onResult(result);
         latch.countDown();
      }
   }

   public static final void disposeWebViewWithTasks(Ref.BooleanRef done, Ref.ObjectRef firstTaskRef, Ref.ObjectRef secondTaskRef, WebView webView, ResultCallback callback, CountDownLatch latch, RunResult result) {
      // Same once-only completion as disposeWebView, but it cancels two scheduled runnables
      // instead of one.
      if (!done.element) {
         done.element = true;
         Runnable firstTask = (Runnable)firstTaskRef.element;
         if (firstTask != null) {
            mainHandler.removeCallbacks(firstTask);
         }

         Runnable secondTask = (Runnable)secondTaskRef.element;
         if (secondTask != null) {
            mainHandler.removeCallbacks(secondTask);
         }

         webView.stopLoading();
         webView.loadUrl("about:blank");
         callback.onResult(result);
         latch.countDown();
      }
   }
}

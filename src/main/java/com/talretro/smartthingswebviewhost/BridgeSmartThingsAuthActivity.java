/*
 * Completes a browser sign-in by spotting a redirect URL and reading tokens from its fragment.
 * handleRedirect checks the URL and parses the fragment's sta, str and ste values. It stores them
 * through the ServerPrefs created in onCreate, sets resultState to AuthSuccess, and finishes with
 * an OK result that carries the expiry. onDestroy tears down the held WebView.
 */
package com.talretro.smartthingswebviewhost;

import kotlin.jvm.internal.Intrinsics;

import L.Z_2;
import L.d_2;
import L.m0_2;

import kotlin.text.StringsKt;

import ui.AuthPending;
import app.zalbetra.ui.AuthScreenContent;
import ui.AuthSuccess;

import app.store.ServerPrefs;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import b.l_2;

import c.g_2;

import org.json.JSONObject;

public final class BridgeSmartThingsAuthActivity extends l_2 {
    /**
     * Holds the sign-in outcome; handleRedirect sets it to AuthSuccess only after the tokens are
     * stored.
     */
    public final m0_2 resultState = d_2.L(AuthPending.INSTANCE, Z_2.f);
    public WebView webView;
    public ServerPrefs repository;

    /**
     * Returns true only when the URL was consumed and the activity is finishing. False means the
     * URL is not the redirect or lacks usable tokens.
     */
    public static final boolean handleRedirect(BridgeSmartThingsAuthActivity activity, String url) {
        try {
            // The prefix check ignores case, and any other URL is left to normal loading.
            if (!StringsKt.startsWith(url, "https://redirect-host.example/hub/", true)) {
                return false;
            }
            Uri uri = Uri.parse(url);
            String fragment = uri.getFragment();
            if (fragment == null) {
                fragment = "";
            }
            if (StringsKt.isBlank(fragment)) {
                return false;
            }
            // The tokens arrive in the fragment; parse it as a query string
            Uri queryParams = Uri.parse("https://dummy/?".concat(fragment));
            String queryParameter = queryParams.getQueryParameter("sta");
            if (queryParameter == null) {
                queryParameter = "";
            }
            String staToken = StringsKt.trim((CharSequence) queryParameter).toString();
            String queryParameter2 = queryParams.getQueryParameter("str");
            if (queryParameter2 == null) {
                queryParameter2 = "";
            }
            String strToken = StringsKt.trim((CharSequence) queryParameter2).toString();
            String queryParameter3 = queryParams.getQueryParameter("ste");
            // Example: ste=3600 gives expiresAt 3600, while ste=abc or a missing ste leaves 0,
            // which the check below rejects.
            long expiresAt = 0;
            if (queryParameter3 != null) {
                Long l = StringsKt.toLongOrNull(queryParameter3);
                if (l != null) {
                    expiresAt = l;
                }
            }
            // Tokens that are blank after trimming, or an expiry that is not positive, stop here
            // before anything is saved.
            if (StringsKt.isBlank(staToken) || StringsKt.isBlank(strToken) || expiresAt <= 0) {
                return false;
            }
            ServerPrefs repository = activity.repository;
            if (repository == null) {
                Intrinsics.throwUninitializedPropertyAccessException("repository");
                throw null;
            }
            String clientId = repository.getClientId();
            ServerPrefs repository2 = activity.repository;
            if (repository2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("repository");
                throw null;
            }
            // Uses the stored client secret, or the given default when none is saved; a null
            // becomes empty.
            String clientSecret = repository2.prefs.getString("st_client_secret", "<client-secret>");
            if (clientSecret == null) {
                clientSecret = "";
            }
            repository.saveTokens(staToken, strToken, expiresAt, clientId, clientSecret);
            activity.resultState.setValue(AuthSuccess.INSTANCE);
            // Result code -1 is RESULT_OK, and the extra is a JSON object such as
            // {"expiresAt":3600}.
            activity.setResult(-1, new Intent().putExtra("extra_result_json", new JSONObject().put("expiresAt", expiresAt).toString()));
            activity.finish();
            return true;
        } catch (Throwable e) {
            // A JSONException from put escapes unchecked through rethrow.
            throw rethrow(e);
        }
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before content is set, so handleRedirect finds it non-null.
        repository = new ServerPrefs(this, 0);
        g_2.a(this, new T.a_2(-128406510, new AuthScreenContent(this, 1), true));
    }

    @Override public void onDestroy() {
        // Stops loading and blanks the page before destroying, then drops the reference so nothing
        // touches a destroyed view. Each step is skipped when no WebView was attached.
        WebView wv = webView;
        if (wv != null) wv.stopLoading();
        WebView wv2 = webView;
        if (wv2 != null) wv2.loadUrl("about:blank");
        WebView wv4 = webView;
        if (wv4 != null) wv4.removeAllViews();
        WebView wv3 = webView;
        if (wv3 != null) wv3.destroy();
        webView = null;
        super.onDestroy();
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

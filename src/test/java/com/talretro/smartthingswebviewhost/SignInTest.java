/*
 * Exercises the SmartThings sign-in. MainActivity's card button launches
 * BridgeSmartThingsAuthActivity for a result; the test builds that activity from the launched
 * intent and plays its WebView client's callbacks with redirect URLs. A redirect to REDIRECT whose
 * fragment carries sta, str and a positive numeric ste stores the access token, refresh token and
 * expiry in the "bridge_server" preferences and finishes with RESULT_OK. That result is fed back
 * to MainActivity, whose card then shows the time left. Incomplete or foreign redirects store
 * nothing, only main-frame load errors are shown, and the back arrow cancels.
 */
package com.talretro.smartthingswebviewhost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

/** The SmartThings sign-in: the card's button, the sign-in page's redirect, the stored tokens and the card's status. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * The redirect the sign-in page must name in its redirect_uri parameter, and the only address
     * whose fragment is read.
     */
    private static final String REDIRECT = "https://redirect-host.example/hub/";

    private final AppHost host = new AppHost();
    /**
     * Kept so the same launch intent can be passed to receiveResult when the sign-in result comes
     * back.
     */
    private ShadowActivity.IntentForResult started;

    /** Clicks the card's button and starts the activity it asked for, as Android would. */
    private BridgeSmartThingsAuthActivity openSignIn(MainActivity main) {
        assertTrue(host.click(main, "SmartThings 인증"));
        // Pops the activity MainActivity launched for a result.
        started = shadowOf(main).getNextStartedActivityForResult();
        BridgeSmartThingsAuthActivity auth =
                Robolectric.buildActivity(BridgeSmartThingsAuthActivity.class, started.intent).setup().get();
        host.pump();
        return auth;
    }

    private static SharedPreferences prefs(Activity activity) {
        // The same preferences file the bridge server reads; the tests check its token keys.
        return activity.getSharedPreferences("bridge_server", 0);
    }

    @Test
    public void signInFromTheCardStoresTheTokensAndTheCardShowsTheTimeLeft() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        host.pump();
        assertTrue(AppHost.screen(main).contains("인증 상태: 미인증"));
        BridgeSmartThingsAuthActivity auth = openSignIn(main);
        assertTrue(AppHost.screen(auth).startsWith("[ArrowBack]\nSmartThings"));
        ShadowWebView page = shadowOf(auth.webView);
        // The redirect appears URL-encoded in the loaded sign-in address.
        assertTrue(page.getLastLoadedUrl().contains("redirect_uri=" + Uri.encode(REDIRECT)));

        // 3,650,000 ms is 60 minutes 50 seconds; the card shows "60", so partial minutes are
        // dropped, and the 50 seconds absorb the time that passes before the card is drawn.
        long expiresAt = System.currentTimeMillis() + 3_650_000L;
        // The fragment keys: sta holds the access token, str the refresh token and ste the expiry
        // in epoch milliseconds.
        page.getWebViewClient().onPageFinished(auth.webView, REDIRECT + "#sta=ACCESS&str=REFRESH&ste=" + expiresAt);

        assertEquals("ACCESS", prefs(auth).getString("st_access_token", null));
        assertEquals("REFRESH", prefs(auth).getString("st_refresh_token", null));
        assertEquals(expiresAt, prefs(auth).getLong("st_expires_at", 0));
        assertTrue(auth.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(auth).getResultCode());
        Intent result = shadowOf(auth).getResultIntent();
        // The result returned to the caller carries only the expiry, as JSON.
        assertEquals("{\"expiresAt\":" + expiresAt + "}", result.getStringExtra("extra_result_json"));

        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, result);
        host.pump();
        assertTrue(AppHost.screen(main), AppHost.screen(main).contains("인증 상태: 60분 남음"));

        // Resetting removes the stored tokens and the expiry and returns the card to the
        // unauthenticated status.
        assertTrue(host.click(main, "인증 초기화"));
        assertTrue(AppHost.screen(main).contains("인증 상태: 미인증"));
        assertFalse(prefs(main).contains("st_access_token"));
        assertFalse(prefs(main).contains("st_expires_at"));
    }

    @Test
    public void aRedirectWithoutItsFragmentIsReadFromTheAddressThePageReports() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BridgeSmartThingsAuthActivity auth = openSignIn(main);
        ShadowWebView page = shadowOf(auth.webView);
        // Without a fragment in the reported URL, the client asks the page for
        // window.location.href instead.
        page.getWebViewClient().onPageFinished(auth.webView, REDIRECT + "?state=x");
        assertEquals("window.location.href", page.getLastEvaluatedJavascript());

        // evaluateJavascript hands back a JSON-quoted string; the client unquotes it and reads the
        // fragment from it.
        page.getLastEvaluatedJavascriptCallback().onReceiveValue("\"" + REDIRECT + "#sta=A&str=R&ste=99999999999999\"");
        assertEquals("A", prefs(auth).getString("st_access_token", null));
        assertEquals(Activity.RESULT_OK, shadowOf(auth).getResultCode());
    }

    @Test
    public void incompleteOrForeignRedirectsStoreNothingAndPageErrorsAndTheBackArrowAreShown() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BridgeSmartThingsAuthActivity auth = openSignIn(main);
        WebViewClient client = shadowOf(auth.webView).getWebViewClient();
        // Rejected in turn: no ste, a non-numeric ste, ste of zero, a blank access token, no str,
        // an empty fragment, and the right fragment on another host.
        for (String url : new String[] {
                REDIRECT + "#sta=A&str=R", REDIRECT + "#sta=A&str=R&ste=soon", REDIRECT + "#sta=A&str=R&ste=0",
                REDIRECT + "#sta=%20&str=R&ste=5", REDIRECT + "#sta=A&ste=5", REDIRECT + "#",
                "https://other.example/hub/#sta=A&str=R&ste=5"}) {
            client.onPageFinished(auth.webView, url);
            // An empty getAll() shows that no key was written for this URL.
            assertTrue(url, prefs(auth).getAll().isEmpty());
            assertFalse(url, auth.isFinishing());
        }

        // The subframe error is ignored; only the main-frame error reaches the screen.
        client.onReceivedError(auth.webView, request(false), error("subframe failed"));
        client.onReceivedError(auth.webView, request(true), error("net::ERR_NAME_NOT_RESOLVED"));
        host.pump();
        String shown = AppHost.screen(auth);
        assertTrue(shown, shown.contains("net::ERR_NAME_NOT_RESOLVED"));
        assertFalse(shown.contains("subframe failed"));

        // The back arrow shows on screen as "ArrowBack".
        assertTrue(host.click(auth, "ArrowBack"));
        assertTrue(auth.isFinishing());
        // Backing out finishes with RESULT_CANCELED and leaves the preferences empty.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(auth).getResultCode());
        assertTrue(prefs(auth).getAll().isEmpty());
    }

    private static WebResourceRequest request(boolean mainFrame) {
        // Implements only the methods a WebResourceRequest requires; isForMainFrame selects which
        // error is shown.
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(REDIRECT); }
            @Override public boolean isForMainFrame() { return mainFrame; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    private static WebResourceError error(String description) {
        return new WebResourceError() {
            @Override public int getErrorCode() { return -2; }
            @Override public CharSequence getDescription() { return description; }
        };
    }
}

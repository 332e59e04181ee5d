/*
 * Tests BridgeServerService against a local SmartThingsServer on a free port, whose API and token
 * URLs reach the service through the smartthings.api.base and smartthings.token.url system
 * properties set before each test. One test starts the service from the main screen, so it binds
 * port 8088 and runs its refresh loop. The others create the service without starting it and feed
 * single HTTP requests to handleConnection over a loopback socket pair. The tests cover token
 * refresh timing and failures, forwarding rules, child-device summaries, and the /api/web and
 * /api/webview routes driven through the shared BridgeHost WebView. After each test the services
 * are destroyed, the server stopped and the properties cleared.
 */
package com.talretro.smartthingswebviewhost.service;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.view.Surface;
import android.webkit.WebView;

import com.talretro.smartthingswebviewhost.AppHost;
import com.talretro.smartthingswebviewhost.MainActivity;

import app.bridge.BridgeHost;
import app.store.ServerPrefs;
import standin.SmartThingsServer;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.concurrent.CompletableFuture;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

/** The bridge server (port 8088): forwarding with the SmartThings token, its refresh, child summaries, page results. */
@RunWith(RobolectricTestRunner.class)
public class BridgeServerTest {
    /**
     * Hosts the services started from the screen and pumps the looper while they work.
     */
    private final AppHost host = new AppHost();
    private SmartThingsServer st;
    /**
     * Set only by created(); null when a test uses the screen instead.
     */
    private ServiceController<BridgeServerService> direct;

    @Before
    public void startStandIn() throws Exception {
        // Port 0 lets the system pick a free port; baseUrl() and tokenUrl() report the address it
        // got.
        st = new SmartThingsServer(0);
        // Set before any service is created in the test, so the service sees these URLs instead of
        // the public ones.
        System.setProperty("smartthings.api.base", st.baseUrl());
        System.setProperty("smartthings.token.url", st.tokenUrl());
    }

    @After
    public void stopAll() {
        if (direct != null) direct.destroy();
        host.services.values().forEach(ServiceController::destroy);
        st.stop();
        System.clearProperty("smartthings.api.base");
        System.clearProperty("smartthings.token.url");
    }

    /** A service created but not started: its handler is called straight, no port is bound. */
    private BridgeServerService created(long expiresInMs) {
        // Created but never started, so no port is bound; tests call its handler or its methods
        // directly.
        direct = Robolectric.buildService(BridgeServerService.class).create();
        BridgeServerService service = direct.get();
        // signIn() returns the access and refresh tokens the server will accept, in that order.
        String[] issued = st.signIn();
        // The expiry is relative to now: 1,700,000 ms (about 28 minutes) lies inside the 30-minute
        // refresh window, while 86,400,000 ms (24 hours) does not.
        service.repository.saveTokens(issued[0], issued[1], System.currentTimeMillis() + expiresInMs, st.clientId, st.clientSecret);
        return service;
    }

    @Test
    public void cardToggleStartsTheServerWhichRefreshesTheTokenAndForwardsWithIt() throws Exception {
        String[] issued = st.signIn();
        ServerPrefs prefs = new ServerPrefs(RuntimeEnvironment.getApplication(), 0);
        // 600,000 ms is 10 minutes, well inside the 30-minute window, so the refresh loop must
        // replace this token.
        prefs.saveTokens(issued[0], issued[1], System.currentTimeMillis() + 600_000L, st.clientId, st.clientSecret);
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        // The bridge card comes first: its toggle is the first [시작].
        assertTrue(host.click(screen.get(), "시작"));
        // Gives the started service time to come up and the screen time to redraw.
        host.runFor(Duration.ofMillis(300));
        // Once started, the bridge card's button reads "중지" instead of "시작".
        assertTrue(AppHost.screen(screen.get()).startsWith("SmartWeb\n[서버]\n[설정]\n브리지 서버 (ZalbeTra 호환)\n[중지]\n"));
        // The refresh loop replaces the token that expires within 30 minutes.
        for (int i = 0; i < 400 && issued[0].equals(prefs.prefs.getString("st_access_token", null)); i++) {
            host.runFor(Duration.ofMillis(50));
        }
        assertNotEquals(issued[0], prefs.prefs.getString("st_access_token", null));

        // A null target sends the request to the running service on port 8088.
        String answer = host.await(send(null, "GET /api/forward?url=" + Uri.encode(st.baseUrl() + "/v1/devices/" + st.hubId), ""));
        assertTrue(answer, answer.startsWith("HTTP/1.1 200") && answer.contains("\"label\":\"Living room hub\""));

        assertTrue(host.click(screen.get(), "중지"));
        host.runFor(Duration.ofMillis(200));
        // Stopping removes the service from the host's services.
        assertTrue(host.services.isEmpty());
        // Binding 8088 succeeds only if the stopped service released the port; otherwise this
        // throws.
        new ServerSocket(BridgeServerService.PORT).close();
        screen.destroy();
    }

    @Test
    public void tokenIsRefreshedOnlyNearExpiryAndAFailedRefreshThrowsOrFallsBackToTheStoredOne() {
        BridgeServerService service = created(1_700_000L);
        ServerPrefs prefs = service.repository;
        String old = prefs.prefs.getString("st_access_token", null), spent = prefs.prefs.getString("st_refresh_token", null);
        // false means a failed refresh throws; true, as used below, falls back to the stored
        // access token.
        String fresh = service.getValidAccessToken(false);
        assertNotEquals(old, fresh);
        assertEquals(fresh, prefs.prefs.getString("st_access_token", null));
        assertNotEquals(spent, prefs.prefs.getString("st_refresh_token", null));
        // The refreshed expiry is about 24 hours ahead, give or take a minute.
        assertEquals(86_400_000L, prefs.prefs.getLong("st_expires_at", 0) - System.currentTimeMillis(), 60_000L);
        String next = prefs.prefs.getString("st_refresh_token", null);
        // A second call within the valid window returns the same token and keeps the refresh token
        // unchanged.
        assertEquals(fresh, service.getValidAccessToken(false));
        assertEquals("a valid token is not refreshed", next, prefs.prefs.getString("st_refresh_token", null));

        // Expiry 0 forces a refresh with the refresh token already spent, which the server rejects
        // with HTTP 400.
        prefs.saveTokens(fresh, spent, 0L, st.clientId, st.clientSecret);
        assertEquals("SmartThings token refresh HTTP 400", assertThrows(IllegalStateException.class, () -> service.getValidAccessToken(false)).getMessage());
        assertEquals(fresh, service.getValidAccessToken(true));
        // With no refresh token stored, the call fails before any request with the
        // missing-credentials message.
        prefs.prefs.edit().remove("st_refresh_token").commit();
        assertEquals("SmartThings 인증 정보가 없습니다.", assertThrows(IllegalStateException.class, () -> service.getValidAccessToken(false)).getMessage());
    }

    /** The token goes only to SmartThings API calls without their own Authorization; method and body pass; bad requests. */
    @Test
    public void forwardKeepsTheCallersAuthorizationAndBodyAndRejectsBadRequests() throws Exception {
        BridgeServerService service = created(86_400_000L);
        String other = "http://localhost:" + st.port() + "/v1/devices";
        // The token is not added to this address, so the server answers 401.
        assertTrue(host.await(send(service, "GET /api/forward?url=" + Uri.encode(other), "")).startsWith("HTTP/1.1 401"));
        // The caller's own Authorization header is kept rather than replaced by the stored token,
        // so the server rejects "mine" with its UnauthorizedError.
        String own = host.await(send(service, "GET /api/forward?url=" + Uri.encode(st.baseUrl() + "/v1/devices") + "\r\nAuthorization: Bearer mine", ""));
        assertTrue(own, own.startsWith("HTTP/1.1 401") && own.contains("UnauthorizedError"));
        String refresh = service.repository.prefs.getString("st_refresh_token", null);
        // Method, content type and body pass through unchanged, so this refresh grant to the token
        // URL succeeds with the stored refresh token.
        String grant = host.await(send(service, "POST /api/forward?url=" + Uri.encode(st.tokenUrl()) + "\r\nContent-Type: application/x-www-form-urlencoded",
                "grant_type=refresh_token&refresh_token=" + refresh + "&client_id=" + st.clientId + "&client_secret=" + st.clientSecret));
        assertTrue(grant, grant.startsWith("HTTP/1.1 200") && new JSONObject(body(grant)).has("access_token"));

        // A non-http URL and a status request without ids are both answered with 400.
        for (String bad : new String[] {"/api/web?url=ftp%3A%2F%2Fx", "/api/child-devices-status"}) {
            assertTrue(bad, host.await(send(service, "GET " + bad, "")).startsWith("HTTP/1.1 400"));
        }
        assertTrue(host.await(send(service, "GET /api/other", "")).startsWith("HTTP/1.1 404"));
    }

    @Test
    public void childStatusAnswersEachLabelAndSummaryWithShortUnitsInTheAskedOrder() throws Exception {
        BridgeServerService service = created(86_400_000L);
        // fetchSmartThings returns a pair whose second part is the parsed JSON body.
        JSONArray children = service.fetchSmartThings("/v1/devices/" + st.hubId).getSecond().getJSONArray("childDevices");
        // The ids come in the order 2, 0, 1 with a space after one comma, followed by an unknown
        // id.
        String ids = children.getJSONObject(2).getString("deviceId") + "," + children.getJSONObject(0).getString("deviceId") + ", "
                + children.getJSONObject(1).getString("deviceId") + ",missing";
        String status = body(host.await(send(service, "GET /api/child-devices-status?ids=" + Uri.encode(ids), "")));
        // The answer follows the asked order, ignores the space, and gives the unknown id its own
        // id as label and an empty summary.
        assertEquals("[{\"label\":\"Desk lamp\",\"summary\":\"switch:on, power:7.2W\"},"
                + "{\"label\":\"Living room sensor\",\"summary\":\"temperature:23.5\ub3c4, humidity:41%, battery:87%\"},"
                + "{\"label\":\"Air monitor\",\"summary\":\"fineDustLevel:12\u03bcg, dustLevel:20\u03bcg, carbonDioxide:612ppm\"},"
                + "{\"label\":\"missing\",\"summary\":\"\"}]", status);
    }

    /** /api/web and /api/webview under Robolectric: the page client's callbacks get the values a page would give. */
    @Test
    public void pageRoutesAnswerTheFinishedHtmlThePolledResultOrTheTimeout() throws Exception {
        BridgeServerService service = created(86_400_000L);
        // The request is sent before the page exists; its answer arrives only after the page
        // finishes and its HTML is read.
        CompletableFuture<String> web = send(service, "GET /api/web?url=" + Uri.encode("http://page.example/a"), "");
        WebView view = loaded("http://page.example/a");
        shadowOf(view).getWebViewClient().onPageFinished(view, "http://page.example/a");
        String title = view.getTitle();
        // The callback gets the HTML as a JSON-quoted string, which the route unquotes into the
        // html field.
        shadowOf(view).getLastEvaluatedJavascriptCallback().onReceiveValue("\"<html><body>hi\\n</body></html>\"");
        String pageAnswer = body(host.await(web));
        assertEquals("{\"ok\":true,\"url\":\"http://page.example/a\",\"title\":\"" + title + "\",\"html\":\"<html><body>hi\\n</body></html>\"}", pageAnswer);

        // timeout=5 gives the polled script five seconds to produce a result.
        CompletableFuture<String> run = send(service, "POST /api/webview?url=" + Uri.encode("http://page.example/b") + "&timeout=5", "");
        view = loaded("http://page.example/b");
        shadowOf(view).getWebViewClient().onPageFinished(view, "http://page.example/b");
        // Every 500 ms of looper time a new poll is evaluated; null and non-JSON values are
        // skipped, and the first JSON value becomes the result.
        for (String value : new String[] {"null", "\"not json\"", "\"{\\\"ok\\\":true,\\\"n\\\":3}\""}) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            shadowOf(view).getLastEvaluatedJavascriptCallback().onReceiveValue(value);
        }
        assertEquals("{\"ok\":true,\"url\":\"http://page.example/b\",\"result\":{\"ok\":true,\"n\":3}}", body(host.await(run)));

        CompletableFuture<String> late = send(service, "GET /api/webview?url=" + Uri.encode("http://page.example/c") + "&timeout=1", "");
        view = loaded("http://page.example/c");
        shadowOf(view).getWebViewClient().onPageFinished(view, "http://page.example/c");
        // With timeout=1, one second of looper time without a result answers ok false with the
        // error "timeout".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("{\"ok\":false,\"url\":\"http://page.example/c\",\"error\":\"timeout\",\"result\":\"\"}", body(host.await(late)));

        // A host whose dialog is gone is built anew, and the old one's surface is released.
        Surface first = BridgeHost.surface;
        // Dismissing the presentation makes initHost build a new host and release the old surface.
        BridgeHost.getPresentation().dismiss();
        assertTrue(BridgeHost.initHost(RuntimeEnvironment.getApplication()));
        assertFalse(first.isValid());
    }

    /** Pumps until the shared WebView has been told to load the URL. */
    private WebView loaded(String url) throws Exception {
        // Pumps up to 1000 × 20 ms = 20 s before giving up.
        for (int i = 0; i < 1000; i++) {
            WebView view = BridgeHost.getWebView();
            if (view != null && url.equals(shadowOf(view).getLastLoadedUrl())) return view;
            host.runFor(Duration.ofMillis(20));
        }
        throw new AssertionError("not loaded: " + url);
    }

    /** The answer's body, with JSON's escaped slashes read back. */
    private static String body(String response) {
        // Skips the headers up to the blank line, then turns the JSON's "\/" back into "/".
        return response.substring(response.indexOf("\r\n\r\n") + 4).replace("\\/", "/");
    }

    /** The request line (and headers) and body, sent to the direct service's handler or else to port 8088, from another thread. */
    private CompletableFuture<String> send(BridgeServerService to, String head, String body) {
        // Content-Length counts UTF-8 bytes, not characters.
        byte[] request = (head + " HTTP/1.1\r\nContent-Length: " + body.getBytes(UTF_8).length + "\r\n\r\n" + body).getBytes(UTF_8);
        return CompletableFuture.supplyAsync(() -> {
            // A loopback server socket with a backlog of one accepts the client's connection; it
            // is unused when the request goes to port 8088.
            try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
                 Socket client = to == null ? new Socket("127.0.0.1", BridgeServerService.PORT) : new Socket(server.getInetAddress(), server.getLocalPort())) {
                // The connection already waits in the backlog, so the whole request is written
                // before accept.
                client.getOutputStream().write(request);
                if (to != null) {
                    try (Socket accepted = server.accept()) {
                        // The service's handler runs on this pool thread; closing the accepted
                        // socket afterwards ends the stream the client reads.
                        BridgeServerService.handleConnection(to, accepted);
                    }
                }
                // Reads until the server side closes, giving the whole response as text.
                return new String(client.getInputStream().readAllBytes(), UTF_8);
            } catch (Exception e) {
                // Checked exceptions are wrapped so that the future completes exceptionally.
                throw new IllegalStateException(e);
            }
        });
    }
}

/*
 * Tests the ThinQ event path against a local ThinQServer whose base URL goes into the system
 * property thinq.api.base for the whole class. A bridge server on port 8088, started from the
 * card, takes callback registrations that start and stop a ThinQMqttService. The service connects
 * over MQTT with a certificate it caches per token and posts each published event to every
 * callback. A loopback HttpServer records those posts as "method uri body" in a queue. Some tests
 * build the service directly and call its connect, push and reconnect code. The await and publish
 * helpers keep the host's looper running while they wait.
 */
package com.talretro.smartthingswebviewhost.service;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;
import com.talretro.smartthingswebviewhost.AppHost;
import com.talretro.smartthingswebviewhost.MainActivity;

import app.bridge2.ClientIdGenerator;
import app.bridge2.MqttReconnectTask;
import app.bridge2.PushEventSender;
import app.store.CallbackEntry;
import app.store.CertificateCache;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.ExecutorsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import standin.ThinQServer;

import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.time.Duration;
import java.util.List;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

/** ThinQ events: the bridge route, the MQTT client on the certificate it caches, pushes to callbacks, reconnect. */
@RunWith(RobolectricTestRunner.class)
public class ThinQEventsTest {
    /**
     * Shared by every test in the class; each test issues its own tokens from it with createPat.
     */
    private static ThinQServer thinq;
    private final AppHost host = new AppHost();
    private final BlockingQueue<String> events = new LinkedBlockingQueue<>();
    private HttpServer callbacks;
    private String callbackUrl;
    /**
     * Built by service(), outside host.services, so stopAll destroys it separately.
     */
    private ServiceController<ThinQMqttService> direct;

    @BeforeClass
    public static void startThinQ() throws Exception {
        thinq = new ThinQServer(0, 0);
        // Connections reach the API through this property; the certificate test points it
        // elsewhere for a while.
        System.setProperty("thinq.api.base", thinq.baseUrl());
    }

    @AfterClass
    public static void stopThinQ() throws Exception {
        thinq.stop();
        System.clearProperty("thinq.api.base");
    }

    @Before
    public void startCallbacks() throws Exception {
        callbacks = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        callbacks.createContext("/", ex -> {
            // Records the whole request URI, so pushes show up as "/hub/thinq/event" and
            // "/hub/two/thinq/event".
            events.add(ex.getRequestMethod() + " " + ex.getRequestURI() + " " + new String(ex.getRequestBody().readAllBytes(), UTF_8));
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        callbacks.start();
        // The trailing slash means the service's "thinq/event" suffix lands under /hub/.
        callbackUrl = "http://127.0.0.1:" + callbacks.getAddress().getPort() + "/hub/";
    }

    @After
    public void stopAll() {
        if (direct != null) direct.destroy();
        host.services.values().forEach(ServiceController::destroy);
        host.services.clear();
        callbacks.stop(0);
    }

    /**
     * Runs the job on a new thread while this thread runs the host in 50 ms steps for up to 20 s.
     * The final get waits 1 s more and throws if the job has still not finished.
     */
    private <T> T await(Callable<T> job) throws Exception {
        CompletableFuture<T> result = new CompletableFuture<>();
        new Thread(() -> {
            try { result.complete(job.call()); } catch (Throwable e) { result.completeExceptionally(e); }
        }).start();
        for (long end = System.nanoTime() + 20_000_000_000L; !result.isDone() && System.nanoTime() < end; ) host.runFor(Duration.ofMillis(50));
        return result.get(1, TimeUnit.SECONDS);
    }

    private String post(String path, JSONObject body) throws Exception {
        return await(() -> {
            // The bridge server's fixed port.
            HttpURLConnection conn = (HttpURLConnection) new URL("http://127.0.0.1:8088" + path).openConnection();
            conn.setDoOutput(true);
            conn.getOutputStream().write(body.toString().getBytes(UTF_8));
            // HttpURLConnection's getInputStream throws on error statuses, so only successful
            // answers come back as a string.
            return conn.getResponseCode() + " " + new String(conn.getInputStream().readAllBytes(), UTF_8);
        });
    }

    /** Publishes until the stand-in counts the given number of subscribed clients. */
    private void publish(String event, int clients) throws Exception {
        // -1 never equals a client count, so the loop always publishes at least once.
        int got = -1;
        // At most 200 tries, about 10 s of host time, before the assert reports the last count.
        for (int i = 0; i < 200 && got != clients; i++) {
            // The first try publishes without running the host first.
            host.runFor(Duration.ofMillis(i == 0 ? 0 : 50));
            // Returns the number of subscribed clients the event was sent to.
            got = thinq.publishEvent(event);
        }
        assertEquals("subscribed clients", clients, got);
    }

    private ThinQMqttService service() {
        direct = Robolectric.buildService(ThinQMqttService.class).create();
        return direct.get();
    }

    private static void connect(ThinQMqttService service, String pat) throws Exception {
        // connectInternal is a suspend function, so from Java it takes the continuation c;
        // runBlocking waits for it and rethrows its exception.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> service.connectInternal(pat, "KR", c));
    }

    @Test
    public void callbackRegisteredThroughTheBridgeGetsPublishedEventsUntilUnregistered() throws Exception {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(AppHost.screen(screen.get()), host.click(screen.get(), "브리지 서버 (ZalbeTra 호환) 시작"));
        host.runFor(Duration.ofMillis(200));
        // The label followed by "[중지]" shows the bridge is running; a taken 8088 would leave it
        // stopped.
        assertTrue("8088 busy? " + AppHost.screen(screen.get()), AppHost.screen(screen.get()).contains("브리지 서버 (ZalbeTra 호환)\n[중지]"));
        String pat = thinq.createPat(), second = callbackUrl + "two";
        // The first URL gives 1 callback, the second gives 2, and the repeat of the second stays
        // at 2.
        for (String url : new String[] {callbackUrl, second, second}) {
            assertEquals("200 {\"ok\":true,\"callbacks\":" + (url.equals(callbackUrl) ? 1 : 2) + "}",
                    post("/api/thinq/register", new JSONObject().put("callbackUrl", url).put("pat", pat).put("country", "KR")));
        }
        // Each register reconnects: a client being replaced may drop an event, so it is published until one arrives.
        String first = null;
        for (int i = 0; i < 5 && first == null; i++) {
            // Both callbacks use the same token, yet exactly one subscribed client is expected.
            publish("{\"deviceId\":\"washer-1\"}", 1);
            first = events.poll(5, TimeUnit.SECONDS);
        }
        // One event goes to both callbacks in either order, so the two polls are compared as a
        // set.
        assertEquals(Set.of("POST /hub/thinq/event {\"deviceId\":\"washer-1\"}", "POST /hub/two/thinq/event {\"deviceId\":\"washer-1\"}"),
                Set.of(first, events.poll(10, TimeUnit.SECONDS)));

        assertEquals("200 {\"ok\":true,\"callbacks\":1}", post("/api/thinq/unregister", new JSONObject().put("callbackUrl", callbackUrl)));
        host.runFor(Duration.ofMillis(200));
        // With one callback left the service keeps running.
        assertTrue(host.services.containsKey(ThinQMqttService.class.getName()));
        assertEquals("200 {\"ok\":true,\"callbacks\":0}", post("/api/thinq/unregister", new JSONObject().put("callbackUrl", second)));
        host.runFor(Duration.ofMillis(200));
        // The last unregister stops the service.
        assertFalse(host.services.containsKey(ThinQMqttService.class.getName()));
        // A count of 0 subscribed clients confirms the MQTT client is gone, and nothing is posted.
        publish("{}", 0);
        assertNull(events.poll());
        screen.destroy();
    }

    /** No certificate without a valid token; one is issued and cached for a token, then used without the API. */
    @Test
    public void certificateIsIssuedOnceAndThenTakenFromTheCache() throws Exception {
        ThinQMqttService service = service();
        try {
            // The API rejects the token, and the service raises IllegalStateException with the
            // HTTP status in its message.
            connect(service, "not-a-thinq-token");
            fail("connected without a valid token");
        } catch (IllegalStateException expected) {
            assertTrue(expected.getMessage(), expected.getMessage().contains("HTTP 401"));
        }
        String pat = thinq.createPat();
        connect(service, pat);
        CertificateCache cached = service.repository.getCertificate(pat);
        assertNotNull(cached);
        // Derived from the token alone: "thinq-android-" plus 16 hex digits, and the service's
        // client uses the same id.
        String clientId = ClientIdGenerator.clientIdFor(pat);
        assertTrue(clientId, clientId.matches("thinq-android-[0-9a-f]{16}"));
        assertEquals(clientId, service.mqttClient.getClientId());
        // The subscription topic is stored with the certificate and built from the client id.
        assertEquals("app/clients/" + clientId + "/push", cached.topicSubscription);
        // A freshly issued token has no entry, so the cache is keyed by token.
        assertNull(service.repository.getCertificate(thinq.createPat()));

        // Port 1 refuses connections, so this connect can succeed only from the cache.
        System.setProperty("thinq.api.base", "http://127.0.0.1:1");
        try {
            connect(service, pat);
        } finally {
            // Restored even if connect throws, so later tests reach the server again.
            System.setProperty("thinq.api.base", thinq.baseUrl());
        }
        // The cached entry is unchanged after the cache-only connect.
        assertEquals(cached, service.repository.getCertificate(pat));
        // The cache-only connect is actually subscribed: one client receives the event.
        publish("{}", 1);
    }

    /** A reply clears a callback's failure count; the third failed post in a row unregisters it, and only it. */
    @Test
    public void thirdFailedPushUnregistersTheCallback() throws Exception {
        ThinQMqttService service = service();
        // Port 1 refuses connections, so every post to this URL fails.
        String dead = "http://127.0.0.1:1/hub";
        service.repository.register(dead, "pat", "KR");
        service.repository.register(callbackUrl, "pat", "KR");
        // A snapshot in registration order: entry 0 is the dead URL and entry 1 the recorder.
        List<CallbackEntry> entries = service.repository.getAll();
        JSONObject event = new JSONObject().put("deviceId", "d1");
        for (int failures = 1; failures <= 3; failures++) {
            assertEquals(2, service.repository.getAll().size());
            // send() finishes before returning, so the failure count can be checked right away.
            new PushEventSender(entries.get(0), event, service).send();
            // Trace: after failure 1 the count is 1, after 2 it is 2, and on the third the entry
            // is unregistered and its count removed (null).
            assertEquals(failures < 3 ? (Integer) failures : null, service.getPushFailureCount().get(dead));
        }
        assertEquals(1, service.repository.getAll().size());
        assertEquals(callbackUrl, service.repository.getAll().get(0).callbackUrl);

        // Preset to 2, one short of removal; a successful post must clear it instead of raising it
        // to 3.
        service.getPushFailureCount().put(callbackUrl, 2);
        new PushEventSender(entries.get(1), event, service).send();
        assertEquals("POST /hub/thinq/event {\"deviceId\":\"d1\"}", events.poll(5, TimeUnit.SECONDS));
        assertNull(service.getPushFailureCount().get(callbackUrl));
    }

    /** Reconnect waits 30 s (on the coroutine's clock), then connects with the first registration, if any. */
    @Test
    public void reconnectWaitsThirtySecondsThenConnectsTheFirstRegistration() throws Exception {
        ThinQMqttService service = service();
        List<Long> delays = new CopyOnWriteArrayList<>();
        // Records each positive delay in milliseconds and runs the task at once, so the
        // coroutine's 30 s waits cost no real time.
        ScheduledThreadPoolExecutor clock = new ScheduledThreadPoolExecutor(1) {
            @Override
            public ScheduledFuture<?> schedule(Runnable command, long delay, TimeUnit unit) {
                // Zero-delay scheduling is not recorded, so only real waits are counted.
                if (delay > 0) delays.add(unit.toMillis(delay));
                return super.schedule(command, 0, unit);
            }
        };
        try {
            MqttReconnectTask task = new MqttReconnectTask(service);
            // With no registrations the task waits and then leaves the client unset.
            BuildersKt.runBlocking(ExecutorsKt.from(clock), (scope, c) -> task.run(c));
            assertNull("nothing registered, nothing to connect", service.mqttClient);
            service.repository.register(callbackUrl, thinq.createPat(), "KR");
            // The second registration has an invalid token, yet the connect succeeds, so only the
            // first registration is used.
            service.repository.register("http://127.0.0.1:1/other", "not-a-thinq-token", "KR");
            BuildersKt.runBlocking(ExecutorsKt.from(clock), (scope, c) -> task.run(c));
            // One 30 000 ms wait per run, two runs.
            assertEquals(List.of(30_000L, 30_000L), delays);
            assertTrue(service.mqttClient.isConnected());
            publish("{\"deviceId\":\"d2\"}", 1);
            assertEquals("POST /hub/thinq/event {\"deviceId\":\"d2\"}", events.poll(10, TimeUnit.SECONDS));
        } finally {
            clock.shutdownNow();
        }
    }
}

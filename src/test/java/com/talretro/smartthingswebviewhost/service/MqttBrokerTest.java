/*
 * Tests an MQTT broker service on fixed ports 1883 and 8089 in two ways. Some tests drive it from
 * the main screen's card, clicking start and stop and reading the screen text. Others call the
 * static handlers handleMqttClient and handleHttpClient directly, on a service that was created
 * but never started. A loopback HttpServer records each callback the service posts in a queue, and
 * the tests poll that queue with timeouts. Helpers build raw MQTT frames and HTTP POSTs byte for
 * byte. Tests that start the real server check at the end that both ports can be bound again.
 */
package com.talretro.smartthingswebviewhost.service;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.talretro.smartthingswebviewhost.AppHost;
import com.talretro.smartthingswebviewhost.MainActivity;

import app.bridge.MessageStore;
import app.bridge2.PublishPacket;
import model.ServerState;
import registration.CallbackRegistration;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

/** The MQTT broker (1883) and its registration server (8089): the card, the packets, the registrations. */
@RunWith(RobolectricTestRunner.class)
public class MqttBrokerTest {

    /**
     * Created anew for each test; its services map holds the service controllers that stop()
     * destroys, including those added by created().
     */
    private final AppHost host = new AppHost();
    /**
     * Filled on the hub's handler thread and polled with timeouts by the tests; a null poll means
     * no callback arrived within that time.
     */
    private final BlockingQueue<String> callbacks = new LinkedBlockingQueue<>();
    private HttpServer hub;

    /** A hub in the test: each callback arrives as "path body". */
    @Before
    public void startHub() throws IOException {
        // Port 0 takes a free port, which hubUrl reads back, so callback URLs can only be built
        // after this has run.
        hub = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        hub.createContext("/", exchange -> {
            // Each record is the method, the path without its query, and the body, joined by
            // spaces, for example "POST /st {...}".
            callbacks.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " "
                    + new String(exchange.getRequestBody().readAllBytes(), UTF_8));
            // A length of -1 sends the 200 with no body; close ends the exchange so the service's
            // post completes.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        hub.start();
    }

    @After
    public void stop() {
        hub.stop(0);
        // Destroys every tracked controller, both the card-started services and those from
        // created().
        host.services.values().forEach(service -> service.destroy());
    }

    @Test
    public void cardToggleRegistersAndForwardsPublishes() throws Exception {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        // The start button's label on the MQTT card; the assert requires the click to succeed.
        assertTrue(host.click(screen.get(), "MQTT 서버 시작"));
        // Runs the host for 200 ms so the service can bind both ports before the card text is
        // read.
        host.runFor(Duration.ofMillis(200));
        assertTrue(AppHost.screen(screen.get()), AppHost.screen(screen.get()).contains("포트 1883 과 8089 에서 동작합니다."));

        // The raw request goes out from another thread while the main looper keeps running, so the
        // service can answer.
        String answer = host.whilePumping(() -> exchange(new Socket("127.0.0.1", 8089),
                post("/api/register", "{\"topicFilter\":\"sensor/#\",\"callbackUrl\":\"" + hubUrl("/st") + "\"}")));
        // The body is JSON that ends with the count of registrations, 1 after this first register.
        assertTrue(answer, answer.startsWith("HTTP/1.1 200") && answer.endsWith("\"registrations\":1}"));

        String received = host.whilePumping(() -> {
            // The filter sensor/+ matches sensor/temp, and so does the registered sensor/#, so one
            // publish reaches both the MQTT subscriber and the HTTP callback.
            MqttClient client = new MqttClient("tcp://127.0.0.1:1883", "esphome", new MemoryPersistence());
            client.connect();
            CompletableFuture<String> message = new CompletableFuture<>();
            // Completes the future with "topic=payload", the string compared below.
            client.subscribe("sensor/+", 1, (topic, m) -> message.complete(topic + "=" + new String(m.getPayload(), UTF_8)));
            // Published at QoS 2 while the subscription asked for QoS 1.
            client.publish("sensor/temp", "21.5".getBytes(UTF_8), 2, false);
            // Waits at most 5 s; a missing delivery fails with a timeout.
            String got = message.get(5, TimeUnit.SECONDS);
            client.disconnect();
            client.close();
            return got;
        });
        assertEquals("sensor/temp=21.5", received);
        String callback = callbacks.poll(5, TimeUnit.SECONDS);
        // The callback body is JSON in which the topic's slash is escaped as "\/".
        assertTrue(callback, callback.startsWith("POST /st {") && callback.contains("\"topic\":\"sensor\\/temp\"")
                && callback.contains("\"payload\":\"21.5\""));
        host.runFor(Duration.ofMillis(100));
        // The card shows the registration count after the delivery.
        assertTrue(AppHost.screen(screen.get()), AppHost.screen(screen.get()).contains("등록 수: 1개"));

        assertTrue(host.click(screen.get(), "MQTT 서버 중지"));
        host.runFor(Duration.ofMillis(200));
        assertTrue(host.services.isEmpty());
        // freePorts throws if either port is still bound, so this checks that stopping released
        // both.
        freePorts();
        screen.destroy();
    }

    /** A port taken: the card shows why, the service stops and the other port is let go. */
    @Test
    public void bindFailureShowsItsMessage() throws Exception {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        // Holding 8089 makes the registration server's bind fail while 1883 stays free.
        try (ServerSocket taken = new ServerSocket(8089)) {
            assertTrue(host.click(screen.get(), "MQTT 서버 시작"));
            host.runFor(Duration.ofMillis(200));
        }
        // The message names the port that was taken.
        assertTrue(AppHost.screen(screen.get()), AppHost.screen(screen.get()).contains("포트 8089을 사용할 수 없습니다."));
        assertTrue(host.services.isEmpty());
        // The default is true, so false means the service wrote enabled=false when the bind
        // failed.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("mqtt_server", 0).getBoolean("enabled", true));
        // Binding both ports shows that 1883, which may have been bound first, was released again.
        freePorts();
        screen.destroy();
    }

    /** One connection through every packet type, byte for byte, with a remaining length over 127. */
    @Test
    public void packetCodecAnswersAndDeliversToMatchingSubscriptions() throws Exception {
        MqttServerService service = created();
        // A 200-byte payload pushes the remaining length past 127, so it takes two length bytes.
        byte[] big = new byte[200];
        ByteArrayOutputStream in = new ByteArrayOutputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // CONNECT: protocol name "MQTT", level 4, flags 2 (clean session), keep-alive 60 s, client
        // id "c1".
        in.write(packet(0x10, str("MQTT"), new byte[] {4, 2, 0, 60}, str("c1")));
        // CONNACK with session-present 0 and return code 0.
        out.write(new byte[] {0x20, 2, 0, 0});
        // SUBSCRIBE, packet id 5: a/+/c at QoS 1 and x/# at QoS 0; the 0x82 header carries the
        // required flag bits 0010.
        in.write(packet(0x82, new byte[] {0, 5}, str("a/+/c"), new byte[] {1}, str("x/#"), new byte[] {0}));
        // SUBACK for id 5 grants QoS 0 to both filters, including the one asked at 1.
        out.write(new byte[] {(byte) 0x90, 4, 0, 5, 0, 0});
        // QoS 0 publish to a/b/c, which matches a/+/c, so this same connection gets the packet
        // back unchanged.
        in.write(packet(0x30, str("a/b/c"), "q0".getBytes(UTF_8)));
        out.write(packet(0x30, str("a/b/c"), "q0".getBytes(UTF_8)));
        // a/b/c/d matches neither filter because + spans one level only, so nothing is written
        // out.
        in.write(packet(0x30, str("a/b/c/d"), "no".getBytes(UTF_8)));
        // 0x33 is PUBLISH at QoS 1 with retain set, packet id 0x0102. The remaining length is
        // 3+2+200=205, encoded as 205%128=77 with the continuation bit (0xCD), then 1.
        in.write(packet(0x33, str("x"), new byte[] {1, 2}, big));
        // PUBACK for id 0x0102.
        out.write(new byte[] {0x40, 2, 1, 2});
        // Delivery through x/# at QoS 0: header 0x30 with retain cleared and no packet id.
        out.write(packet(0x30, str("x"), big));
        // 0x34 is PUBLISH at QoS 2, packet id 9, to x/y/z.
        in.write(packet(0x34, str("x/y/z"), new byte[] {0, 9}, "q2".getBytes(UTF_8)));
        // PUBREC comes first, then the delivery, so the broker forwards before PUBREL arrives.
        out.write(new byte[] {0x50, 2, 0, 9});
        out.write(packet(0x30, str("x/y/z"), "q2".getBytes(UTF_8)));
        // PUBREL for id 9 (0x62, flag bits 0010), answered by PUBCOMP.
        in.write(new byte[] {0x62, 2, 0, 9});
        out.write(new byte[] {0x70, 2, 0, 9});
        // UNSUBSCRIBE, packet id 6, from x/#.
        in.write(packet(0xA2, new byte[] {0, 6}, str("x/#")));
        out.write(new byte[] {(byte) 0xB0, 2, 0, 6});
        // After the unsubscribe, x/y matches no filter, so "gone" produces no output.
        in.write(packet(0x30, str("x/y"), "gone".getBytes(UTF_8)));
        // PINGREQ, answered by PINGRESP.
        in.write(new byte[] {(byte) 0xC0, 0});
        out.write(new byte[] {(byte) 0xD0, 0});
        // DISCONNECT; the PINGREQ after it gets no PINGRESP, so the handler stops reading here.
        in.write(new byte[] {(byte) 0xE0, 0});
        in.write(new byte[] {(byte) 0xC0, 0});

        // The client connects before accept and writes every frame up front, so the handler reads
        // them all from the socket buffer.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
                Socket client = new Socket(server.getInetAddress(), server.getLocalPort())) {
            client.getOutputStream().write(in.toByteArray());
            try (Socket accepted = server.accept()) {
                // Runs on this thread until the connection ends; closing the accepted socket gives
                // the client EOF so readAllBytes can return.
                MqttServerService.handleMqttClient(service, accepted);
            }
            assertArrayEquals(out.toByteArray(), client.getInputStream().readAllBytes());
        }
        // The disconnect leaves no session behind.
        assertTrue(service.getSessions().isEmpty());
    }

    @Test
    public void topicFiltersMatchByLevel() {
        MqttServerService.Companion topics = MqttServerService.Companion;
        // "sensor/#" also matches the parent level "sensor", and + matches exactly one level.
        assertTrue(topics.topicMatches("sensor/#", "sensor") && topics.topicMatches("+/t", "a/t"));
        // Each case fails by level count: + cannot span two levels, and a filter with more or
        // fewer levels than the topic does not match.
        assertFalse(topics.topicMatches("+", "a/b") || topics.topicMatches("a/b/c", "a/b") || topics.topicMatches("sensor/+/t", "sensor/x/y/t"));
    }

    /** Register, refresh by key or by filter and URL, unregister, the errors, and expiry on delivery and on the card. */
    @Test
    public void registrationsFollowTheStoreRules() throws Exception {
        MqttServerService service = created();
        // A timestamp 300 001 ms old; the next register yields a count of 1 even though its URL
        // differs, so this entry no longer counts.
        long old = System.currentTimeMillis() - 300_001;
        service.repository.saveRegistrations(list(new CallbackRegistration("sensor/#", hubUrl("/old"), "", old)));
        assertTrue(register(service, "sensor/#", "/stale", "k1").endsWith("\"registrations\":1}"));
        // The same key k1 refreshes that entry to sensor/+ and /live, so the count stays 1.
        assertTrue(register(service, "sensor/+", "/live", "k1").endsWith("\"registrations\":1}"));
        // Without a key this adds a second entry.
        assertTrue(register(service, "other/x", "/other", null).endsWith("\"registrations\":2}"));
        // The leading space still refreshes the entry with filter other/x and the same URL, so the
        // count stays 2.
        assertTrue(register(service, " other/x", "/other", null).endsWith("\"registrations\":2}"));
        // A body without callbackUrl is answered 400.
        assertTrue(handle(service, post("/api/register", "{\"topicFilter\":\"a\"}")).startsWith("HTTP/1.1 400"));
        assertTrue(handle(service, post("/nothing", "{}")).startsWith("HTTP/1.1 404"));

        // sensor/t matches only the k1 entry, now sensor/+ at /live.
        service.deliver(new PublishPacket("sensor/t", "v".getBytes(UTF_8), 1, true, 7));
        String callback = callbacks.poll(5, TimeUnit.SECONDS);
        assertTrue(callback, callback.startsWith("POST /live {") && callback.contains("\"payload\":\"v\""));
        // No second post within 300 ms: the replaced /stale filter is gone and other/x does not
        // match.
        assertNull(callbacks.poll(300, TimeUnit.MILLISECONDS));

        // Unregistering by key leaves only other/x.
        assertTrue(handle(service, post("/api/unregister", "{\"registrationKey\":\"k1\"}")).endsWith("\"registrations\":1}"));
        // The shared ServerState in MessageStore.messageFlow follows the store's count.
        assertEquals(1, ((ServerState) MessageStore.messageFlow.getValue()).registrationCount);
        // Replaces the store with a single expired other/x entry.
        service.repository.saveRegistrations(list(new CallbackRegistration("other/x", hubUrl("/other"), "", old)));
        service.deliver(new PublishPacket("other/x", "v".getBytes(UTF_8), 0, false, null));
        // The delivery drops the expired entry and updates the count to 0 instead of posting to
        // it.
        assertEquals(0, ((ServerState) MessageStore.messageFlow.getValue()).registrationCount);
        assertNull(callbacks.poll(300, TimeUnit.MILLISECONDS));
    }

    /** A service created but not started, destroyed after the test: its handlers are called straight. */
    private MqttServerService created() {
        // create() only, with no start command, so no ports are bound; the handlers are then
        // called on sockets the test makes itself.
        ServiceController<MqttServerService> service = Robolectric.buildService(MqttServerService.class).create();
        host.services.put("created", service);
        return service.get();
    }

    private static ArrayList<CallbackRegistration> list(CallbackRegistration registration) {
        ArrayList<CallbackRegistration> list = new ArrayList<>();
        list.add(registration);
        return list;
    }

    private String hubUrl(String path) {
        return "http://127.0.0.1:" + hub.getAddress().getPort() + path;
    }

    /**
     * With key null, the body has no registrationKey field.
     */
    private String register(MqttServerService service, String filter, String path, String key) throws IOException {
        return handle(service, post("/api/register", "{\"topicFilter\":\"" + filter + "\",\"callbackUrl\":\"" + hubUrl(path)
                + (key == null ? "\"}" : "\",\"registrationKey\":\"" + key + "\"}")));
    }

    /**
     * Binding and then closing throws if a port is still in use, which fails the test.
     */
    private static void freePorts() throws IOException {
        new ServerSocket(1883).close();
        new ServerSocket(8089).close();
    }

    /**
     * An MQTT string: a two-byte big-endian length, then the UTF-8 bytes, so "c1" becomes 0, 2,
     * 'c', '1'.
     */
    private static byte[] str(String text) {
        byte[] bytes = text.getBytes(UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(bytes.length >> 8);
        out.write(bytes.length & 255);
        out.writeBytes(bytes);
        return out.toByteArray();
    }

    /**
     * The fixed header byte, then the body length in base 128, low digits first, with bit 128 set
     * on every byte but the last: 205 gives 0xCD 0x01 and 4 gives 0x04.
     */
    private static byte[] packet(int header, byte[]... parts) {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            body.writeBytes(part);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(header);
        int length = body.size();
        // The do-while writes one byte even for an empty body, so length 0 encodes as 0.
        do {
            out.write(length % 128 | (length >= 128 ? 128 : 0));
            length /= 128;
        } while (length > 0);
        out.writeBytes(body.toByteArray());
        return out.toByteArray();
    }

    private static byte[] post(String path, String json) {
        byte[] body = json.getBytes(UTF_8);
        // Content-Length counts the UTF-8 bytes of the body, not its characters.
        return ("POST " + path + " HTTP/1.1\r\nContent-Type: application/json\r\nContent-Length: " + body.length
                + "\r\n\r\n" + json).getBytes(UTF_8);
    }

    private static String exchange(Socket socket, byte[] request) throws IOException {
        try (socket) {
            socket.getOutputStream().write(request);
            // Shutting down output marks the end of the request; the reply is read until the
            // server closes the socket.
            socket.shutdownOutput();
            return new String(socket.getInputStream().readAllBytes(), UTF_8);
        }
    }

    /** Straight to the registration handler, on this thread. */
    private static String handle(MqttServerService service, byte[] request) throws IOException {
        // Backlog 1 is enough for the single client, which connects before accept is called.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
                Socket client = new Socket(server.getInetAddress(), server.getLocalPort())) {
            client.getOutputStream().write(request);
            // The request is complete and output is shut before the handler starts, so the handler
            // sees the full request followed by EOF.
            client.shutdownOutput();
            try (Socket accepted = server.accept()) {
                MqttServerService.handleHttpClient(service, accepted);
            }
            // Read only after the accepted socket has closed, so readAllBytes returns the
            // handler's whole answer.
            return new String(client.getInputStream().readAllBytes(), UTF_8);
        }
    }
}

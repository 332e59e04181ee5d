package com.talretro.smartthingswebviewhost;

import static org.robolectric.Shadows.shadowOf;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import standin.SmartThingsServer;
import standin.ThinQServer;
import standin.XiaomiMapProxy;

/**
 * The README's start command: runs the app under Robolectric as Android would (the Application,
 * then MainActivity), prints the screen, hosts the services the app starts, and keeps the main
 * looper running for -Dapp.seconds (default 60) so the servers answer from another shell. A line
 * on standard input that names a button's text clicks that button; the screen is printed again.
 * The servers outside the phone are their stand-ins on 127.0.0.1: the SmartThings sign-in page ends
 * on the redirect with the stand-in's tokens, and a line "thinq {json}" publishes a ThinQ event.
 * The plain test run leaves this class out.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRunner {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppRunner.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        long seconds = Long.getLong("app.seconds", 60);
        LinkedBlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    lines.add(line);
                }
            } catch (Exception ignored) {
                // standard input closed: the run goes on until its time is up
            }
        }, "stdin");
        reader.setDaemon(true);
        reader.start();

        ThinQServer thinQ = new ThinQServer(0, 0);
        SmartThingsServer smartThings = new SmartThingsServer(0);
        XiaomiMapProxy map = new XiaomiMapProxy(0);
        System.setProperty("thinq.api.base", thinQ.baseUrl());
        System.setProperty("smartthings.api.base", smartThings.baseUrl());
        System.setProperty("smartthings.token.url", smartThings.tokenUrl());
        System.setProperty("xiaomi.proxy.base", map.proxyBase());
        RuntimeEnvironment.getApplication().getSharedPreferences("bridge_server", 0).edit()
                .putString("st_client_id", smartThings.clientId)
                .putString("st_client_secret", smartThings.clientSecret).apply();
        System.out.println("=== stand-ins ===\nSmartThings API: " + smartThings.baseUrl() + " hub device: " + smartThings.hubId
                + "\nThinQ pat: " + thinQ.createPat()
                + "\nmap: userId=" + map.userId + " serviceToken=" + map.serviceToken
                + " ssecurity=" + map.ssecurity + " mapName=" + map.mapName);

        AppHost host = new AppHost();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        host.runFor(Duration.ofMillis(300));
        String shown = AppHost.screen(activity);
        System.out.println("=== screen ===\n" + shown);
        long end = System.nanoTime() + Duration.ofSeconds(seconds).toNanos();
        while (System.nanoTime() < end) {
            String line = lines.poll();
            if (line != null && line.startsWith("thinq ")) {
                System.out.println("event reached " + thinQ.publishEvent(line.substring(6)) + " client(s)");
            } else if (line != null && !line.isBlank()) {
                System.out.println(host.click(activity, line) ? "clicked: " + line : "no button: " + line);
                host.runFor(Duration.ofMillis(300));
            } else {
                host.runFor(Duration.ofMillis(100));
            }
            signIn(activity, smartThings, host);
            String now = AppHost.screen(activity);
            if (line != null || !now.equals(shown)) {
                shown = now;
                System.out.println("=== screen ===\n" + shown);
            }
        }
        System.out.println("=== stopped after " + seconds + " s ===");
    }

    /** Opens the sign-in the screen asked for; its page, an outside service, ends on the redirect with the stand-in's tokens. */
    private static void signIn(MainActivity activity, SmartThingsServer smartThings, AppHost host) {
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        if (asked == null) {
            return;
        }
        BridgeSmartThingsAuthActivity auth =
                Robolectric.buildActivity(BridgeSmartThingsAuthActivity.class, asked.intent).setup().get();
        host.pump();
        System.out.println("=== sign-in ===\n" + AppHost.screen(auth));
        String[] tokens = smartThings.signIn();
        shadowOf(auth.webView).getWebViewClient().onPageFinished(auth.webView,
                "https://redirect-host.example/hub/#sta=" + tokens[0] + "&str=" + tokens[1] + "&ste=" + tokens[2]);
        shadowOf(activity).receiveResult(asked.intent, shadowOf(auth).getResultCode(), shadowOf(auth).getResultIntent());
        host.pump();
    }
}

package com.talretro.smartthingswebviewhost;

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

/**
 * The README's start command: runs the app under Robolectric as Android would (the Application,
 * then MainActivity), prints the screen, hosts the services the app starts, and keeps the main
 * looper running for -Dapp.seconds (default 60) so the servers answer from another shell. A line
 * on standard input that names a button's text clicks that button; the screen is printed again.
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

        AppHost host = new AppHost();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        host.runFor(Duration.ofMillis(300));
        String shown = AppHost.screen(activity);
        System.out.println("=== screen ===\n" + shown);
        long end = System.nanoTime() + Duration.ofSeconds(seconds).toNanos();
        while (System.nanoTime() < end) {
            String line = lines.poll();
            if (line != null && !line.isBlank()) {
                System.out.println(host.click(activity, line) ? "clicked: " + line : "no button: " + line);
                host.runFor(Duration.ofMillis(300));
            } else {
                host.runFor(Duration.ofMillis(100));
            }
            String now = AppHost.screen(activity);
            if (line != null || !now.equals(shown)) {
                shown = now;
                System.out.println("=== screen ===\n" + shown);
            }
        }
        System.out.println("=== stopped after " + seconds + " s ===");
    }
}

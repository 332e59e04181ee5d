package com.talretro.smartthingswebviewhost;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Service;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.DocumentsContract;
import android.widget.Toast;

import app.bridge.AppLogger;
import app.zalbetra.ui.CrashReportingHandler;
import documents.FolderDocumentsProvider;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import standin.SmartThingsServer;
import standin.ThinQServer;
import standin.XiaomiMapProxy;

/**
 * The README's start command: runs the app under Robolectric as Android would (the Application,
 * then MainActivity), prints the screen, hosts the services the app starts, and keeps the main
 * looper running for -Dapp.seconds (default 60) so the servers answer from another shell. A line
 * on standard input that names a button's text clicks that button; the screen is printed again.
 * The run plays the phone's part: the activities the app opens are printed, a permission request
 * waits for "allow" or "deny", the pickers of -Dapp.documents=DIR wait for "pick PATH" or "cancel",
 * new toasts and clipboard texts are printed, and "boot", "restart" and "crash" are the phone's events.
 * The servers outside the phone are their stand-ins on 127.0.0.1: the SmartThings sign-in page ends
 * on the redirect with the stand-in's tokens, and a line "thinq {json}" publishes a ThinQ event.
 * The plain test run leaves this class out.
 */
@RunWith(AppRunner.Runner.class)
@Config(shadows = HtmlUnitWebView.class)
public class AppRunner {
    private static final String PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";
    private final WebViewHostApplication app = (WebViewHostApplication) RuntimeEnvironment.getApplication();
    private final AppHost host = new AppHost();
    private ActivityController<MainActivity> controller;
    /** The picker or permission request that waits for its answer on standard input. */
    private ShadowActivity.IntentForResult asked;
    private Toast toast;
    private String clip;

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
        app.getSharedPreferences("bridge_server", 0).edit()
                .putString("st_client_id", smartThings.clientId)
                .putString("st_client_secret", smartThings.clientSecret).apply();
        System.out.println("=== stand-ins ===\nSmartThings API: " + smartThings.baseUrl() + " hub device: " + smartThings.hubId
                + "\nThinQ pat: " + thinQ.createPat()
                + "\nmap: userId=" + map.userId + " serviceToken=" + map.serviceToken
                + " ssecurity=" + map.ssecurity + " mapName=" + map.mapName);
        if (System.getProperty("app.documents") != null) {
            AppHost.installPickers(new File(System.getProperty("app.documents")));
        }

        controller = Robolectric.buildActivity(MainActivity.class).setup();
        host.runFor(Duration.ofMillis(300));
        String shown = AppHost.screen(controller.get());
        System.out.println("=== screen ===\n" + shown);
        long end = System.nanoTime() + Duration.ofSeconds(seconds).toNanos();
        long clock = System.nanoTime();
        while (System.nanoTime() < end) {
            // the main looper's clock keeps the real time, so its delayed tasks (polls, timeouts) come due
            long elapsed = System.nanoTime() - clock;
            ShadowSystemClock.advanceBy(Duration.ofNanos(elapsed));
            clock += elapsed;
            String line = lines.poll();
            if (line != null && line.startsWith("thinq ")) {
                System.out.println("event reached " + thinQ.publishEvent(line.substring(6)) + " client(s)");
            } else if (line != null && !line.isBlank()) {
                if (!phone(line.trim())) {
                    System.out.println(host.click(controller.get(), line) ? "clicked: " + line : "no button: " + line);
                }
                host.runFor(Duration.ofMillis(300));
            } else {
                host.runFor(Duration.ofMillis(100));
            }
            opened(smartThings);
            news();
            String now = AppHost.screen(controller.get());
            if (line != null || !now.equals(shown)) {
                shown = now;
                System.out.println("=== screen ===\n" + shown);
            }
        }
        System.out.println("=== stopped after " + seconds + " s ===");
    }

    /** The phone's answers and events; false for a line that is none of them. */
    private boolean phone(String line) throws InterruptedException {
        MainActivity activity = controller.get();
        String action = asked == null ? "" : asked.intent.getAction();
        boolean permission = action.equals(PERMISSIONS);
        if (permission && (line.equals("allow") || line.equals("deny"))) {
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            if (line.equals("allow")) {
                shadowOf(app).grantPermissions(request.requestedPermissions);
            }
            int[] results = new int[request.requestedPermissions.length];
            Arrays.fill(results, line.equals("allow") ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
            Intent intent = asked.intent;
            asked = null;
            shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, new Intent()
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        } else if (asked != null && !permission && (line.startsWith("pick ") || line.equals("cancel"))) {
            String path = line.equals("cancel") ? null : line.substring(5).trim();
            Intent picked = path == null ? null : new Intent().setData(action.equals(Intent.ACTION_OPEN_DOCUMENT_TREE)
                    ? DocumentsContract.buildTreeDocumentUri(FolderDocumentsProvider.AUTHORITY, path)
                    : DocumentsContract.buildDocumentUri(FolderDocumentsProvider.AUTHORITY, path));
            Intent intent = asked.intent;
            asked = null;
            shadowOf(activity).receiveResult(intent, path == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, picked);
        } else if (line.equals("boot")) {
            app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        } else if (line.equals("restart") || line.equals("crash")) {
            if (line.equals("crash")) {
                Thread thread = new Thread(() -> {
                    throw new IllegalStateException("crash from the start command");
                }, "crash");
                // the runtime hands it to the default handler, which exec:java's thread group would not
                thread.setUncaughtExceptionHandler(Thread.getDefaultUncaughtExceptionHandler());
                thread.start();
                thread.join();
            }
            asked = null;
            restart(line.equals("crash"));
        } else {
            return false;
        }
        host.pump();
        return true;
    }

    /**
     * The process ends and the app opens again: after the user removed its task, the services hear
     * onTaskRemoved and the restart alarm they set fires; after a crash no alarm fires.
     */
    private void restart(boolean crashed) {
        if (!crashed) {
            for (ServiceController<? extends Service> service : host.services.values()) {
                service.get().onTaskRemoved(new Intent(app, MainActivity.class));
            }
        }
        controller.pause().stop().destroy();
        host.services.values().forEach(ServiceController::destroy);
        host.services.clear();
        AppLogger.logLines.setValue(Collections.emptyList());
        Thread.setDefaultUncaughtExceptionHandler(((CrashReportingHandler) Thread.getDefaultUncaughtExceptionHandler()).previousHandler);
        app.onCreate();
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        for (ShadowAlarmManager.ScheduledAlarm alarm : new ArrayList<>(alarms.getScheduledAlarms())) {
            if (crashed) {
                app.getSystemService(AlarmManager.class).cancel(alarm.operation);
            } else {
                alarms.fireAlarm(alarm);
            }
        }
        host.pump();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        System.out.println(crashed ? "=== crashed, app opened again ===" : "=== restarted ===");
    }

    /** Answers the activities the app opened: the sign-in, the permission dialog, a picker or any other screen. */
    private void opened(SmartThingsServer smartThings) {
        List<ShadowActivity.IntentForResult> started = new ArrayList<>();
        for (ShadowActivity.IntentForResult next; (next = shadowOf(controller.get()).getNextStartedActivityForResult()) != null; ) {
            started.add(0, next);
        }
        shadowOf(controller.get()).clearNextStartedActivities();
        for (ShadowActivity.IntentForResult next : started) {
            Intent intent = next.intent;
            String action = String.valueOf(intent.getAction());
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(BridgeSmartThingsAuthActivity.class.getName())) {
                signIn(next, smartThings);
            } else if (action.equals(PERMISSIONS)) {
                asked = next;
                System.out.println("=== permission asked: " + String.join(" ",
                        shadowOf(controller.get()).getLastRequestedPermission().requestedPermissions) + " (allow / deny) ===");
            } else if (action.equals(Intent.ACTION_OPEN_DOCUMENT_TREE) || action.equals(Intent.ACTION_GET_CONTENT)) {
                asked = next;
                System.out.println("=== picker: " + (action.equals(Intent.ACTION_GET_CONTENT) ? "file" : "folder")
                        + " (pick <path under " + FolderDocumentsProvider.base + "> / cancel) ===");
            } else {
                System.out.println("=== opened: " + action + (intent.getData() != null ? " " + intent.getData() : "") + " ===");
            }
        }
    }

    /** Prints a toast or clipboard text that is new since the last step. */
    private void news() {
        if (ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast() != toast) {
            toast = ShadowToast.getLatestToast();
            System.out.println("=== toast ===\n" + ShadowToast.getTextOfLatestToast());
        }
        ClipData data = app.getSystemService(ClipboardManager.class).getPrimaryClip();
        String text = data == null || data.getItemCount() == 0 ? null : String.valueOf(data.getItemAt(0).getText());
        if (text != null && !text.equals(clip)) {
            clip = text;
            System.out.println("=== clipboard ===\n" + text);
        }
    }

    /** Opens the sign-in the screen asked for; its page, an outside service, ends on the redirect with the stand-in's tokens. */
    private void signIn(ShadowActivity.IntentForResult asked, SmartThingsServer smartThings) {
        BridgeSmartThingsAuthActivity auth =
                Robolectric.buildActivity(BridgeSmartThingsAuthActivity.class, asked.intent).setup().get();
        host.pump();
        System.out.println("=== sign-in ===\n" + AppHost.screen(auth));
        String[] tokens = smartThings.signIn();
        shadowOf(auth.webView).getWebViewClient().onPageFinished(auth.webView,
                "https://redirect-host.example/hub/#sta=" + tokens[0] + "&str=" + tokens[1] + "&ste=" + tokens[2]);
        shadowOf(controller.get()).receiveResult(asked.intent, shadowOf(auth).getResultCode(), shadowOf(auth).getResultIntent());
        host.pump();
    }

    /** Leaves org.apache.http to the class path, where HtmlUnit's is newer than android-all's. */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
            return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                    .doNotAcquirePackage("org.apache.http").build();
        }
    }
}

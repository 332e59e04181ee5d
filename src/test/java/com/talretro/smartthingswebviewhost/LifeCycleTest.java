/*
 * Drives the application and MainActivity under Robolectric to check four things: the log kept
 * across a restart, the crash report shown at the next start, which enabled servers start on
 * activity creation, boot and the restart alarm, and the battery and notification settings items.
 * A server is enabled by writing an "enabled" flag into the shared preferences file named after
 * it. The services the app asks to start are drained from the shadow application's started-service
 * queue instead of being run. Helpers idle the main looper after each step so that posted work and
 * screen updates settle before assertions read the screen text through AppHost.
 */
package com.talretro.smartthingswebviewhost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;

import app.bridge.AppLogger;
import app.bridge.CrashReports;

import com.talretro.smartthingswebviewhost.service.BridgeServerService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * Logs, crashes, auto start and restart, battery and notifications. The services the app starts are
 * read from the started intents, not run, so no test binds a server port.
 */
@RunWith(RobolectricTestRunner.class)
public class LifeCycleTest {
    /**
     * The one Robolectric application of the test; restart() calls onCreate on this same instance
     * again.
     */
    private final WebViewHostApplication app = (WebViewHostApplication) RuntimeEnvironment.getApplication();

    private static void idle() {
        // Runs every task already due on the main looper; without it, posted screen updates and
        // service starts are not yet visible to the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void enable(String... servers) {
        for (String server : servers) {
            // commit() writes synchronously, so the flag is in place before the next activity or
            // broadcast reads it.
            app.getSharedPreferences(server, 0).edit().putBoolean("enabled", true).commit();
        }
    }

    /** The simple names of the services started since the last call. */
    private List<String> started() {
        // Idles first so that starts posted to the looper are queued before the queue is drained.
        idle();
        List<String> out = new ArrayList<>();
        // getNextStartedService removes each intent it returns, so a later call sees only the
        // starts made since; the loop ends at null.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            // The greedy pattern strips everything up to the last dot, e.g.
            // "com.talretro.smartthingswebviewhost.service.WebServerService" becomes
            // "WebServerService".
            out.add(intent.getComponent().getClassName().replaceAll(".*\\.", ""));
        }
        return out;
    }

    private static MainActivity start() {
        // setup() takes the activity through create, start, post-create, resume and visible.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    /** Clicks the button of that text without hosting the services it starts. */
    private static void press(Activity activity, String text) {
        // Takes the first Button whose text matches, in the order AppHost.views returns them.
        for (View view : AppHost.views(activity)) {
            if (view instanceof Button && ((Button) view).getText().toString().equals(text)) {
                view.performClick();
                idle();
                return;
            }
        }
        // The failure message carries the whole screen text, so a wrong label can be seen in the
        // test output.
        throw new AssertionError("no button " + text + " in\n" + AppHost.screen(activity));
    }

    private String clipboard() {
        // Reads only the first item of the primary clip, which the copy buttons set.
        return app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** The process ends and the application starts again (restoring the log, installing its crash handler). */
    private void restart() {
        // Emptying the in-memory lines first means anything present after onCreate was restored by
        // the application.
        AppLogger.logLines.setValue(Collections.emptyList());
        app.onCreate();
    }

    @Test
    public void theNewest100LogLinesSurviveARestart() {
        for (int i = 0; i < 120; i++) {
            AppLogger.log("Test", "line " + i);
        }
        restart();
        List<?> lines = (List<?>) AppLogger.logLines.getValue();
        assertEquals(100, lines.size());
        assertTrue((String) lines.get(0), ((String) lines.get(0)).endsWith("[Test] line 21"));
        assertTrue(((String) lines.get(98)).endsWith("[Test] line 119"));
        assertTrue(((String) lines.get(99)).endsWith("[App] Application created"));
    }

    @Test
    public void theLogItemsShowCloseAndCopyTheLog() {
        MainActivity main = start();
        // Buttons are found by their visible labels: first the settings tab, then the log item
        // inside it.
        press(main, "설정");
        press(main, "로그 보기");
        String shown = AppHost.screen(main);
        assertTrue(shown, shown.contains("로그\nSmartWeb 로그\n"));
        assertTrue(shown.contains("[Main] Activity created\n"));
        press(main, "닫기");
        assertFalse(AppHost.screen(main).contains("SmartWeb 로그"));

        // With the log dialog closed, the copy item puts exactly AppLogger.buildLogSummary for
        // this activity on the clipboard.
        press(main, "로그 복사");
        assertEquals(AppLogger.buildLogSummary(main), clipboard());
    }

    @Test
    public void anUncaughtExceptionIsRecordedPassedOnAndShownAtTheNextStartInsteadOfStartingServers() throws Exception {
        // The web server is enabled so that the test can show it stays unstarted while a crash
        // report is pending.
        enable("web_server");
        // The previous default handler is restored in finally so that later tests run with it.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> passed = new ArrayList<>();
        // Installed before restart() so that the handler the application installs in onCreate
        // finds this one as the previous handler and passes the exception on to it.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> passed.add(e));
        try {
            restart();
            Thread worker = new Thread(() -> {
                throw new IllegalStateException("boom");
            }, "worker");
            worker.start();
            // The uncaught-exception handler runs on the worker thread before it ends, so after
            // join the report is recorded and passed contains the exception.
            worker.join();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertEquals("boom", passed.get(0).getMessage());
        String report = CrashReports.getLastCrash(app);
        assertTrue(report, report.contains("\n스레드: worker\n예외: java.lang.IllegalStateException\n메시지: boom\n"));

        MainActivity main = start();
        // Although web_server is enabled, a pending crash report stops the servers from starting.
        assertEquals(List.of(), started());
        String shown = AppHost.screen(main);
        // The dialog shows its title followed by the report's first line.
        assertTrue(shown, shown.contains("이전 실행 오류\n" + report.split("\n")[0]));
        assertTrue(shown.endsWith("[복사]\n[닫기]\n[계속 실행]\n"));
        press(main, "복사");
        assertEquals(report, clipboard());

        // Continuing clears the report, closes the dialog and only then starts the enabled
        // servers.
        press(main, "계속 실행");
        assertNull(CrashReports.getLastCrash(app));
        assertFalse(AppHost.screen(main).contains("이전 실행 오류"));
        assertEquals(List.of("WebServerService"), started());
    }

    @Test
    public void theEnabledServersStartOncePerActivity() {
        enable("bridge_server", "mqtt_server");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Both enabled servers start on creation, bridge before MQTT.
        assertEquals(List.of("BridgeServerService", "MqttServerService"), started());
        // Stopping and restarting the same activity instance must start nothing more.
        controller.pause().stop().restart().resume();
        assertEquals(List.of(), started());
    }

    @Test
    public void bootAndTheRestartAlarmOfAServiceStoppedWhileEnabledStartTheEnabledServers() {
        enable("web_server");
        // The boot broadcast alone, with no activity, starts the enabled servers.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(List.of("WebServerService"), started());

        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        // Destroying the bridge service while its flag is off schedules no alarm.
        Robolectric.buildService(BridgeServerService.class).create().destroy();
        assertNull(alarms.peekNextScheduledAlarm());
        enable("bridge_server");
        // With the flag on, the same destroy schedules a restart alarm.
        Robolectric.buildService(BridgeServerService.class).create().destroy();
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals("com.talretro.smartthingswebviewhost.action.RESTART_ENABLED_SERVERS",
                shadowOf(alarm.operation).getSavedIntent().getAction());
        // Firing the alarm sends its pending intent, and the receiver starts every enabled server,
        // web first here and then bridge.
        alarms.fireAlarm(alarm);
        assertEquals(List.of("WebServerService", "BridgeServerService"), started());
    }

    @Test
    public void batterySettingsAndTheNotificationItemAskTheSystem() {
        MainActivity main = start();
        press(main, "설정");
        press(main, "배터리 설정");
        Intent battery = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, battery.getAction());
        // The request names this app through a "package:" data URI.
        assertEquals("package:" + app.getPackageName(), battery.getDataString());

        // The notification item asks for the permission; refused, it says so; granted, it opens the settings.
        press(main, "알림 설정");
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(List.of(Manifest.permission.POST_NOTIFICATIONS), List.of(request.requestedPermissions));
        // Robolectric does not answer the permission request, so the test delivers a denial
        // itself.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        idle();
        assertTrue(AppHost.screen(main).contains("알림\n알림이 허용되지 않았습니다.\n"));
        // Clears any activities queued so far, so the next getNextStartedActivity returns only
        // what the granted press starts.
        shadowOf(main).clearNextStartedActivities();

        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        press(main, "알림 설정");
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(app.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        assertTrue(AppHost.screen(main).contains("알림이 허용되어 있습니다."));
    }

    @Test
    public void aClosedCrashReportIsClearedAndStartsNothing() {
        enable("mqtt_server");
        // Records a report directly, without crashing a thread.
        CrashReports.recordCrash(app, "main", new RuntimeException());
        MainActivity main = start();
        // Closing, unlike continuing, clears the report and leaves the enabled MQTT server
        // unstarted.
        press(main, "닫기");
        assertNull(CrashReports.getLastCrash(app));
        assertFalse(AppHost.screen(main).contains("이전 실행 오류"));
        assertEquals(List.of(), started());
    }
}

package com.talretro.smartthingswebviewhost;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import app.bridge.CrashReports;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LifeCycleTest {
    static boolean press(android.app.Activity a, String text) {
        for (View v : AppHost.views(a)) {
            if (v instanceof Button && ((Button) v).getText().toString().equals(text)) {
                v.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return true;
            }
        }
        return false;
    }

    @Test
    public void probe() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("web_server", 0).edit().putBoolean("enabled", true).commit();
        CrashReports.recordCrash(app, "worker", new IllegalStateException("boom"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("=== CRASH\n" + AppHost.screen(main));
        System.out.println("started " + shadowOf(app).getNextStartedService());
        System.out.println("continue " + press(main, "계속 실행"));
        System.out.println("=== AFTER\n" + AppHost.screen(main) + " started " + shadowOf(app).getNextStartedService());
        System.out.println("settings " + press(main, "설정"));
        System.out.println("=== SETTINGS\n" + AppHost.screen(main));
        System.out.println("log " + press(main, "로그 보기"));
        System.out.println("=== LOG\n" + AppHost.screen(main));
        System.out.println("close " + press(main, "닫기"));
        System.out.println("=== CLOSED\n" + AppHost.screen(main));
    }
}

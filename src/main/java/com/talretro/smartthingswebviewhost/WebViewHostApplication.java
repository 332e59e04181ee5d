package com.talretro.smartthingswebviewhost;

import O2.e_2;
import O2.m_2;

import app.zalbetra.ui.CrashReportingHandler;

import app.bridge.AppLogger;

import android.app.Application;

import java.util.ArrayList;

public final class WebViewHostApplication extends Application {
    @Override public void onCreate() {
        super.onCreate();
        // The previous handler is captured before it is replaced and is passed to the new one.
        Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new CrashReportingHandler(this, defaultHandler));
        // Restore the persisted log lines, skipping blank ones
        AppLogger.context = getApplicationContext();
        String savedLines = AppLogger.context.getSharedPreferences("app_logs", 0).getString("lines", "");
        Iterable parts = e_2.B0(savedLines != null ? savedLines : "", new String[]{"\n"});
        ArrayList<String> lines = new ArrayList<>();
        for (Object part : parts) {
            if (!m_2.g0((String) part)) {
                lines.add((String) part);
            }
        }
        // The stored lines are installed before the first log call below.
        AppLogger.lines.g(null, lines);
        AppLogger.log("App", "Application created");
    }
}

/*
 * Sets up process-wide crash reporting and restores saved log lines at startup. The new
 * uncaught-exception handler is given the previous default so it can pass crashes on. The restored
 * list is published to AppLogger.logLines before this method writes its first log entry.
 */
package com.talretro.smartthingswebviewhost;

import kotlin.text.StringsKt;

import app.zalbetra.ui.CrashReportingHandler;

import app.bridge.AppLogger;

import android.app.Application;

import java.util.ArrayList;

public final class WebViewHostApplication extends Application {
    @Override public void onCreate() {
        super.onCreate();
        Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new CrashReportingHandler(this, defaultHandler));
        // Restore the persisted log lines, skipping blank ones
        AppLogger.appContext = getApplicationContext();
        String savedLines = AppLogger.appContext.getSharedPreferences("app_logs", 0).getString("lines", "");
        // Example: "a\n\nb\n" splits into "a", "", "b", "" and keeps only a and b. A missing value
        // splits into one blank part and yields an empty list.
        Iterable parts = StringsKt.split(savedLines != null ? savedLines : "", new String[]{"\n"}, false, 0);
        ArrayList<String> lines = new ArrayList<>();
        for (Object part : parts) {
            if (!StringsKt.isBlank((String) part)) {
                lines.add((String) part);
            }
        }
        AppLogger.logLines.setValue(lines);
        AppLogger.log("App", "Application created");
    }
}

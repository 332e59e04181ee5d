/*
 * Stores one plain-text crash report in the "app_crash" SharedPreferences under "last_crash" and
 * reads it back. recordCrash() overwrites any earlier report, so only the latest crash is kept.
 * getLastCrash() returns null when nothing is stored or the stored text is blank.
 */
package app.bridge;

import kotlin.text.StringsKt;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class CrashReports {

    public static final SimpleDateFormat crashTimeFormat;

    public static String getLastCrash(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("app_crash", 0);
        String lastCrash = preferences.getString("last_crash", null);
        // A blank stored value is reported as no crash.
        if (lastCrash == null || StringsKt.isBlank(lastCrash)) {
            lastCrash = null;
        }
        return lastCrash;
    }

    public static void recordCrash(Context context, String threadName, Throwable throwable) {
        StringWriter stringWriter = new StringWriter();
        // Captures the full stack trace, including causes, as text for the end of the report.
        throwable.printStackTrace(new PrintWriter(stringWriter));
        Date date = new Date();
        String dateStr = crashTimeFormat.format(date);
        String exceptionName = throwable.getClass().getName();
        String message = throwable.getMessage();
        // A null exception message is replaced with a placeholder, so the message line never shows
        // a bare null.
        if (message == null) {
            message = "(없음)";
        }
        String report = ("시각: " + dateStr + "\n") +
                "스레드: " + threadName + "\n" +
                "예외: " + exceptionName + "\n" +
                "메시지: " + message + "\n\n" + stringWriter.toString();
        // Mode 0 is MODE_PRIVATE; apply() writes asynchronously.
        context.getSharedPreferences("app_crash", 0).edit().putString("last_crash", report).apply();
    }

    static {
        crashTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA);
    }
}

package app.bridge;

import S2.K_2;
import S2.x_2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public abstract class AppLogger {

    public static final SimpleDateFormat timeFormat;

    public static final K_2 logLines;

    public static final S2.t_2 logStore;

    /**
     * Volatile, so a context set on one thread is seen by threads that log.
     */
    public static volatile Context appContext;

    public static String buildLogSummary(Context context) {
        List list = u2.k_2.R(new String[]{
                "SmartWeb 로그",
                context.getString(2131689501),
                "패키지: " + context.getPackageName(),
                "제조사/모델: " + Build.MANUFACTURER + " / " + Build.MODEL,
                "Android: " + Build.VERSION.RELEASE + " (SDK " + Build.VERSION.SDK_INT + ")",
                ""});
        K_2 logLines = AppLogger.logLines;
        Object entry = logLines.getValue();
        // With no lines, a single placeholder line is used so the summary never ends in a bare
        // header.
        if (!((List) entry).isEmpty()) {
            entry = logLines.getValue();
        } else {
            entry = q0.d_2.w("최근 로그가 없습니다.");
        }
        // Header lines, a blank separator line, then the log lines, joined by newlines.
        return u2.j_2.c0(u2.j_2.g0(list, (List) entry), "\n", null, null, null, 62);
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
        String str = timeFormat.format(new Date()) + " [" + tag + "] " + message;
        K_2 lines = logLines;
        ArrayList list = u2.j_2.f0((Collection) lines.getValue(), str);
        int size = list.size();
        List kept;
        // The cap is 100 lines; with 101 after the append, index 0 is dropped and indices 1 to 100
        // are kept.
        if (100 >= size) {
            kept = u2.j_2.j0(list);
        } else {
            // Keep only the newest 100 lines
            ArrayList arrayList = new ArrayList(100);
            for (int i = size - 100; i < size; i++) {
                arrayList.add(list.get(i));
            }
            kept = arrayList;
        }
        // Memory is updated first, so lines are still kept when no context is set.
        lines.g(null, kept);
        Context context = appContext;
        // Each call rewrites the whole "lines" value with the kept lines.
        if (context != null) {
            SharedPreferences preferences = context.getSharedPreferences("app_logs", 0);
            if (preferences != null) {
                SharedPreferences.Editor editor = preferences.edit();
                if (editor != null) {
                    SharedPreferences.Editor edited = editor.putString("lines", u2.j_2.c0(kept, "\n", null, null, null, 62));
                    if (edited != null) {
                        edited.apply();
                    }
                }
            }
        }
    }

    static {
        timeFormat = new SimpleDateFormat("MM-dd HH:mm:ss", Locale.KOREA);
        logLines = x_2.a(u2.r_2.a);
        logStore = new S2.t_2(logLines);
    }
}

/*
 * Keeps a rolling in-memory log of at most 100 timestamped lines in a MutableStateFlow, exposed
 * read-only as logStore, and copies each update into the "app_logs" SharedPreferences once
 * appContext is set. log() echoes each message to Logcat, appends it, trims the list and persists
 * it, all under the class lock. buildLogSummary() reads the current lines and puts a package and
 * device header in front of them.
 */
package app.bridge;

import com.talretro.smartthingswebviewhost.R;
import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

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

    /**
     * Month, day and time only, with no year; it is used only inside the synchronized log().
     */
    public static final SimpleDateFormat timeFormat;

    public static final MutableStateFlow logLines;

    public static final StateFlow logStore;

    /**
     * Null until a caller assigns it; while it is null, log() still updates the in-memory list but
     * does not persist it.
     */
    public static volatile Context appContext;

    public static String buildLogSummary(Context context) {
        // The trailing empty string gives a blank line between the header and the log lines once
        // they are joined.
        List list = CollectionsKt.listOf(new String[]{
                "SmartWeb 로그",
                context.getString(R.string.log_summary_version),
                "패키지: " + context.getPackageName(),
                "제조사/모델: " + Build.MANUFACTURER + " / " + Build.MODEL,
                "Android: " + Build.VERSION.RELEASE + " (SDK " + Build.VERSION.SDK_INT + ")",
                ""});
        MutableStateFlow logLines = AppLogger.logLines;
        Object entry = logLines.getValue();
        // When nothing has been logged, a single placeholder line is used, so the summary never
        // ends right after the header.
        if (!((List) entry).isEmpty()) {
            entry = logLines.getValue();
        } else {
            entry = CollectionsKt.listOf("최근 로그가 없습니다.");
        }
        // A limit of -1 turns off truncation, so the "..." marker is never used and every line
        // appears, separated by newlines.
        return CollectionsKt.joinToString(CollectionsKt.plus((Collection) list, (Iterable) entry), "\n", "", "", -1, "...", null);
    }

    // Synchronized: threads that log share the date formatter and append to the same list.
    public static synchronized void log(String tag, String message) {
        Log.d(tag, message);
        String str = timeFormat.format(new Date()) + " [" + tag + "] " + message;
        MutableStateFlow lines = logLines;
        List list = CollectionsKt.plus((Collection) lines.getValue(), str);
        int size = list.size();
        List kept;
        // Example: with 100 lines already kept, the new line makes size 101, so the loop copies
        // indices 1..100 and drops the oldest line.
        if (100 >= size) {
            kept = CollectionsKt.toList(list);
        } else {
            // Keep only the newest 100 lines
            ArrayList arrayList = new ArrayList(100);
            for (int i = size - 100; i < size; i++) {
                arrayList.add(list.get(i));
            }
            kept = arrayList;
        }
        // A new list is assigned; a StateFlow emits only when the new value differs from the old
        // one by equals.
        lines.setValue(kept);
        Context context = appContext;
        if (context != null) {
            // Mode 0 is MODE_PRIVATE; the whole kept list is rewritten under "lines" on each call,
            // and apply() writes asynchronously.
            SharedPreferences preferences = context.getSharedPreferences("app_logs", 0);
            if (preferences != null) {
                SharedPreferences.Editor editor = preferences.edit();
                if (editor != null) {
                    SharedPreferences.Editor edited = editor.putString("lines", CollectionsKt.joinToString(kept, "\n", "", "", -1, "...", null));
                    if (edited != null) {
                        edited.apply();
                    }
                }
            }
        }
    }

    static {
        timeFormat = new SimpleDateFormat("MM-dd HH:mm:ss", Locale.KOREA);
        logLines = StateFlowKt.MutableStateFlow(CollectionsKt.emptyList());
        logStore = FlowKt.asStateFlow(logLines);
    }
}

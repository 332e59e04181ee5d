/*
 * Static wrappers for StaticLayout.Builder and a few system services. A caller first gets a
 * builder from obtainStaticLayoutBuilder, then applies alignment, direction, spacing, padding,
 * ellipsizing, line limit, break strategy, hyphenation and indents through the setters, each of
 * which changes that builder in place. The rest of the class fetches NotificationManager from each
 * of the three server services and schedules an alarm that can fire during idle.
 */
package app.compat;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;

import com.talretro.smartthingswebviewhost.service.BridgeServerService;
import com.talretro.smartthingswebviewhost.service.MqttServerService;
import com.talretro.smartthingswebviewhost.service.WebServerService;

public abstract class StaticLayoutHelper {
    public static StaticLayout.Builder obtainStaticLayoutBuilder(int end, int width, TextPaint paint, CharSequence text) {
        // The layout always starts at index 0, so end is an exclusive index into text; for
        // example, end 5 lays out the first five characters, wrapped at width pixels.
        return StaticLayout.Builder.obtain(text, 0, end, paint, width);
    }

    public static void setAlignment(StaticLayout.Builder b, Layout.Alignment align) {
        b.setAlignment(align);
    }

    public static void setTextDirection(StaticLayout.Builder b, TextDirectionHeuristic direction) {
        b.setTextDirection(direction);
    }

    public static void setLineSpacing(StaticLayout.Builder b, float extra, float multiplier) {
        b.setLineSpacing(extra, multiplier);
    }

    public static void setIncludePad(StaticLayout.Builder b, boolean includePad) {
        b.setIncludePad(includePad);
    }

    public static void setEllipsizedWidth(StaticLayout.Builder b, int width) {
        // This sets the width used for ellipsizing, and it can differ from the wrapping width
        // passed to obtain.
        b.setEllipsizedWidth(width);
    }

    public static void setEllipsize(StaticLayout.Builder b, TextUtils.TruncateAt at) {
        b.setEllipsize(at);
    }

    public static void setMaxLines(StaticLayout.Builder b, int maxLines) {
        // When text needs more lines than maxLines, the ellipsize setting decides how the last
        // shown line is cut.
        b.setMaxLines(maxLines);
    }

    public static void setBreakStrategy(StaticLayout.Builder b, int strategy) {
        b.setBreakStrategy(strategy);
    }

    public static void setHyphenationFrequency(StaticLayout.Builder b, int frequency) {
        b.setHyphenationFrequency(frequency);
    }

    public static void setIndents(StaticLayout.Builder b, int[] start, int[] end) {
        b.setIndents(start, end);
    }

    public static Object getBridgeNotificationManager(BridgeServerService svc) {
        // Typed as Object, so callers must cast the result to NotificationManager before using it.
        return svc.getSystemService(NotificationManager.class);
    }

    public static Object getWebNotificationManager(WebServerService svc) {
        return svc.getSystemService(NotificationManager.class);
    }

    public static Object getMqttNotificationManager(MqttServerService svc) {
        return svc.getSystemService(NotificationManager.class);
    }

    public static void setIdleAlarm(AlarmManager am, long triggerAt, PendingIntent op) {
        // Type 0 is RTC_WAKEUP, so triggerAt is wall-clock milliseconds and the alarm wakes the
        // device, even while it is idle.
        am.setAndAllowWhileIdle(0, triggerAt, op);
    }
}

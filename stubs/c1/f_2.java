package c1;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import java.util.ArrayList;

// Stands in for androidx.core NotificationCompat.Builder: a = context, b = actions, e/f = title/text, g = content
// intent, i = category, l = visibility, m = channel id, n = the notification (its icon is the small icon);
// a() builds the real android.app.Notification.
public final class f_2 {
    public final Context a;
    public final ArrayList<e_2> b = new ArrayList<>();
    public CharSequence e;
    public CharSequence f;
    public PendingIntent g;
    public String i;
    public int l;
    public final String m;
    public final Notification n = new Notification();

    public f_2(Context context, String channelId) {
        a = context;
        m = channelId;
    }

    /** Limits a text to 5120 characters. */
    public static CharSequence b(CharSequence text) {
        return text != null && text.length() > 5120 ? text.subSequence(0, 5120) : text;
    }

    /** Makes the notification ongoing. */
    public void c() {
        n.flags |= Notification.FLAG_ONGOING_EVENT;
    }

    public Notification a() {
        Notification.Builder builder = new Notification.Builder(a, m)
                .setSmallIcon(n.icon)
                .setContentTitle(e)
                .setContentText(f)
                .setContentIntent(g)
                .setCategory(i)
                .setVisibility(l)
                .setOngoing((n.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        for (e_2 action : b) {
            builder.addAction(new Notification.Action.Builder(null, action.a, action.b).build());
        }
        return builder.build();
    }
}

package c1;

import android.app.PendingIntent;

// Stands in for androidx.core NotificationCompat.Action: a = title, b = intent sent when tapped.
public final class e_2 {
    public final CharSequence a;
    public final PendingIntent b;

    public e_2(CharSequence title, PendingIntent intent) {
        a = title;
        b = intent;
    }
}

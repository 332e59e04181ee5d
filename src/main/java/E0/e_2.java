package E0;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/**
 * The web server's notification channel ("web_server_channel", low importance, so it makes no sound).
 */
public final class e_2 {
    /** Nothing to prepare: the channel class is part of the platform from API 26. */
    public static void j() {
    }

    public static NotificationChannel B(String name) {
        return new NotificationChannel("web_server_channel", name, NotificationManager.IMPORTANCE_LOW);
    }
}

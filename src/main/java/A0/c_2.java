package A0;

import android.app.NotificationManager;
import android.content.Context;

/**
 * The app's notification service lookup.
 */
public final class c_2 {
    public static Object m(Context context) {
        return context.getSystemService(NotificationManager.class);
    }
}

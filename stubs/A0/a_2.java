package A0;

import android.app.Service;

// Stands in for androidx.core ServiceCompat: w = stopForeground(service, STOP_FOREGROUND_REMOVE).
public final class a_2 {
    public static void w(Service service) {
        service.stopForeground(Service.STOP_FOREGROUND_REMOVE);
    }
}

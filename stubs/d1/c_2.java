package d1;

import android.content.Context;
import android.content.Intent;

// Stands in for androidx.core ContextCompat.startForegroundService.
public final class c_2 {
    public static void b(Context context, Intent intent) {
        context.startForegroundService(intent);
    }
}

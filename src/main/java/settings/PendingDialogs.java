package settings;

import android.content.Context;

import app.bridge.CrashReports;

/** The previous run's crash report under the name the settings screen uses. */
public abstract class PendingDialogs {
    public static String initialMessage(Context context) {
        return CrashReports.getLastCrash(context);
    }
}

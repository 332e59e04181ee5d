package settings;

import android.content.Context;

import app.bridge.AppLogger;

import kotlinx.coroutines.flow.StateFlow;

/** The app log under the names the settings screen uses. */
public abstract class InputSources {
    public static final StateFlow flow = AppLogger.logStore;

    public static String describe(Context context) {
        return AppLogger.buildLogSummary(context);
    }
}

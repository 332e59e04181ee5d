package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import app.store.ServerPrefs;

/** ServerPrefs under the name the settings screen uses; preferences is its prefs file. */
public final class PreferenceStore extends ServerPrefs {
    public final SharedPreferences preferences;

    public PreferenceStore(Context context, int serverType) {
        super(context, serverType);
        preferences = prefs;
    }
}

/*
 * Persists settings for one server kind in its own SharedPreferences file: an enabled flag, access
 * and refresh tokens with an expiry, a client id and secret, and callback registrations stored as
 * one JSON array string. Registration changes are read-modify-write: loadRegistrations parses and
 * cleans the array, callers filter the result, and saveRegistrations rewrites all of it. Writes
 * use apply(), so the in-memory preferences change at once and the disk write follows later.
 */
package app.store;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.builders.ListBuilder;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import registration.CallbackRegistration;

import settings.ServiceSwitch;

public class ServerPrefs implements ServiceSwitch {
    public final SharedPreferences prefs;
    public final int serverType; // 1 = MQTT, anything else = Bridge

    public ServerPrefs(Context context, int serverType) {
        this.serverType = serverType;
        SharedPreferences prefs;
        // Instances built with the same serverType share one file, so their registrations and
        // tokens are the same data; mode 0 is Context.MODE_PRIVATE.
        switch (this.serverType) {
            case 1:
                Intrinsics.checkNotNullParameter(context, "context");
                prefs = context.getSharedPreferences("mqtt_server", 0);
                break;
            default:
                Intrinsics.checkNotNullParameter(context, "context");
                prefs = context.getSharedPreferences("bridge_server", 0);
                break;
        }
        this.prefs = prefs;
    }

    /**
     * Both branches write the same key; which file receives it depends only on the prefs chosen in
     * the constructor.
     */
    public final void setEnabled(final boolean enabled) {
        switch (serverType) {
            case 0:
                prefs.edit().putBoolean("enabled", enabled).apply();
                break;
            default:
                prefs.edit().putBoolean("enabled", enabled).apply();
                break;
        }
    }

    public final String getClientId() {
        // The placeholder default is returned until saveTokens stores a client id; the null check
        // only turns a null from getString into an empty string.
        final String id = prefs.getString("st_client_id", "YOUR_CLIENT_ID");
        return id != null ? id : "";
    }

    public final void saveTokens(final String accessToken, final String refreshToken, final long expiresAtMs, final String clientId, final String clientSecret) {
        Intrinsics.checkNotNullParameter(accessToken, "accessToken");
        Intrinsics.checkNotNullParameter(refreshToken, "refreshToken");
        Intrinsics.checkNotNullParameter(clientId, "clientId");
        Intrinsics.checkNotNullParameter(clientSecret, "clientSecret");
        // One editor and one apply write all five keys, so they are committed as one batch rather
        // than one key at a time.
        prefs.edit()
                .putString("st_access_token", accessToken)
                .putString("st_refresh_token", refreshToken)
                .putLong("st_expires_at", expiresAtMs)
                .putString("st_client_id", clientId)
                .putString("st_client_secret", clientSecret)
                .apply();
    }

    public final List loadRegistrations() {
        // A missing key reads as "[]" and unparseable text falls back to an empty array, so the
        // loop then runs zero times instead of failing.
        final String json = nullToEmpty(prefs.getString("registrations", "[]"));
        final JSONArray array = readJsonArray(json);
        final ListBuilder entries = new ListBuilder(10);
        final int count = array.length();
        for (int index = 0; index < count; index++) {
            final JSONObject item = array.optJSONObject(index);
            if (item != null) {
                final String topicFilter = StringsKt.trim(item.optString("topicFilter")).toString();
                final String callbackUrl = StringsKt.trim(item.optString("callbackUrl")).toString();
                final String registrationKey = StringsKt.trim(item.optString("registrationKey")).toString();
                final long updatedAt = item.optLong("updatedAt", 0L);

                // Entries need a non-empty topic filter and callback URL after trimming, while an
                // empty registrationKey is kept. A missing or non-positive updatedAt is stamped
                // with the current time on each load, so such an entry looks fresh until a save
                // writes that stamp back.
                if (topicFilter.length() > 0 && callbackUrl.length() > 0) {
                    entries.add(new CallbackRegistration(
                            topicFilter, callbackUrl, registrationKey,
                            updatedAt > 0L ? updatedAt : System.currentTimeMillis()
                    ));
                }
            }
        }
        // The built list is read-only, which is why callers copy the entries they keep into a new
        // ArrayList before saving.
        return CollectionsKt.build(entries);
    }

    // Keeps registrations updated within the last five minutes and stores the list again if any were dropped.
    public static ArrayList<CallbackRegistration> pruneExpired(final ServerPrefs serverPrefs) {
        long now = System.currentTimeMillis();
        List entries = serverPrefs.loadRegistrations();
        ArrayList<CallbackRegistration> result = new ArrayList<CallbackRegistration>();
        for (Object item : entries) {
            CallbackRegistration entry = (CallbackRegistration) item;
            // 300000 ms is five minutes: an entry updated exactly 300000 ms ago is kept, one
            // 300001 ms ago is dropped, and timestamps ahead of now always pass.
            if (now - entry.updatedAt <= 300000L) {
                result.add(entry);
            }
        }

        if (result.size() != entries.size()) {
            serverPrefs.saveRegistrations(result);
        }
        return result;
    }

    public final void removeRegistration(final CallbackRegistration input) {
        // Trimming makes the input compare like the trimmed entries loadRegistrations returns;
        // every matching entry is dropped, and the list is saved even when none matched.
        final CallbackRegistration trimmed = trimmed(input);
        List entries = loadRegistrations();
        ArrayList<CallbackRegistration> filtered = new ArrayList<CallbackRegistration>();
        for (Object item : entries) {
            CallbackRegistration entry = (CallbackRegistration) item;
            if (!sameRegistration(entry, trimmed)) {
                filtered.add(entry);
            }
        }
        saveRegistrations(filtered);
    }

    public void saveRegistrations(final ArrayList<CallbackRegistration> entries) {
        try {
            JSONArray array = new JSONArray();
            for (CallbackRegistration entry : entries) {
                array.put(
                        new JSONObject()
                                .put("topicFilter", entry.topicFilter)
                                .put("callbackUrl", entry.callbackUrl)
                                .put("registrationKey", entry.registrationKey)
                                .put("updatedAt", entry.updatedAt)
                );
            }
            prefs.edit().putString("registrations", array.toString()).apply();
        } catch (Throwable ex) {
            // sneakyThrow never returns; this throw only lets the compiler treat the catch block
            // as ending.
            throw sneakyThrow(ex);
        }
    }

    public static boolean sameRegistration(final CallbackRegistration first, final CallbackRegistration second) {
        // Keys win when both sides have one, so different non-empty keys never match even with
        // equal topic and URL. If either key is empty, say "k1" and "", the trimmed topic filter
        // and callback URL decide.
        if (first.registrationKey.length() > 0 && second.registrationKey.length() > 0) {
            return Intrinsics.areEqual(first.registrationKey, second.registrationKey);
        }
        return Intrinsics.areEqual(StringsKt.trim(first.topicFilter).toString(), StringsKt.trim(second.topicFilter).toString())
                && Intrinsics.areEqual(StringsKt.trim(first.callbackUrl).toString(), StringsKt.trim(second.callbackUrl).toString());
    }

    public static CallbackRegistration trimmed(final CallbackRegistration input) {
        // Mask 8 marks the fourth argument as defaulted, so updatedAt keeps the input's value and
        // the 0L passed here is ignored.
        return CallbackRegistration.copy$default(input,
                StringsKt.trim(input.topicFilter).toString(),
                StringsKt.trim(input.callbackUrl).toString(),
                StringsKt.trim(input.registrationKey).toString(),
                0L, 8);
    }

    private static String nullToEmpty(final String input) {
        return input != null ? input : "";
    }

    // Falls back to an empty array when the stored value is not valid JSON.
    private static JSONArray readJsonArray(final String json) {
        Object result;
        try {
            result = new JSONArray(json);
        } catch (Throwable ex) {
            result = ResultKt.createFailure(ex);
        }
        return result instanceof Result.Failure ? new JSONArray() : (JSONArray) result;
    }

    // Rethrows without wrapping, so checked exceptions from JSONObject.put pass through unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

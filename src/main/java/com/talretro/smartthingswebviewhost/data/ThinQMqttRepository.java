/*
 * Persists MQTT-related data in one SharedPreferences file: a JSON list of callback registrations
 * and a single cached certificate bundle. getAll decodes the list and drops unusable entries.
 * register and unregister read through getAll, edit the list and write it back with saveAll, so
 * invalid stored entries disappear on the next write. The certificate cache holds one bundle,
 * keyed by the pat it was saved for.
 */
package com.talretro.smartthingswebviewhost.data;

import predicates.CallbackPredicate;

import app.store.CallbackEntry;
import app.store.CertificateCache;
import store.RepositoryCompanion;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ThinQMqttRepository {

    public static final RepositoryCompanion Companion = new RepositoryCompanion();

    private static final String KEY_CALLBACKS    = "callbacks";
    private static final String KEY_PRIVATE_KEY  = "private_key";
    private static final String KEY_CERTIFICATE  = "certificate";
    private static final String KEY_TOPIC        = "topic";

    private static final String KEY_ENDPOINT     = "mqtt_endpoint";
    private static final String KEY_CERT_PAT     = "cert_pat";

    /**
     * Shared by the callback list and the certificate cache. Writes use apply, so reads see
     * changes at once while the disk write happens in the background.
     */
    private final SharedPreferences prefs;

    public ThinQMqttRepository(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        SharedPreferences sharedPreferences = context.getSharedPreferences("thinq_mqtt_prefs", 0);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
        this.prefs = sharedPreferences;
    }

    // 콜백 관리

    public final List<CallbackEntry> getAll() {
        // A missing key decodes as an empty array.
        String json = prefs.getString(KEY_CALLBACKS, "[]");
        if (json == null) {
            json = "[]";
        }
        try {
            JSONArray array = new JSONArray(json);
            ArrayList<CallbackEntry> entries = new ArrayList<>();
            for (int index = 0; index < array.length(); index++) {
                JSONObject object = array.optJSONObject(index);
                // Elements that are not JSON objects are skipped.
                if (object == null) {
                    continue;
                }
                // Absent fields read as empty strings, country defaults to KR and registeredAt to
                // 0.
                entries.add(new CallbackEntry(object.optString("callbackUrl"), object.optString("pat"),
                        object.optString("country", "KR"), object.optLong("registeredAt", 0L)));
            }
            ArrayList<CallbackEntry> validEntries = new ArrayList<>();
            for (CallbackEntry entry : entries) {
                // Entries with a blank URL or pat are dropped; for example, one stored with
                // callbackUrl "" never reaches callers.
                if (!StringsKt.isBlank(entry.callbackUrl) && !StringsKt.isBlank(entry.pat)) {
                    validEntries.add(entry);
                }
            }
            return validEntries;
        } catch (Throwable e) {
            // Unreadable stored data yields an empty list
            return CollectionsKt.emptyList();
        }
    }

    public final void register(String callbackUrl, String pat, String country) {
        Intrinsics.checkNotNullParameter(callbackUrl, "callbackUrl");
        Intrinsics.checkNotNullParameter(pat, "pat");
        Intrinsics.checkNotNullParameter(country, "country");
        List<CallbackEntry> currentList = CollectionsKt.toMutableList(getAll());
        // Entries selected by CallbackPredicate for this URL are removed before the new one is
        // appended with the current time.
        CollectionsKt.removeAll(currentList, new CallbackPredicate(callbackUrl, 3));
        currentList.add(new CallbackEntry(callbackUrl, pat, country, System.currentTimeMillis()));
        saveAll(currentList);
    }

    public final void unregister(String callbackUrl) {
        Intrinsics.checkNotNullParameter(callbackUrl, "callbackUrl");
        ArrayList<CallbackEntry> remaining = new ArrayList<>();
        for (CallbackEntry entry : getAll()) {
            // Uses an exact string match. An unknown URL removes nothing, but the list is still
            // rewritten.
            if (!Intrinsics.areEqual(entry.callbackUrl, callbackUrl)) {
                remaining.add(entry);
            }
        }
        saveAll(remaining);
    }

    public final void clear() {
        // Removes only the callback list; the certificate cache stays.
        prefs.edit().remove(KEY_CALLBACKS).apply();
    }

    // 인증서 캐시

    public final void saveCertificate(String pat, String privateKeyPem, String certificatePem, String topicSubscription, String mqttEndpoint) {
        Intrinsics.checkNotNullParameter(pat, "pat");
        Intrinsics.checkNotNullParameter(privateKeyPem, "privateKeyPem");
        Intrinsics.checkNotNullParameter(certificatePem, "certificatePem");
        Intrinsics.checkNotNullParameter(topicSubscription, "topicSubscription");
        Intrinsics.checkNotNullParameter(mqttEndpoint, "mqttEndpoint");
        // Overwrites the single cached bundle, whichever pat it belonged to.
        prefs.edit()
            .putString(KEY_CERT_PAT,    pat)
            .putString(KEY_PRIVATE_KEY, privateKeyPem)
            .putString(KEY_CERTIFICATE, certificatePem)
            .putString(KEY_TOPIC,       topicSubscription)
            .putString(KEY_ENDPOINT,    mqttEndpoint)
            .apply();
    }

    public final CertificateCache getCertificate(String pat) {
        Intrinsics.checkNotNullParameter(pat, "pat");
        String cachedPat = prefs.getString(KEY_CERT_PAT, null);
        if (cachedPat == null) {
            return null;
        }
        // A different pat returns null even when a bundle is stored. Any missing part also gives
        // null rather than a partial cache.
        if (cachedPat.equals(pat)) {
            String privateKey = prefs.getString(KEY_PRIVATE_KEY, null);
            if (privateKey == null) {
                return null;
            }
            String certificate = prefs.getString(KEY_CERTIFICATE, null);
            if (certificate == null) {
                return null;
            }
            String topic = prefs.getString(KEY_TOPIC, null);
            if (topic == null) {
                return null;
            }
            String mqttEndpoint = prefs.getString(KEY_ENDPOINT, null);
            if (mqttEndpoint == null) {
                return null;
            }
            return new CertificateCache(privateKey, certificate, topic, mqttEndpoint);
        }
        return null;
    }

    public final void clearCertificate() {
        // Removes all five certificate keys together, including the pat, so getCertificate returns
        // null afterwards.
        prefs.edit()
            .remove(KEY_CERT_PAT)
            .remove(KEY_PRIVATE_KEY)
            .remove(KEY_CERTIFICATE)
            .remove(KEY_TOPIC)
            .remove(KEY_ENDPOINT)
            .apply();
    }

    private final void saveAll(List<CallbackEntry> list) {
        try {
            JSONArray arr = new JSONArray();
            // Writes the same field names that getAll reads back.
            for (CallbackEntry e : list) {
                arr.put(new JSONObject()
                    .put("callbackUrl", e.callbackUrl)
                    .put("pat",         e.pat)
                    .put("country",     e.country)
                    .put("registeredAt", e.registeredAt));
            }
            prefs.edit().putString(KEY_CALLBACKS, arr.toString()).apply();
        } catch (Throwable e) {
            // A JSONException from put propagates unchecked.
            throw rethrow(e);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

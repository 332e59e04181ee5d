/*
 * A zero-argument click callback whose kind picks one of four bodies; first and second hold that
 * body's inputs and are cast when used. Kind 2 passes second to the Function1 in first. Kind 3
 * hands the object in first an Intent for BridgeSmartThingsAuthActivity, built with second as the
 * Context. Kind 4 removes the three stored SmartThings token keys and raises the integer state in
 * second. Any other kind puts second on the clipboard of the Context in first, as plain text.
 */
package app.service;

import L.e0_2;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import app.store.ServerPrefs;
import app.support.AndroidCompat;

import com.talretro.smartthingswebviewhost.BridgeSmartThingsAuthActivity;

/**
 * Click lambda whose kind selects the body: 2 hands the file name to the per-file handler, 3 opens
 * the SmartThings sign-in, 4 clears the stored tokens and bumps the auth counter, 5 copies a text.
 */
public final class FileSelectCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final Object first;
    public final int kind;
    public final Object second;

    public FileSelectCallback(Object first, int kind, Object second) {
        super(0);
        this.first = first;
        this.kind = kind;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 2:
                ((kotlin.jvm.functions.Function1) first).invoke(second);
                break;
            case 3:
                ((c.j_2) first).T(new Intent((Context) second, BridgeSmartThingsAuthActivity.class));
                break;
            case 4: {
                ((ServerPrefs) first).prefs.edit().remove("st_access_token").remove("st_refresh_token")
                        .remove("st_expires_at").apply();
                e0_2 counter = (e0_2) second;
                // The counter is read and written through the same state object, so each click
                // raises it by exactly one.
                counter.setValue(AndroidCompat.intValueOfState(counter) + 1);
                break;
            }
            default: {
                Context context = (Context) first;
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("SmartWeb", (String) second));
                break;
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}

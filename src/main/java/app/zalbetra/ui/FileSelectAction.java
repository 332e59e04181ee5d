/*
 * Handles one picker result or file name for the file card and updates the web root held by
 * storage. storage's primary field serves as the Context and its secondary field as the
 * SharedPreferences. Kind 1 reads a picked document fully into memory and writes it under its
 * display name with its MIME type. Kind 2 keeps a persistable read and write grant on a picked
 * tree, saves it as folder_uri and drops use_internal_folder. Other kinds delete a file by name.
 * Every case that does not return early then raises the refresh counter by one.
 */
package app.zalbetra.ui;

import L.e0_2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import app.bridge.AppLogger;
import app.storage.WebRootStorage;
import app.support.AndroidCompat;

import java.io.IOException;
import java.io.InputStream;

/**
 * File card results: kind 1 copies a picked file into the web root, kind 2 stores a picked folder
 * tree as the web root, any other kind deletes the named file. Each bumps the refresh counter.
 */
public final class FileSelectAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final WebRootStorage storage;
    public final e0_2 refreshCount;
    public final int kind;

    public FileSelectAction(WebRootStorage storage, e0_2 refreshCount, int kind) {
        super(1);
        this.storage = storage;
        this.refreshCount = refreshCount;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        Context context = (Context) storage.primary;
        switch (kind) {
            case 1: {
                // A cancelled picker returns null and changes nothing.
                Uri uri = (Uri) value;
                if (uri == null) {
                    return kotlin.Unit.INSTANCE;
                }
                // The display name comes from the content resolver's _display_name column. When it
                // is absent, the URI's last path segment names the file.
                String name = p2.b_2.S(context, uri, "_display_name");
                try (InputStream input = context.getContentResolver().openInputStream(uri)) {
                    if (input != null) {
                        storage.writeFile(kotlin.io.ByteStreamsKt.readBytes(input),
                                name != null ? name : uri.getLastPathSegment(), context.getContentResolver().getType(uri));
                    }
                } catch (IOException e) {
                    // An IOException from opening, reading or writing is logged and swallowed, and
                    // the counter below is still raised.
                    AppLogger.log("Main", "File copy failed: " + e.getMessage());
                }
                break;
            }
            case 2: {
                Uri uri = (Uri) value;
                if (uri == null) {
                    return kotlin.Unit.INSTANCE;
                }
                // The grant is taken before the URI is saved, so access to the folder survives
                // restarts. If taking it throws, nothing is saved.
                context.getContentResolver().takePersistableUriPermission(uri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                ((SharedPreferences) storage.secondary).edit().putString("folder_uri", uri.toString())
                        .remove("use_internal_folder").apply();
                break;
            }
            default:
                storage.deleteFile((String) value);
                break;
        }
        refreshCount.setValue(AndroidCompat.intValueOfState(refreshCount) + 1);
        return kotlin.Unit.INSTANCE;
    }
}

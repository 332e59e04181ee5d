/*
 * Switches the web root to the app's internal folder, or calls navigator.T(null) when useInternal
 * is already set.
 */
package app.zalbetra.ui;

import L.e0_2;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import app.storage.WebRootStorage;
import app.support.AndroidCompat;

public final class InternalFolderAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public InternalFolderAction(boolean useInternal, c.j_2 navigator, WebRootStorage storage, Context context, e0_2 refreshCount) {
        super(0);
        this.useInternal = useInternal;
        this.navigator = navigator;
        this.storage = storage;
        this.context = context;
        this.refreshCount = refreshCount;
    }

    @Override
    public Object invoke() {
        if (this.useInternal) {
            this.navigator.T(null);
        } else {
            // Creates the webroot directory, then removes folder_uri and stores
            // use_internal_folder as true in a single apply, so the prefs keep only the internal
            // choice.
            this.storage.getWebRootDir().mkdirs();
            ((SharedPreferences) this.storage.secondary).edit().remove("folder_uri").putBoolean("use_internal_folder", true).apply();
            e0_2 refreshCount = this.refreshCount;
            // Raises refreshCount by one (2 becomes 3) so readers of the state see a new value; a
            // long toast then reports that the internal webroot folder is in use.
            refreshCount.setValue(AndroidCompat.intValueOfState(refreshCount) + 1);
            Toast.makeText(this.context, "이 기기에서는 내부 저장소 webroot 폴더를 사용합니다.", Toast.LENGTH_LONG).show();
        }
        return kotlin.Unit.INSTANCE;
    }

    public final boolean useInternal;

    public final c.j_2 navigator;

    public final WebRootStorage storage;

    public final Context context;

    public final e0_2 refreshCount;
}

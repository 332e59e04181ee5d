/*
 * Draws the server settings list item. Each invoke reads the current ServerState from
 * settingsState and hands it, with title and subtitle, to AndroidCompat.ServerItem along with
 * three actions built on the spot. These are a ServiceToggleTask of kind 2 over the prefs, the
 * context and the state holder, and two FileSelectCallbacks. One callback, of kind 3, holds onSave
 * and the context; the other, of kind 4, holds the prefs and errorState.
 */
package app.zalbetra.ui;

import L.X0_2;
import L.e0_2;

import android.content.Context;

import app.model.ServerState;
import app.service.FileSelectCallback;
import app.service.ServiceToggleTask;
import app.store.ServerPrefs;
import app.support.AndroidCompat;

public final class ServerItemLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {
    public ServerItemLambda(String title, String subtitle, e0_2 settingsState, ServerPrefs repository, Context context, c.j_2 onSave, e0_2 errorState) {
        super(3);
        this.title = title;
        this.subtitle = subtitle;
        this.settingsState = settingsState;
        this.repository = repository;
        this.context = context;
        this.onSave = onSave;
        this.errorState = errorState;
    }

    @Override
    public Object invoke(Object obj, Object obj2, Object obj3) {
        y.c_2 itemScope = (y.c_2) obj;
        L.r_2 composer = (L.r_2) obj2;
        int changed = ((Number) obj3).intValue();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(itemScope, "$this$item");
        // When changed & 81 equals 16 (for example 16 or 18) and composer.A() is true, only
        // composer.P() runs and no actions are built.
        if ((changed & 81) == 16 && composer.A()) {
            composer.P();
        } else {
            X0_2 settingsState = this.settingsState;
            ServerState value = (ServerState) settingsState.getValue();
            // The constructor takes settingsState as an e0_2, so this cast back from the X0_2
            // field always succeeds.
            e0_2 mutableState = (e0_2) settingsState;
            ServerPrefs serverPrefs = this.repository;
            Context context = this.context;
            // Built on each pass so the actions capture the current prefs, context and state.
            // FileSelectCallback is used twice with different argument types, one with 3 and one with 4.
            ServiceToggleTask saveAction = new ServiceToggleTask(serverPrefs, context, mutableState, 2);
            c.j_2 onSave = this.onSave;
            FileSelectCallback pickAction = new FileSelectCallback(onSave, 3, context);
            e0_2 errorState = this.errorState;
            FileSelectCallback resetAction = new FileSelectCallback(serverPrefs, 4, errorState);
            String str2 = this.subtitle;
            AndroidCompat.ServerItem(value, this.title, str2, saveAction, pickAction, resetAction, composer, 0);
        }
        return kotlin.Unit.INSTANCE;
    }

    public final String title;

    public final String subtitle;

    public final X0_2 settingsState;

    public final ServerPrefs repository;

    public final Context context;

    public final c.j_2 onSave;

    public final e0_2 errorState;
}

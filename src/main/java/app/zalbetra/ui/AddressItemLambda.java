/*
 * Draws an MQTT setting as a list item (its receiver is checked as "$this$item"). Each invoke
 * reads the current MqttState from the state holder and passes it, with label and hint, to
 * AndroidCompat.MqttItem. The save action is a ServiceToggleTask of kind 3 built from the prefs,
 * the context and that same holder.
 */
package app.zalbetra.ui;

import L.X0_2;
import L.e0_2;

import android.content.Context;

import app.model.MqttState;
import app.service.ServiceToggleTask;
import app.store.ServerPrefs;
import app.support.AndroidCompat;

public final class AddressItemLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {
    public AddressItemLambda(String label, String hint, e0_2 state, ServerPrefs repository, Context context) {
        super(3);
        this.label = label;
        this.hint = hint;
        this.state = state;
        this.repository = repository;
        this.context = context;
    }

    @Override
    public Object invoke(Object obj, Object obj2, Object obj3) {
        y.c_2 itemScope = (y.c_2) obj;
        L.r_2 composer = (L.r_2) obj2;
        int changed = ((Number) obj3).intValue();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(itemScope, "$this$item");
        // When changed & 81 equals 16 and composer.A() is true, only composer.P() runs and nothing
        // is read or drawn. For changed 16 or 18 the mask gives 16; for 17 it gives 17, so the
        // item is drawn.
        if ((changed & 81) == 16 && composer.A()) {
            composer.P();
        } else {
            X0_2 state = this.state;
            MqttState value = (MqttState) state.getValue();
            Context context = this.context;
            e0_2 mutableState = (e0_2) state;
            ServerPrefs serverPrefs = this.repository;
            ServiceToggleTask saveAction = new ServiceToggleTask(serverPrefs, context, mutableState, 3);
            String hint = this.hint;
            AndroidCompat.MqttItem(value, this.label, hint, saveAction, composer, 0);
        }
        return kotlin.Unit.INSTANCE;
    }

    public final String label;

    public final String hint;

    public final X0_2 state;

    public final ServerPrefs repository;

    public final Context context;
}

package activitycompose;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Stands in for activity-compose BackHandler's restart block: re-runs BackPressHandler with the stored arguments.
public final class BackHandlerRestart implements Function2<Object, Object, Unit> {
    public final boolean enabled;
    public final Function0 onBack;
    public final int changed;

    public BackHandlerRestart(boolean enabled, Function0 onBack, int changed) {
        this.enabled = enabled;
        this.onBack = onBack;
        this.changed = changed;
    }

    @Override
    public Unit invoke(Object composer, Object force) {
        // changed | 1 goes in without the updateChangedFlags step that Compose's generated restart
        // blocks apply.
        app.support.AndroidCompat.BackPressHandler(enabled, onBack, (runtime.SlotComposer) composer, changed | 1);
        return Unit.INSTANCE;
    }
}

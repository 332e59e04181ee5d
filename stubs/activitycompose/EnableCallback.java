package activitycompose;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Stands in for activity-compose BackHandler's SideEffect: sets the callback's enabled flag.
public final class EnableCallback implements Function0<Unit> {
    public final BackCallback callback;
    public final boolean enabled;

    public EnableCallback(BackCallback callback, boolean enabled) {
        this.callback = callback;
        this.enabled = enabled;
    }

    @Override
    public Unit invoke() {
        callback.enabled = enabled;
        return Unit.INSTANCE;
    }
}

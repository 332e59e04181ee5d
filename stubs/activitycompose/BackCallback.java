package activitycompose;

import android.window.OnBackInvokedCallback;

import kotlin.jvm.functions.Function0;

// Stands in for activity-compose BackHandler's OnBackPressedCallback: runs the latest onBack held in a state while enabled.
public final class BackCallback implements OnBackInvokedCallback {
    public boolean enabled;
    public final runtime.StateValue onBack;

    public BackCallback(boolean enabled, runtime.StateValue onBack) {
        this.enabled = enabled;
        this.onBack = onBack;
    }

    @Override
    public void onBackInvoked() {
        if (enabled) {
            ((Function0) onBack.getValue()).invoke();
        }
    }
}

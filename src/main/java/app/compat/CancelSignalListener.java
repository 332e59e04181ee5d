/*
 * Links an Android CancellationSignal to a coroutine: when the signal fires, the held continuation
 * is cancelled with no cause given.
 */
package app.compat;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationImpl;

import android.os.CancellationSignal;

public final class CancelSignalListener implements CancellationSignal.OnCancelListener {
    public final CancellableContinuation cancellable;

    public CancelSignalListener(CancellableContinuationImpl cancellable) {
        this.cancellable = cancellable;
    }

    @Override
    public final void onCancel() {
        cancellable.cancel(null);
    }
}

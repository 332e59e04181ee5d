package app.compat;

import coroutine.Cancellable;
import coroutine.CancellableTask;

import android.os.CancellationSignal;

public final class CancelSignalListener implements CancellationSignal.OnCancelListener {
    public final Cancellable cancellable;

    public CancelSignalListener(CancellableTask cancellable) {
        this.cancellable = cancellable;
    }

    @Override
    public final void onCancel() {
        // The cancel cause is passed as null.
        cancellable.cancel(null);
    }
}

package k1;

import android.graphics.Typeface;

// Stands in for androidx.core CallbackWithHandler's result runnables: delivers a typeface or a failure code to the callback.
public final class a_2 implements Runnable {
    public final Object callback;
    public final Typeface typeface;
    public final int reason;

    public a_2(Object callback, int reason) {
        this.callback = callback;
        this.typeface = null;
        this.reason = reason;
    }

    public a_2(Object callback, Typeface typeface) {
        this.callback = callback;
        this.typeface = typeface;
        this.reason = 0;
    }

    @Override
    public void run() {
        // The font callback itself is not part of this stand-in; nothing receives the result.
    }
}

package os;

import android.os.Handler;
import android.os.Looper;

// Stands in for androidx.core HandlerCompat.Api28Impl.
public final class HandlerFactory {
    public static Handler createAsync(Looper looper) {
        return Handler.createAsync(looper);
    }
}

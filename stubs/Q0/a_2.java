package Q0;

import android.content.Context;
import android.os.Process;

// Stands in for androidx.core ContextCompat.checkSelfPermission.
public final class a_2 {
    public static int p(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}

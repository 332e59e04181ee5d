package viewcompat;

import android.view.View;

// Stands in for androidx.core ViewCompat's elevation accessors.
public final class ViewElevation {
    public static float getZ(View view) {
        return view.getZ();
    }
}

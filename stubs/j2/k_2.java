package j2;

import android.view.View;

// Stands in for Material internal ViewUtils.
public final class k_2 {
    public static boolean e(View view) {
        return view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }
}

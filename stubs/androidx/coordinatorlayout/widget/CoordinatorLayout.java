package androidx.coordinatorlayout.widget;

import android.content.Context;
import android.widget.FrameLayout;

// Stands in for AndroidX CoordinatorLayout: a frame that stacks its children (only View members are called).
public class CoordinatorLayout extends FrameLayout {
    public CoordinatorLayout(Context context) {
        super(context);
    }
}

package backpress;

import android.view.View;
import android.view.ViewParent;

import kotlin.jvm.functions.Function1;

// Stands in for androidx.activity ViewTreeOnBackPressedDispatcherOwner's lookups: the parent view, and the owner kept in a view tag.
public final class OwnerLookups {
    public static final int TAG = 0x7f090196;

    public static final Function1<View, View> parentView = view -> {
        ViewParent parent = view.getParent();
        return parent instanceof View ? (View) parent : null;
    };

    public static final Function1<View, Object> tagOwner = view -> {
        Object owner = view.getTag(TAG);
        return owner instanceof BackDispatcherOwner ? owner : null;
    };
}

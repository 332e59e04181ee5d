package viewcompat;

import android.view.View;

import java.util.ArrayList;
import java.util.WeakHashMap;

// Stands in for androidx.core ViewCompat.UnhandledKeyEventManager: the per-view capture state kept in a view tag.
public final class KeyEventDispatch {
    public static final ArrayList<java.lang.ref.WeakReference<View>> trackedViews = new ArrayList<>();
    public WeakHashMap<View, Boolean> capturedViews;
    public android.util.SparseArray<Object> capturedKeys;
    public Object lastEvent;
}

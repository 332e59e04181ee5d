package androidx.recyclerview.widget;

import android.content.Context;
import android.widget.LinearLayout;

// Stands in for AndroidX RecyclerView: a vertical list container (only View members are called).
public class RecyclerView extends LinearLayout {
    public RecyclerView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }
}

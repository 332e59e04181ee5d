/*
 * Static pass-throughs that fill a canvas under a blend mode and record styleable attribute data
 * on a CoordinatorLayout or a RecyclerView.
 */
package app.compat;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BlendMode;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.talretro.smartthingswebviewhost.R;

public abstract class CanvasViewHelper {
    public static void drawColorWithBlend(Canvas canvas, BlendMode blendMode) {
        // Color 0 is fully transparent ARGB, so what the canvas shows afterwards depends on the
        // blend mode alone.
        canvas.drawColor(0, blendMode);
    }

    public static void saveCoordinatorStyleable(CoordinatorLayout layout, Context context, int[] attrs, AttributeSet set, TypedArray a) {
        // Fixed default style attribute resource id for the coordinator layout.
        layout.saveAttributeDataForStyleable(context, attrs, set, a, R.attr.layoutDescription, 0);
    }

    public static void saveRecyclerStyleable(RecyclerView view, Context context, int[] attrs, AttributeSet set, TypedArray a, int defStyleAttr) {
        // Unlike the coordinator variant, the caller supplies the default style attribute; the
        // trailing 0 means no default style resource.
        view.saveAttributeDataForStyleable(context, attrs, set, a, defStyleAttr, 0);
    }
}

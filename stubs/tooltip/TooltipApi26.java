package tooltip;

import android.view.View;

// Stands in for appcompat TooltipCompat.Api26Impl.
public final class TooltipApi26 {
    public static void setTooltipText(View view, CharSequence text) {
        view.setTooltipText(text);
    }
}

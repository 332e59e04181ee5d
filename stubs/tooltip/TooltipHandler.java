package tooltip;

import android.view.View;

// Stands in for appcompat TooltipCompatHandler (pre-26 tooltips): the handler becomes the anchor's long-click listener.
public final class TooltipHandler {
    public static TooltipHandler pendingHandler;
    public static TooltipHandler activeHandler;
    public final View anchor;
    public final CharSequence text;

    public TooltipHandler(View anchor, CharSequence text) {
        this.anchor = anchor;
        this.text = text;
        // Long click only marks this handler active; appcompat's handler also shows a tooltip
        // popup.
        anchor.setOnLongClickListener(v -> {
            activeHandler = this;
            return true;
        });
        anchor.setLongClickable(true);
    }

    public static void setPendingHandler(TooltipHandler handler) {
        pendingHandler = handler;
    }

    public void hide() {
        if (activeHandler == this) {
            activeHandler = null;
        }
    }
}

package popup;

import android.view.View;
import android.widget.FrameLayout;

// Stands in for Compose UI's popup layout: a view that composes the popup's content once it is created.
public final class PopupHost {
    public kotlin.jvm.functions.Function0 onDismissRequest;
    public PopupOptions properties;
    public units.Direction layoutDirection;
    public final View composeView;
    public final HostView view;

    public PopupHost(kotlin.jvm.functions.Function0 onDismissRequest, PopupOptions properties, View composeView,
            units.Direction layoutDirection, units.DensityInfo density, java.util.UUID id) {
        this.onDismissRequest = onDismissRequest;
        this.properties = properties;
        this.composeView = composeView;
        this.layoutDirection = layoutDirection;
        this.view = new HostView(composeView.getContext());
    }

    /** Takes the popup's view off the screen. */
    public void dismiss() {
        if (view.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** The view that holds the popup's composition. */
    public static final class HostView extends FrameLayout {
        public final Slot contentState = new Slot();
        public Object parentContextRef;
        public boolean shouldCreate;
        public boolean created;

        HostView(android.content.Context context) {
            super(context);
        }

        public void setParentCompositionContext(Object parent) {
            parentContextRef = parent;
        }

        public void ensureComposition() {
            if (shouldCreate && contentState.value != null) {
                created = true;
            }
        }
    }

    /** The popup's content, set before the composition is created. */
    public static final class Slot {
        public Object value;

        public void setValue(Object value) {
            this.value = value;
        }
    }
}

package m;

// Stands in for the attach-state listener of Compose UI's dispose-on-detach composition strategy.
public class d_2 implements android.view.View.OnAttachStateChangeListener {
    @Override
    public void onViewAttachedToWindow(android.view.View view) {
    }

    @Override
    public void onViewDetachedFromWindow(android.view.View view) {
    }
}

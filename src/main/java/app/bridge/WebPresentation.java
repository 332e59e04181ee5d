/*
 * Presentation shown on a given Display whose only content is a full-size, transparent
 * FrameLayout, reached through getContainer().
 */
package app.bridge;

import kotlin.jvm.internal.Intrinsics;

import android.app.Presentation;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.widget.FrameLayout;

public final class WebPresentation extends Presentation {

    /**
     * Set in onCreate(); until then getContainer() throws UninitializedPropertyAccessException, so
     * it must not be called before the dialog is created.
     */
    public FrameLayout container;

    public WebPresentation(Context context, Display display) {
        super(context, display);
    }

    public final FrameLayout getContainer() {
        FrameLayout container = this.container;
        if (container != null) {
            return container;
        }
        Intrinsics.throwUninitializedPropertyAccessException("container");
        throw null;
    }

    @Override // android.app.Presentation
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frame = new FrameLayout(getContext());
        // ARGB color 0 is fully transparent; -1 in the layout params is MATCH_PARENT for both
        // width and height.
        frame.setBackgroundColor(0);
        frame.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        container = frame;
        setContentView(getContainer());
    }
}

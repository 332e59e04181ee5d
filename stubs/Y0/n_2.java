package Y0;

import android.content.Context;
import android.util.AttributeSet;

import java.util.HashMap;

// Stands in for ConstraintLayout ConstraintSet: c = constraints by view id.
public final class n_2 {
    public final HashMap c = new HashMap();

    /** Builds a constraint from a tag's attributes; only the view id is read here. */
    public static i d(Context context, AttributeSet attrs) {
        i constraint = new i();
        constraint.a = attrs.getIdAttributeResourceValue(-1);
        return constraint;
    }
}

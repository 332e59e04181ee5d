package Y0;

import android.content.Context;
import android.util.AttributeSet;

import java.util.HashMap;

// Stands in for ConstraintLayout ConstraintSet.Constraint: a = view id, b/c/d/e = property set, motion, layout, transform; f = custom attributes.
public final class i {
    public int a;
    public final Part b = new Part();
    public final Part c = new Part();
    public final Part d = new Part();
    public final Part e = new Part();
    public final HashMap f = new HashMap();

    /** One attribute group; d.a = is a guideline, d.c0 = helper type. */
    public static final class Part {
        public boolean a;
        public int c0;
        public final HashMap<String, String> values = new HashMap<>();

        public void a(Context context, AttributeSet attrs) {
            for (int index = 0; index < attrs.getAttributeCount(); index++) {
                values.put(attrs.getAttributeName(index), attrs.getAttributeValue(index));
            }
        }
    }
}

package Y0;

import android.content.Context;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;

// Stands in for ConstraintLayout ConstraintAttribute: parses a CustomAttribute tag into the map.
public final class b_2 {
    public static void a(Context context, XmlPullParser parser, HashMap map) {
        String name = null;
        String value = null;
        for (int index = 0; index < parser.getAttributeCount(); index++) {
            if ("attributeName".equals(parser.getAttributeName(index))) {
                name = parser.getAttributeValue(index);
            } else {
                // The last non-name attribute's raw string is kept, not ConstraintLayout's typed
                // ConstraintAttribute.
                value = parser.getAttributeValue(index);
            }
        }
        if (name != null) {
            map.put(name, value);
        }
    }
}

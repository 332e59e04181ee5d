package viewcompat;

import java.lang.reflect.Field;

// Stands in for androidx.core ViewCompat's reflection cache (never filled here).
public final class ViewReflection {
    public static Field cachedField;
}

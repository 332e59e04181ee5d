package B1;

import android.text.Editable;

// Stands in for emoji2 EmojiEditableFactory: a shared Editable.Factory (a = lock, b = instance, c = DynamicLayout watcher class).
public final class c_2 extends Editable.Factory {
    public static final Object a = new Object();
    public static c_2 b;
    public static Class c;
}

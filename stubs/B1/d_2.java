package B1;

import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

// Stands in for emoji2 EmojiInputConnection: wraps the EditText's input connection.
public final class d_2 extends InputConnectionWrapper {
    public d_2(EditText editText, InputConnection target, EditorInfo outAttrs) {
        super(target, false);
    }
}

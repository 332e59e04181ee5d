package B1;

import android.widget.EditText;

// Stands in for emoji2 EmojiEditTextHelper: b holds its per-EditText helper (a WebRootStorage of the watcher kind).
public final class b_2 {
    public final Object b;

    public b_2(EditText editText) {
        b = new app.storage.WebRootStorage(editText, 0);
    }
}

package B1;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

// Stands in for emoji2 EmojiTextWatcher: a = the EditText, c = pending init callback, d = enabled.
public final class k_2 implements TextWatcher {
    public final EditText a;
    public j_2 c;
    public boolean d = true;

    public k_2(EditText editText) {
        a = editText;
    }

    /** Re-applies the text once emoji loading reached loadState (1 = loaded). */
    public static void a(EditText editText, int loadState) {
        if (loadState == 1 && editText != null && editText.isAttachedToWindow()) {
            editText.setText(editText.getText());
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
    public void onTextChanged(CharSequence s, int start, int before, int count) {}
    public void afterTextChanged(Editable s) {}
}

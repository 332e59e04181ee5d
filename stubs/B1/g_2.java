package B1;

import android.text.Editable;
import android.text.method.KeyListener;
import android.view.KeyEvent;
import android.view.View;

// Stands in for emoji2 EmojiKeyListener: delegates every key to the wrapped listener.
public final class g_2 implements KeyListener {
    public final KeyListener a;

    public g_2(KeyListener listener) {
        a = listener;
    }

    public int getInputType() { return a.getInputType(); }
    /**
     * Unlike emoji2's EmojiKeyListener, which deletes a whole emoji on delete keys, this stub only
     * delegates.
     */
    public boolean onKeyDown(View v, Editable t, int code, KeyEvent e) { return a.onKeyDown(v, t, code, e); }
    public boolean onKeyUp(View v, Editable t, int code, KeyEvent e) { return a.onKeyUp(v, t, code, e); }
    public boolean onKeyOther(View v, Editable t, KeyEvent e) { return a.onKeyOther(v, t, e); }
    public void clearMetaKeyState(View v, Editable t, int states) { a.clearMetaKeyState(v, t, states); }
}

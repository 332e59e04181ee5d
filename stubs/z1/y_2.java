package z1;

import android.text.Spannable;

// Stands in for emoji2 UnprecomputeTextOnModificationSpannable: forwards spans to the wrapped text.
public final class y_2 {
    public final Spannable a;

    public y_2(Spannable text) {
        a = text;
    }

    public void setSpan(Object what, int start, int end, int flags) {
        a.setSpan(what, start, end, flags);
    }
}

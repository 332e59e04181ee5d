package runtime;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

/**
 * Stand-in for Compose UI's LayoutNode: one emitted element, turned into a plain Android view.
 * Layouts become LinearLayouts, Text a TextView, buttons and toggles a Button (labelled by the
 * texts composed inside it), Spacer an empty View, Icon a small solid View, a dialog an
 * android.app.Dialog that stays open while its node is in the composition.
 */
public final class UiNode {
    public static final int LAYOUT = 0, TEXT = 1, BUTTON = 2, TOGGLE = 3, SPACER = 4, ICON = 5, DIALOG = 6, VIEW = 7;

    public final int kind;
    public final ArrayList<UiNode> children = new ArrayList<>();
    public boolean row;
    public boolean checked;
    public boolean enabled = true;
    public String text;
    /** Click action of a button, dismiss request of a dialog. */
    public Object onClick;
    /** The view shown by a VIEW node. */
    public View view;
    Dialog dialog;

    public UiNode(int kind) {
        this.kind = kind;
    }

    View build(Context context) {
        switch (kind) {
            case TEXT: {
                TextView t = new TextView(context);
                t.setText(text);
                return t;
            }
            case BUTTON:
            case TOGGLE: {
                Button b = new Button(context);
                b.setText(label());
                b.setEnabled(enabled);
                if (onClick != null) {
                    b.setOnClickListener(v -> ((Function0) onClick).invoke());
                }
                return b;
            }
            case SPACER:
                return new View(context);
            case ICON: {
                View v = new View(context);
                v.setBackgroundColor(0xFF444444);
                v.setLayoutParams(new LinearLayout.LayoutParams(24, 24));
                return v;
            }
            case VIEW:
                if (view != null && view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                return view;
            case DIALOG: {
                if (dialog == null) {
                    dialog = new Dialog(context);
                    dialog.setOnCancelListener(d -> {
                        if (onClick != null) {
                            ((Function0) onClick).invoke();
                        }
                    });
                }
                dialog.setContentView(layout(context, false));
                if (!dialog.isShowing()) {
                    dialog.show();
                }
                return null;
            }
            default:
                return layout(context, row);
        }
    }

    LinearLayout layout(Context context, boolean horizontal) {
        LinearLayout l = new LinearLayout(context);
        l.setOrientation(horizontal ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        for (UiNode c : children) {
            View v = c.build(context);
            if (v != null) {
                l.addView(v);
            }
        }
        return l;
    }

    /** The texts composed inside this node; a toggle without text says 시작 or 중지. */
    String label() {
        StringBuilder sb = new StringBuilder();
        collect(sb, TEXT);
        if (sb.length() == 0) {
            collect(sb, TOGGLE);
        }
        if (sb.length() == 0) {
            collect(sb, ICON);
        }
        return sb.toString();
    }

    void collect(StringBuilder sb, int k) {
        if (kind == k) {
            String s = k == TOGGLE ? (checked ? "중지" : "시작") : text;
            if (s != null) {
                sb.append(sb.length() == 0 ? "" : " ").append(s);
            }
        }
        for (UiNode c : children) {
            c.collect(sb, k);
        }
    }

    void dispose() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}

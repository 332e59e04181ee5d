package app.zalbetra.ui;

import java.util.List;

import app.action.StateAction;
import app.support.AndroidCompat;

/**
 * 설정 화면 내용을 그리는 Composable 람다입니다.
 */
public final class FormContentLambda extends G2.j_2 implements F2.e_2 {
    /**
     * Holds every argument for one SettingsContent call so it can be replayed on each invocation
     * of g; flags is kept as given and only adjusted inside g.
     */
    public FormContentLambda(
        String label,
        String hint,
        boolean showIcon,
        boolean showDivider,
        boolean expanded,
        boolean readOnly,
        List options,
        InternalFolderAction onDismiss,
        StateAction state,
        ChangeAction onChange,
        int flags
    ) {
        // The value passed to super matches the callback's argument count: 2 here, as g takes two
        // objects.
        super(2);
        this.label    = label;
        this.hint     = hint;
        this.showIcon = showIcon;
        this.showDivider = showDivider;
        this.expanded = expanded;
        this.readOnly = readOnly;
        this.options  = options;
        this.onDismiss = onDismiss;
        this.state    = state;
        this.onChange = onChange;
        this.flags    = flags;
    }

    @Override
    public Object g(Object obj, Object obj2) {
        L.r_2 composer = (L.r_2) obj;
        ((Number) obj2).intValue();
        // Bit 1 is forced on before L.d_2.V whatever flags the caller stored, e.g. flags 4 becomes
        // 5 and flags 5 stays 5.
        int iFlags = L.d_2.V(flags | 1);

        // These casts rely on the constructor's parameter types, since the fields are declared
        // with the wider interface types.
        AndroidCompat.SettingsContent(
            label, hint, showIcon, showDivider, expanded, readOnly, options,
            (InternalFolderAction) onDismiss, (StateAction) state, (ChangeAction) onChange,
            composer, iFlags
        );

        return t2.l_2.a;
    }

    public final int flags;
    public final String label;
    public final String hint;
    public final boolean showIcon;
    public final boolean showDivider;
    public final boolean expanded;
    public final boolean readOnly;
    public final List options;
    public final F2.a_2 onDismiss;
    public final F2.a_2 state;
    public final F2.c_2 onChange;
}

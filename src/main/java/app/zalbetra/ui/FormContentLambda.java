package app.zalbetra.ui;

import java.util.List;

import app.action.FileServerAction;
import app.support.AndroidCompat;

/**
 * 파일 서버 카드(FileServerCard)를 다시 그리는 Composable 람다입니다.
 */
public final class FormContentLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    /**
     * Holds every argument for one FileServerCard call so it can be replayed on each invocation
     * of invoke; flags is kept as given and only adjusted inside invoke.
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
        FileServerAction state,
        FileSelectAction onChange,
        int flags
    ) {
        // The value passed to super matches the callback's argument count: 2 here, as invoke takes two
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
    public Object invoke(Object obj, Object obj2) {
        L.r_2 composer = (L.r_2) obj;
        ((Number) obj2).intValue();
        // Bit 1 is forced on before L.d_2.V whatever flags the caller stored, e.g. flags 4 becomes
        // 5 and flags 5 stays 5.
        int iFlags = L.d_2.V(flags | 1);

        // These casts rely on the constructor's parameter types, since the fields are declared
        // with the wider interface types.
        AndroidCompat.FileServerCard(
            label, hint, showIcon, showDivider, expanded, readOnly, options,
            (InternalFolderAction) onDismiss, (FileServerAction) state, (FileSelectAction) onChange,
            composer, iFlags
        );

        return kotlin.Unit.INSTANCE;
    }

    public final int flags;
    public final String label;
    public final String hint;
    public final boolean showIcon;
    public final boolean showDivider;
    public final boolean expanded;
    public final boolean readOnly;
    public final List options;
    public final kotlin.jvm.functions.Function0 onDismiss;
    public final kotlin.jvm.functions.Function0 state;
    public final kotlin.jvm.functions.Function1 onChange;
}

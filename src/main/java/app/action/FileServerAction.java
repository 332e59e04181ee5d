package app.action;

/**
 * The file card's "파일 추가" click: opens the file picker, whose result is copied into the web root.
 */
public final class FileServerAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final c.j_2 filePicker;

    public FileServerAction(c.j_2 filePicker) {
        super(0);
        this.filePicker = filePicker;
    }

    @Override
    public final Object invoke() {
        filePicker.T("*/*");
        return kotlin.Unit.INSTANCE;
    }
}

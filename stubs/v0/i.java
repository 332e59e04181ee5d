package v0;

/** Stand-in for a ComposeUiNode property setter (identified by kind). */
public final class i {
    public final int kind;

    public i(int kind) {
        this.kind = kind;
    }
}

package popup;

// Stands in for Compose UI's popup content wrapper: composes the latest content held by the state.
public final class PopupContent implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    private final L.X0_2 content;
    private final int kind;

    public PopupContent(L.X0_2 content, int kind) {
        this.content = content;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        return ((kotlin.jvm.functions.Function2) content.getValue()).invoke(composer, 0);
    }
}

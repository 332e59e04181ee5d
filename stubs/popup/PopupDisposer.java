package popup;

// Stands in for Compose UI's popup DisposableEffect: dismisses the popup when it leaves the composition.
public final class PopupDisposer implements kotlin.jvm.functions.Function1<Object, Object> {
    private final PopupHost host;

    public PopupDisposer(PopupHost host, int kind) {
        this.host = host;
    }

    @Override
    public Object invoke(Object scope) {
        return (L.K_2) host::dismiss;
    }
}

package popup;

// Stands in for Compose UI's popup SideEffect: hands the latest dismiss action, properties and direction to the popup.
public final class PopupUpdater implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    private final PopupHost host;
    private final kotlin.jvm.functions.Function0 onDismissRequest;
    private final PopupOptions properties;
    private final units.Direction layoutDirection;

    public PopupUpdater(PopupHost host, kotlin.jvm.functions.Function0 onDismissRequest, PopupOptions properties,
            units.Direction layoutDirection) {
        this.host = host;
        this.onDismissRequest = onDismissRequest;
        this.properties = properties;
        this.layoutDirection = layoutDirection;
    }

    @Override
    public kotlin.Unit invoke() {
        host.onDismissRequest = onDismissRequest;
        host.properties = properties;
        host.layoutDirection = layoutDirection;
        return kotlin.Unit.INSTANCE;
    }
}

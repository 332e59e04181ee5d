package popup;

// Stands in for Compose UI's popup id supplier: a new random UUID per popup.
public final class PopupIds {
    public static final kotlin.jvm.functions.Function0<Object> randomId = java.util.UUID::randomUUID;
}

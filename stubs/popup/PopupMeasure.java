package popup;

// Stands in for Compose UI's popup MeasurePolicy: the popup's layout is a plain column.
public final class PopupMeasure {
    public static final PopupMeasure INSTANCE = new PopupMeasure();
}

package popup;

// Stands in for Compose UI's PopupProperties.
public class PopupOptions {
}

package units;

// Stands in for Compose unit LayoutDirection.
public enum Direction {
    Ltr,
    Rtl
}

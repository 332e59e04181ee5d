package c2;

// Stands in for Material BottomSheetBehavior's insets callback: a = handle gesture insets, b = the behavior.
public final class b_2 {
    public boolean a;
    public Object b;
}

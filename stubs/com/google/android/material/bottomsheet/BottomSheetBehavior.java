package com.google.android.material.bottomsheet;

// Stands in for Material BottomSheetBehavior: the inset fields the window-insets callback writes.
public class BottomSheetBehavior {
    public int w;  // inset top
    public int v;  // inset bottom
    public int m;  // gesture inset bottom
    public boolean o, p, q, s, t, u;  // padding bottom/left/right, margin left/right/top follow system insets
    public int peekHeight;

    /** Recomputes the peek height from the insets. */
    public void I() {
        peekHeight = Math.max(peekHeight, m + v);
    }
}

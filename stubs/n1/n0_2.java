package n1;

import android.view.WindowInsets;

// Stands in for androidx.core WindowInsetsCompat.Impl.
public final class n0_2 {
    public final WindowInsets insets;

    public n0_2(WindowInsets insets) {
        this.insets = insets;
    }

    public f1.d_2 f(int typeMask) {
        return f1.d_2.c(insets.getInsets(typeMask));
    }

    public f1.d_2 k() {
        return f1.d_2.c(insets.getSystemWindowInsets());
    }
}

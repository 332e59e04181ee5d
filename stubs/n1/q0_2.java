package n1;

// Stands in for androidx.core WindowInsetsCompat: a = its implementation over the platform insets.
public final class q0_2 {
    public final n0_2 a;

    public q0_2(android.view.WindowInsets insets) {
        a = new n0_2(insets);
    }
}

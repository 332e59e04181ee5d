package K1;

import android.view.View;

// Stands in for RecyclerView ViewBoundsCheck.Callback.
public interface F_2 {
    View a(int index);

    int b(View child);

    int c(View child);

    int d();

    int e();
}

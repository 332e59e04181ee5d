package n1;

import android.view.View;

// Stands in for androidx.core OnApplyWindowInsetsListener.
public interface p_2 {
    q0_2 k(View view, q0_2 insets);
}

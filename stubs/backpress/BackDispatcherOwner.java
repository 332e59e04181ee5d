package backpress;

import android.window.OnBackInvokedDispatcher;

// Stands in for androidx.activity OnBackPressedDispatcherOwner: dispatcher() = its back dispatcher.
public interface BackDispatcherOwner {
    OnBackInvokedDispatcher dispatcher();
}

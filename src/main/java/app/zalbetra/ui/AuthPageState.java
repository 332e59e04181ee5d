package app.zalbetra.ui;

/**
 * State of the SmartThings sign-in page: AuthPending, LoadingState, ErrorState or AuthSuccess.
 */
public interface AuthPageState {
}

package app.compat;

/** Receives the result of one off-screen page job. */
public interface ResultCallback {
    void onResult(Object result);
}

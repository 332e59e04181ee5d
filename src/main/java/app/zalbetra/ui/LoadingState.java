package app.zalbetra.ui;

/**
 * Set while the sign-in page is loading.
 */
public final class LoadingState implements AuthPageState {
   public static final LoadingState INSTANCE = new LoadingState();

   private LoadingState() {
   }

   @Override
   public final String toString() {
      return "Loading";
   }
}

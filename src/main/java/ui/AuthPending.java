package ui;

import app.zalbetra.ui.AuthPageState;

/**
 * The sign-in page's first state, before anything has loaded.
 */
public final class AuthPending implements AuthPageState {
   public static final AuthPending INSTANCE = new AuthPending();

   private AuthPending() {
   }

   @Override
   public final String toString() {
      return "Pending";
   }
}

package ui;

import app.zalbetra.ui.AuthPageState;

/**
 * Set once the redirect's tokens are stored.
 */
public final class AuthSuccess implements AuthPageState {
   public static final AuthSuccess INSTANCE = new AuthSuccess();

   private AuthSuccess() {
   }

   @Override
   public final String toString() {
      return "Success";
   }
}

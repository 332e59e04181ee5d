/*
 * Immutable auth page state that carries an error message, with equality and hash code based only
 * on that message.
 */
package app.zalbetra.ui;

public final class ErrorState implements AuthPageState {
   public final String message;

   public ErrorState(String message) {
      this.message = message;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ErrorState)) {
         return false;
      } else {
         ErrorState state = (ErrorState) other;
         return kotlin.jvm.internal.Intrinsics.areEqual(this.message, state.message);
      }
   }

   @Override
   public final int hashCode() {
      return this.message.hashCode();
   }

   @Override
   public final String toString() {
      // For example, the message timeout gives Error(message=timeout).
      StringBuilder builder = new StringBuilder("Error(message=");
      builder.append(this.message);
      builder.append(")");
      return builder.toString();
   }
}

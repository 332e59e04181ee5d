package app.coroutines;

/**
 * The context is fixed at construction, and i() returns it unchanged.
 */
public final class CoroutineScopeImpl implements P2.x_2 {
   public final x2.i context;

   public CoroutineScopeImpl(x2.i context) {
      this.context = context;
   }

   @Override
   public final x2.i i() {
      return this.context;
   }

   @Override
   public final String toString() {
      // For example: CoroutineScope(coroutineContext=<context>).
      StringBuilder builder = new StringBuilder("CoroutineScope(coroutineContext=");
      builder.append(this.i());
      builder.append(')');
      return builder.toString();
   }
}

/*
 * A CoroutineScope over one fixed CoroutineContext, so coroutines started in it inherit that
 * context.
 */
package app.coroutines;

/**
 * The context is fixed at construction, and getCoroutineContext() returns it unchanged.
 */
public final class CoroutineScopeImpl implements kotlinx.coroutines.CoroutineScope {
   public final kotlin.coroutines.CoroutineContext context;

   public CoroutineScopeImpl(kotlin.coroutines.CoroutineContext context) {
      this.context = context;
   }

   @Override
   public final kotlin.coroutines.CoroutineContext getCoroutineContext() {
      return this.context;
   }

   @Override
   public final String toString() {
      // Prints as CoroutineScope(coroutineContext=...), with the context's own text inside.
      StringBuilder builder = new StringBuilder("CoroutineScope(coroutineContext=");
      builder.append(this.getCoroutineContext());
      builder.append(')');
      return builder.toString();
   }
}

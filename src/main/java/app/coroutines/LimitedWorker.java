package app.coroutines;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;

/**
 * A LimitedDispatcher worker: runs its task, then keeps taking queued tasks until the queue is
 * empty; after 16 tasks it hands itself back to the underlying dispatcher so other work gets a turn.
 */
public final class LimitedWorker implements Runnable {
   public final LimitedDispatcher owner;
   public Runnable task;

   public LimitedWorker(LimitedDispatcher owner, Runnable task) {
      this.owner = owner;
      this.task = task;
   }

   @Override
   public final void run() {
      int fairness = 0;
      while (true) {
         try {
            task.run();
         } catch (Throwable e) {
            CoroutineExceptionHandlerKt.handleCoroutineException(EmptyCoroutineContext.INSTANCE, e);
         }
         task = owner.takeTask();
         if (task == null) {
            return;
         }
         if (++fairness >= 16 && owner.dispatcher.isDispatchNeeded(owner)) {
            owner.dispatcher.dispatch(owner, this);
            return;
         }
      }
   }
}

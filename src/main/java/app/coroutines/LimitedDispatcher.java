/*
 * Limits how many tasks run at once on an underlying dispatcher to parallelism. dispatch queues
 * every block, and only when it can take a free worker slot does it pass a queued task to a
 * LimitedWorker on that dispatcher. takeTask hands out queued tasks and gives the slot back once
 * the queue is empty. Delay calls go to the underlying dispatcher when it implements Delay, and to
 * the default delay otherwise.
 */
package app.coroutines;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Delay;
import kotlinx.coroutines.internal.LockFreeTaskQueue;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class LimitedDispatcher extends CoroutineDispatcher implements Delay {
   public static final AtomicIntegerFieldUpdater workersUpdater = AtomicIntegerFieldUpdater.newUpdater(LimitedDispatcher.class, "runningWorkers$volatile");
   private volatile int runningWorkers$volatile;
   public final CoroutineDispatcher dispatcher;
   public final int parallelism;
   public final Delay delayed;
   public final LockFreeTaskQueue queue;
   public final Object lock;

   public LimitedDispatcher(CoroutineDispatcher dispatcher, int parallelism) {
      this.dispatcher = dispatcher;
      this.parallelism = parallelism;
      Delay delay;
      if (dispatcher instanceof Delay) {
         delay = (Delay)dispatcher;
      } else {
         delay = null;
      }

      this.delayed = delay == null ? kotlinx.coroutines.DefaultExecutorKt.getDefaultDelay() : delay;
      this.queue = new LockFreeTaskQueue(false);
      this.lock = new Object();
   }

   @Override
   public final void scheduleResumeAfterDelay(long time, kotlinx.coroutines.CancellableContinuation continuation) {
      this.delayed.scheduleResumeAfterDelay(time, continuation);
   }

   @Override
   public final Object delay(long time, kotlin.coroutines.Continuation continuation) {
      return this.delayed.delay(time, continuation);
   }

   @Override
   public final kotlinx.coroutines.DisposableHandle invokeOnTimeout(long time, Runnable block, kotlin.coroutines.CoroutineContext context) {
      return this.delayed.invokeOnTimeout(time, block, context);
   }

   @Override
   public final void dispatch(kotlin.coroutines.CoroutineContext context, Runnable block) {
      this.queue.addLast(block);
      // The unlocked count read is a quick filter, and tryAcquireWorker checks again under the
      // lock. With parallelism 2 and both slots held, a new block just waits in the queue.
      if (workersUpdater.get(this) < this.parallelism && this.tryAcquireWorker()) {
         Runnable task = this.takeTask();
         // A null task means another worker emptied the queue first, and takeTask has already
         // returned the slot.
         if (task != null) {
            LimitedWorker worker = new LimitedWorker(this, task);
            this.dispatcher.dispatch(this, worker);
         }
      }

   }

   public final Runnable takeTask() {
      while(true) {
         Runnable task = (Runnable)this.queue.removeFirstOrNull();
         if (task != null) {
            return task;
         }

         synchronized (this.lock) {
            AtomicIntegerFieldUpdater workers = workersUpdater;
            workers.decrementAndGet(this);
            // The slot is released and the size checked again under the lock. A block added after
            // the poll is either seen here, so the slot is kept, or finds the freed slot in
            // dispatch.
            if (this.queue.getSize() == 0) {
               return null;
            }

            workers.incrementAndGet(this);
         }
      }
   }

   public final boolean tryAcquireWorker() {
      synchronized (this.lock) {
         AtomicIntegerFieldUpdater workers = workersUpdater;
         if (workers.get(this) < this.parallelism) {
            workers.incrementAndGet(this);
            return true;
         }
      }

      return false;
   }
}

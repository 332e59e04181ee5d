package app.coroutines;

import P2.B_2;
import P2.E_2;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

/**
 * Runs at most parallelism tasks at once on the underlying dispatcher; the rest wait in the queue.
 * For example, with parallelism 2 and two workers busy, a third task only waits until a worker
 * polls it.
 */
public final class LimitedDispatcher extends P2.t_2 implements E_2 {
   public static final AtomicIntegerFieldUpdater workersUpdater = AtomicIntegerFieldUpdater.newUpdater(LimitedDispatcher.class, "runningWorkers$volatile");
   private volatile int runningWorkers$volatile;
   public final P2.t_2 dispatcher;
   public final int parallelism;
   public final E_2 delayed;
   public final TaskQueue queue;
   public final Object lock;

   public LimitedDispatcher(P2.t_2 dispatcher, int parallelism) {
      this.dispatcher = dispatcher;
      this.parallelism = parallelism;
      E_2 delay;
      if (dispatcher instanceof E_2) {
         delay = (E_2)dispatcher;
      } else {
         delay = null;
      }

      // When the underlying dispatcher offers no delay support, a fallback is used.
      this.delayed = delay == null ? B_2.a : delay;
      this.queue = new TaskQueue();
      this.lock = new Object();
   }

   @Override
   public final void f(long time, P2.g_2 continuation) {
      this.delayed.f(time, continuation);
   }

   @Override
   public final void g(x2.i context, Runnable block) {
      // The task is queued before a worker slot is claimed, so a worker that is about to stop
      // still finds it in takeTask.
      this.queue.add(block);
      // The unlocked check is only a shortcut; tryAcquireWorker checks again under the lock.
      if (workersUpdater.get(this) < this.parallelism && this.tryAcquireWorker()) {
         Runnable task = this.takeTask();
         if (task != null) {
            // The new worker starts with whatever task was polled first, which need not be block.
            Q2.c_2 worker = new Q2.c_2(1, this, task, false);
            this.dispatcher.g(this, worker);
         }
      }

   }

   public final Runnable takeTask() {
      while(true) {
         Runnable task = (Runnable)this.queue.poll();
         if (task != null) {
            return task;
         }

         // The slot is released and the queue rechecked under the lock; if a task arrived in
         // between, the slot is reclaimed and polling continues, so the task is not left behind.
         synchronized (this.lock) {
            AtomicIntegerFieldUpdater workers = workersUpdater;
            workers.decrementAndGet(this);
            if (this.queue.size() == 0) {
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

/*
 * An operation descriptor whose outcome is settled once. Subclasses supply prepare, which computes
 * a candidate decision, and complete, which applies it.
 */
package app.coroutines;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public abstract class LockFreeOnce extends kotlinx.coroutines.internal.OpDescriptor {
   public static final AtomicReferenceFieldUpdater consensusUpdater = AtomicReferenceFieldUpdater.newUpdater(LockFreeOnce.class, Object.class, "_consensus$volatile");
   private volatile Object _consensus$volatile = kotlinx.coroutines.internal.AtomicKt.NO_DECISION;

   public abstract void complete(Object affected, Object decision);

   public abstract Object prepare(Object affected);

   // Decides once via CAS; every caller completes with the winning decision.
   @Override
   public final Object perform(Object affected) {
      AtomicReferenceFieldUpdater updater = consensusUpdater;
      Object decision = updater.get(this);
      Object undecided = kotlinx.coroutines.internal.AtomicKt.NO_DECISION;
      if (decision == undecided) {
         Object prepared = prepare(affected);
         // Another caller may have decided while prepare ran; its decision then wins and this
         // prepared value is dropped.
         decision = updater.get(this);
         if (decision == undecided) {
            do {
               if (updater.compareAndSet(this, undecided, prepared)) {
                  decision = prepared;
                  this.complete(affected, decision);
                  return decision;
               }
            } while (updater.get(this) == undecided);
            decision = updater.get(this);
         }
      }

      // complete runs for every caller of perform, so the same decision can be applied more than
      // once and complete must tolerate that.
      this.complete(affected, decision);
      return decision;
   }
}

/*
 * A node of a lock-free doubly linked list whose next and prev links are updated atomically. A
 * next link set to CLOSED ends the chain, and nextNode reports it as null. Subclasses decide when
 * a node counts as removed, and unlink joins the nearest live neighbours around it.
 */
package app.coroutines;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public abstract class LockFreeLinkedNode {
   public static final AtomicReferenceFieldUpdater nextUpdater = AtomicReferenceFieldUpdater.newUpdater(LockFreeLinkedNode.class, Object.class, "_next$volatile");
   public static final AtomicReferenceFieldUpdater prevUpdater = AtomicReferenceFieldUpdater.newUpdater(LockFreeLinkedNode.class, Object.class, "_prev$volatile");
   private volatile Object _next$volatile;
   private volatile Object _prev$volatile;

   public LockFreeLinkedNode(LockFreeLinkedNode prev) {
      this._prev$volatile = prev;
   }

   public abstract boolean isRemoved();

   public final void clearPrev() {
      prevUpdater.set(this, null);
   }

   public final LockFreeLinkedNode nextNode() {
      Object next = nextUpdater.get(this);
      if (next == CoroutineSymbols.CLOSED) {
         return null;
      }

      return (LockFreeLinkedNode)next;
   }

   // Links the nearest live neighbours around this node, retrying while they get removed.
   public final void unlink() {
      // A node with no next, or with a CLOSED one, is left in place.
      if (nextNode() == null) {
         return;
      }

      outer:
      while(true) {
         AtomicReferenceFieldUpdater prevField = prevUpdater;
         LockFreeLinkedNode previous;
         // Walks back past removed predecessors; previous may end up null.
         for (previous = (LockFreeLinkedNode)prevField.get(this); previous != null && previous.isRemoved(); previous = (LockFreeLinkedNode)prevField.get(previous)) {
         }

         LockFreeLinkedNode next = nextNode();
         LockFreeLinkedNode following;
         // Walks forward past removed nodes but stops at a node with no next, so next can itself
         // be removed.
         for (; next.isRemoved(); next = following) {
            following = next.nextNode();
            if (following == null) {
               break;
            }
         }

         while(true) {
            Object current = prevField.get(next);
            // A null prev on next stays null; otherwise it is pointed at previous, and
            // previous.next is set to next.
            LockFreeLinkedNode replacement = (LockFreeLinkedNode)current == null ? null : previous;
            do {
               if (prevField.compareAndSet(next, current, replacement)) {
                  if (previous != null) {
                     nextUpdater.set(previous, next);
                  }

                  // If either new neighbour was removed in the meantime, the whole splice is
                  // redone from the start.
                  if (next.isRemoved() && next.nextNode() != null || previous != null && previous.isRemoved()) {
                     continue outer;
                  }

                  return;
               }
            } while (prevField.get(next) == current);
         }
      }
   }
}

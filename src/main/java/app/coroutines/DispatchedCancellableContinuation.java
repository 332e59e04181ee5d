package app.coroutines;

import P2.G;
import P2.O_2;
import P2.t0_2;
import P2.z_2;

import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class DispatchedCancellableContinuation extends G implements z2.d_2, x2.d_2 {
   public static final AtomicReferenceFieldUpdater stateUpdater = AtomicReferenceFieldUpdater.newUpdater(DispatchedCancellableContinuation.class, Object.class, "_reusableCancellableContinuation$volatile");
   private volatile Object _reusableCancellableContinuation$volatile;
   public final P2.t_2 dispatcher;
   public final x2.d_2 delegate;
   public Object result;
   public final Object countOrElement;

   public DispatchedCancellableContinuation(P2.t_2 dispatcher, z2.c_2 continuation) {
      super(-1);
      this.dispatcher = dispatcher;
      this.delegate = continuation;
      this.result = CoroutineSymbols.NO_RESULT;
      // Captured once from the delegate's context and reused on every in-place resume.
      this.countOrElement = CoroutineSymbols.threadStateOf(continuation.h());
   }

   @Override
   public final void b(Object state, CancellationException cause) {
      if (state instanceof P2.p_2) {
         ((P2.p_2)state).b.i(cause);
      }

   }

   @Override
   public final x2.d_2 c() {
      return this;
   }

   @Override
   public final z2.d_2 f() {
      x2.d_2 current = this.delegate;
      return current instanceof z2.d_2 ? (z2.d_2)current : null;
   }

   @Override
   public final x2.i h() {
      return this.delegate.h();
   }

   @Override
   public final Object i() {
      // Reading resets the stored state to NO_RESULT, so each result is consumed once.
      Object state = this.result;
      this.result = CoroutineSymbols.NO_RESULT;
      return state;
   }

   // Dispatches the resumption, or runs it in place on the current event loop when no dispatch is needed.
   @Override
   public final void k(Object value) {
      x2.d_2 current = this.delegate;
      x2.i context = current.h();
      Throwable failure = t2.i.a(value);
      Object state;
      // A success is stored as is; a failure is stored wrapped together with its throwable.
      if (failure == null) {
         state = value;
      } else {
         state = new P2.o_2(failure, false);
      }

      P2.t_2 target = this.dispatcher;
      if (target.h()) {
         // The state and c are written before this is handed off, because the receiver may run it
         // at once on another thread.
         this.result = state;
         this.c = 0;
         target.g(context, this);
      } else {
         O_2 eventLoop = t0_2.a();
         // One branch queues this on the thread's event loop with the state stored; the other
         // resumes the delegate directly, inside the loop.
         if (eventLoop.p()) {
            this.result = state;
            this.c = 0;
            eventLoop.j(this);
         } else {
            eventLoop.m(true);
            try {
               x2.i currentContext = current.h();
               // The thread context is switched for the delegate's resume and restored in finally,
               // even when the resume throws.
               Object oldState = CoroutineSymbols.enterContext(currentContext, this.countOrElement);
               try {
                  current.k(value);
               } finally {
                  CoroutineSymbols.restoreContext(currentContext, oldState);
               }

               // Keeps calling v() until it returns false, before the loop is released.
               while (eventLoop.v()) {
               }
            } catch (Throwable e) {
               try {
                  // A throw from the resume or the drain goes to g; if g throws too, the loop is
                  // released before rethrowing.
                  this.g(e, null);
               } catch (Throwable fatal) {
                  eventLoop.i(true);
                  throw fatal;
               }
            }

            eventLoop.i(true);
         }
      }

   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("DispatchedContinuation[");
      builder.append(this.dispatcher);
      builder.append(", ");
      builder.append(z_2.u(this.delegate));
      builder.append(']');
      return builder.toString();
   }
}

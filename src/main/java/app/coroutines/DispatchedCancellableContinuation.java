/*
 * Pairs a coroutine's continuation with a dispatcher so that resuming it goes through that
 * dispatcher. As a DispatchedTask it keeps the resume value in result, and takeState hands that
 * value over once and resets it to NO_RESULT. resumeWith does one of three things: it dispatches
 * this object, queues it on an active unconfined event loop, or resumes the delegate inline with
 * its thread-context elements installed.
 */
package app.coroutines;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.EventLoop;
import kotlinx.coroutines.internal.ThreadContextKt;

import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class DispatchedCancellableContinuation extends kotlinx.coroutines.DispatchedTask implements kotlin.coroutines.jvm.internal.CoroutineStackFrame, Continuation {
   public static final AtomicReferenceFieldUpdater stateUpdater = AtomicReferenceFieldUpdater.newUpdater(DispatchedCancellableContinuation.class, Object.class, "_reusableCancellableContinuation$volatile");
   private volatile Object _reusableCancellableContinuation$volatile;
   public final CoroutineDispatcher dispatcher;
   public final Continuation delegate;
   public Object result;
   /**
    * Thread-context elements of the delegate's context, computed once and installed around each
    * inline resume.
    */
   public final Object countOrElement;

   public DispatchedCancellableContinuation(CoroutineDispatcher dispatcher, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
      // Resume mode starts at -1, and resumeWith sets it to 0 before each hand-off.
      super(-1);
      this.dispatcher = dispatcher;
      this.delegate = continuation;
      this.result = CoroutineSymbols.NO_RESULT;
      this.countOrElement = ThreadContextKt.threadContextElements(continuation.getContext());
   }

   @Override
   public final void cancelCompletedResult$kotlinx_coroutines_core(Object state, Throwable cause) {
      // Only a CompletedWithCancellation result has a handler, which runs with the cause; other
      // states are ignored.
      if (state instanceof kotlinx.coroutines.CompletedWithCancellation) {
         ((kotlinx.coroutines.CompletedWithCancellation)state).onCancellation.invoke(cause);
      }

   }

   @Override
   public final Continuation getDelegate$kotlinx_coroutines_core() {
      return this;
   }

   @Override
   public final kotlin.coroutines.jvm.internal.CoroutineStackFrame getCallerFrame() {
      Continuation current = this.delegate;
      // Exposes the delegate as the caller frame when it is one, for coroutine stack walking;
      // otherwise returns null.
      return current instanceof kotlin.coroutines.jvm.internal.CoroutineStackFrame ? (kotlin.coroutines.jvm.internal.CoroutineStackFrame)current : null;
   }

   @Override
   public final StackTraceElement getStackTraceElement() {
      return null;
   }

   @Override
   public final CoroutineContext getContext() {
      return this.delegate.getContext();
   }

   @Override
   public final Object takeState$kotlinx_coroutines_core() {
      // The state is consumed once: a second call with no new resume in between gets NO_RESULT.
      Object state = this.result;
      this.result = CoroutineSymbols.NO_RESULT;
      return state;
   }

   // Dispatches the resumption, or runs it in place on the current event loop when no dispatch is needed.
   @Override
   public final void resumeWith(Object value) {
      Continuation current = this.delegate;
      CoroutineContext context = current.getContext();
      // A failed Result becomes a CompletedExceptionally holding its exception; a success value is
      // stored as it is.
      Throwable failure = value instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure)value).exception : null;
      Object state;
      if (failure == null) {
         state = value;
      } else {
         state = new kotlinx.coroutines.CompletedExceptionally(failure, false);
      }

      CoroutineDispatcher target = this.dispatcher;
      if (target.isDispatchNeeded(context)) {
         // The state and resumeMode are written before this is handed off, because the receiver may run it
         // at once on another thread.
         this.result = state;
         this.resumeMode = 0;
         target.dispatch(context, this);
      } else {
         EventLoop eventLoop = kotlinx.coroutines.ThreadLocalEventLoop.INSTANCE.getEventLoop$kotlinx_coroutines_core();
         // When an unconfined loop is already running on this thread, this is queued on it instead
         // of being resumed inside the current resume.
         if (eventLoop.isUnconfinedLoopActive()) {
            this.result = state;
            this.resumeMode = 0;
            eventLoop.dispatchUnconfined(this);
         } else {
            // Otherwise this thread's loop is marked in use for the inline resume, so resumes
            // triggered inside it are queued instead of recursing.
            eventLoop.incrementUseCount(true);
            try {
               CoroutineContext currentContext = current.getContext();
               // Context elements are swapped in for the resume and restored in finally, even if
               // the resume throws.
               Object oldState = ThreadContextKt.updateThreadContext(currentContext, this.countOrElement);
               try {
                  current.resumeWith(value);
               } finally {
                  ThreadContextKt.restoreThreadContext(currentContext, oldState);
               }

               // Keeps calling processUnconfinedEvent() until it returns false, before the loop is released.
               while (eventLoop.processUnconfinedEvent()) {
               }
            } catch (Throwable e) {
               try {
                  // A throw from the resume or the drain goes to handleFatalException; if that throws too, the loop is
                  // released before rethrowing.
                  this.handleFatalException$kotlinx_coroutines_core(e, null);
               } catch (Throwable fatal) {
                  eventLoop.decrementUseCount(true);
                  throw fatal;
               }
            }

            // Reached after a normal drain or after handleFatalException returns, so each path
            // through this branch releases the loop exactly once.
            eventLoop.decrementUseCount(true);
         }
      }

   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("DispatchedContinuation[");
      builder.append(this.dispatcher);
      builder.append(", ");
      builder.append(kotlinx.coroutines.DebugStringsKt.toDebugString(this.delegate));
      builder.append(']');
      return builder.toString();
   }
}

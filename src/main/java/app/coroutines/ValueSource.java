package app.coroutines;

import L.X0_2;

public final class ValueSource extends kotlin.jvm.internal.PropertyReference0Impl implements kotlin.reflect.KProperty0 {
   public final int kind;

   public ValueSource(int flags, int kind, Class ownerClass, Object receiver, String name, String signature) {
      super(receiver, ownerClass, name, signature, flags);
      this.kind = kind;
   }

   @Override
   public final Object invoke() {
      return get();
   }

   @Override
   public final kotlin.reflect.KCallable computeReflected() {
      return kotlin.jvm.internal.Reflection.property0(this);
   }

   @Override
   public final Object get() {
      // Kind 0 yields the simple name of receiver's runtime class; any other kind casts receiver and reads
      // getValue, throwing ClassCastException if receiver is not that type.
      switch (kind) {
         case 0:
            return receiver.getClass().getSimpleName();
         default:
            return ((X0_2)receiver).getValue();
      }
   }
}

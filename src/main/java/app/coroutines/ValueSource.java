package app.coroutines;

import L.X0_2;

public final class ValueSource extends G2.n_2 implements M2.c_2 {
   public final int kind;

   public ValueSource(int flags, int kind, Class ownerClass, Object receiver, String name, String signature) {
      super(receiver, ownerClass, name, signature, flags);
      this.kind = kind;
   }

   @Override
   public final Object a() {
      return get();
   }

   @Override
   public final M2.a_2 b() {
      G2.t_2.a.getClass();
      return this;
   }

   @Override
   public final Object get() {
      // Kind 0 yields the simple name of b's runtime class; any other kind casts b and reads
      // getValue, throwing ClassCastException if b is not that type.
      switch (kind) {
         case 0:
            return b.getClass().getSimpleName();
         default:
            return ((X0_2)b).getValue();
      }
   }
}

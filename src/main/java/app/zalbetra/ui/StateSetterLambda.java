/*
 * Provides three update callbacks that all write to one shared state holder, chosen by kind.
 */
package app.zalbetra.ui;

import L.e0_2;

import android.content.res.Configuration;

public final class StateSetterLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
   public final int kind;
   public final e0_2 state;

   public StateSetterLambda(e0_2 state, int kind) {
      super(1);
      this.kind = kind;
      this.state = state;
   }

   // 0: increments the counter state, 1: stores the boolean, otherwise stores a copy of the configuration
   @Override
   public final Object invoke(Object value) {
      kotlin.Unit unit = kotlin.Unit.INSTANCE;
      e0_2 state = this.state;
      switch (this.kind) {
         case 0:
            // The argument is ignored and the stored value must be a Number; a stored 3 becomes 4.
            state.setValue(((Number) state.getValue()).intValue() + 1);
            return unit;
         case 1: {
            // The Boolean is stored without conversion, so a null argument is stored as null.
            Boolean flag = (Boolean) value;
            state.setValue(flag);
            return unit;
         }
         default: {
            Configuration configuration = (Configuration) value;
            // A new Configuration is built from the one passed in, so later changes to the
            // caller's object do not alter the stored value.
            Configuration copy = new Configuration(configuration);
            state.setValue(copy);
            return unit;
         }
      }
   }
}

package app.zalbetra.ui;

import L.e0_2;

import android.content.res.Configuration;

public final class StateSetterLambda extends G2.j_2 implements F2.c_2 {
   public final int kind;
   public final e0_2 state;

   public StateSetterLambda(e0_2 state, int kind) {
      super(1);
      this.kind = kind;
      this.state = state;
   }

   // 0: increments the counter state, 1: stores the boolean, otherwise stores a copy of the configuration
   @Override
   public final Object i(Object value) {
      t2.l_2 unit = t2.l_2.a;
      e0_2 state = this.state;
      switch (this.kind) {
         case 0:
            state.setValue(((Number) state.getValue()).intValue() + 1);
            return unit;
         case 1: {
            Boolean flag = (Boolean) value;
            state.setValue(flag);
            return unit;
         }
         default: {
            Configuration configuration = (Configuration) value;
            Configuration copy = new Configuration(configuration);
            state.setValue(copy);
            return unit;
         }
      }
   }
}

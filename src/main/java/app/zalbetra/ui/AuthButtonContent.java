package app.zalbetra.ui;

import I.w0_2;

public final class AuthButtonContent extends G2.j_2 implements F2.e_2 {
   public final int kind;
   public final F2.a_2 action;

   public AuthButtonContent(F2.a_2 action, int kind) {
      super(2);
      this.kind = kind;
      this.action = action;
   }

   @Override
   public final Object g(Object composerArg, Object changedArg) {
      switch (this.kind) {
         case 0: {
            L.r_2 composer = (L.r_2) composerArg;
            if ((((Number) changedArg).intValue() & 0xb) == 2 && composer.A()) {
               composer.P();
            } else {
               T.a_2 icon = ActionLambdas.backIcon;
               w0_2.e((AuthWebViewProvider) this.action, null, false, null, null, icon, composer, 196608);
            }
            return t2.l_2.a;
         }
         case 1: {
            L.r_2 composer = (L.r_2) composerArg;
            if ((((Number) changedArg).intValue() & 0xb) == 2 && composer.A()) {
               composer.P();
            } else {
               I.w_2.b(ActionLambdas.topBarTitle, null,
                     T.f_2.c(1475973897, new AuthButtonContent((AuthWebViewProvider) this.action, 0), composer), null,
                     0.0F, null, null, composer, 390, 250);
            }
            return t2.l_2.a;
         }
         case 2: {
            L.r_2 composer = (L.r_2) composerArg;
            if ((((Number) changedArg).intValue() & 0xb) == 2 && composer.A()) {
               composer.P();
            } else {
               T.a_2 label = ActionLambdas.textButtonLabel;
               w0_2.f(this.action, null, false, null, null, null, null, null, null, label, composer, 805306368, 510);
            }
            return t2.l_2.a;
         }
         case 3: {
            L.r_2 composer = (L.r_2) composerArg;
            if ((((Number) changedArg).intValue() & 0xb) == 2 && composer.A()) {
               composer.P();
            } else {
               T.a_2 label = DialogLambdas.secondButtonLabel;
               w0_2.f(this.action, null, false, null, null, null, null, null, null, label, composer, 805306368, 510);
            }
            return t2.l_2.a;
         }
         default: {
            L.r_2 composer = (L.r_2) composerArg;
            if ((((Number) changedArg).intValue() & 0xb) == 2 && composer.A()) {
               composer.P();
            } else {
               T.a_2 label = DialogLambdas.firstButtonLabel;
               w0_2.f(this.action, null, false, null, null, null, null, null, null, label, composer, 805306368, 510);
            }
            return t2.l_2.a;
         }
      }
   }
}

/*
 * Emits one of five pieces of button content, chosen by the kind fixed at construction. Kind 0
 * casts the action to AuthWebViewProvider and passes it with the back-arrow icon to w0_2.e. Kind 1
 * emits the header text and nests a new kind-0 instance for the same action. Kinds 2, 3 and any
 * other value pass the action with a different label to w0_2.f. Every branch tests the changed
 * flags first and emits only in its else branch, returning Unit either way.
 */
package app.zalbetra.ui;

import I.w0_2;

public final class AuthButtonContent extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
   public final int kind;
   /**
    * Declared as Function0, but kinds 0 and 1 cast it to AuthWebViewProvider, so those kinds throw
    * ClassCastException for any other action type.
    */
   public final kotlin.jvm.functions.Function0 action;

   public AuthButtonContent(kotlin.jvm.functions.Function0 action, int kind) {
      super(2);
      this.kind = kind;
      this.action = action;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      switch (this.kind) {
         case 0: {
            L.r_2 composer = (L.r_2) composerArg;
            // The changed argument is masked with 0xb; when the result is 2 and composer.A()
            // returns true, only P() is called and nothing below is emitted.
            if ((((Number) changedArg).intValue() & 0xb) == 2 && composer.A()) {
               composer.P();
            } else {
               T.a_2 icon = ActionLambdas.backArrowIcon;
               w0_2.e((AuthWebViewProvider) this.action, null, false, null, null, icon, composer, 196608);
            }
            return kotlin.Unit.INSTANCE;
         }
         case 1: {
            L.r_2 composer = (L.r_2) composerArg;
            if ((((Number) changedArg).intValue() & 0xb) == 2 && composer.A()) {
               composer.P();
            } else {
               // T.f_2.c gets the fixed key 1475973897 and a kind-0 instance built on the same
               // action, so the header's nested content is the back-arrow button from case 0.
               I.w_2.b(ActionLambdas.headerText, null,
                     T.f_2.c(1475973897, new AuthButtonContent((AuthWebViewProvider) this.action, 0), composer), null,
                     0.0F, null, null, composer, 390, 250);
            }
            return kotlin.Unit.INSTANCE;
         }
         case 2: {
            L.r_2 composer = (L.r_2) composerArg;
            if ((((Number) changedArg).intValue() & 0xb) == 2 && composer.A()) {
               composer.P();
            } else {
               // Kinds 2, 3 and default use the same call shape with the same trailing numbers and
               // differ only in the label passed.
               T.a_2 label = ActionLambdas.headerButtonLabel;
               w0_2.f(this.action, null, false, null, null, null, null, null, null, label, composer, 805306368, 510);
            }
            return kotlin.Unit.INSTANCE;
         }
         case 3: {
            L.r_2 composer = (L.r_2) composerArg;
            if ((((Number) changedArg).intValue() & 0xb) == 2 && composer.A()) {
               composer.P();
            } else {
               T.a_2 label = DialogLambdas.continueRunLabel;
               w0_2.f(this.action, null, false, null, null, null, null, null, null, label, composer, 805306368, 510);
            }
            return kotlin.Unit.INSTANCE;
         }
         // Any kind outside 0 to 3 lands here and uses the close label.
         default: {
            L.r_2 composer = (L.r_2) composerArg;
            if ((((Number) changedArg).intValue() & 0xb) == 2 && composer.A()) {
               composer.P();
            } else {
               T.a_2 label = DialogLambdas.closeLabel;
               w0_2.f(this.action, null, false, null, null, null, null, null, null, label, composer, 805306368, 510);
            }
            return kotlin.Unit.INSTANCE;
         }
      }
   }
}

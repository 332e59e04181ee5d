/*
 * Builds the content of a server status card from the address, the ServerState and an onClick
 * action fixed at construction. A column, padded with 12, holds a full-width row and then three or
 * four texts. The row holds the title text and a W_2.a button wired to onClick, whose content is
 * built from the state. The column and row are each opened by the same sequence of composer calls.
 * Closing calls follow in a fixed order: r(true) after the row, U before the optional status text
 * and r(false) after it, and a final r(true).
 */
package app.zalbetra.ui;

import I.W_2;
import I.h1;
import I.k1_2;
import I.l1_2;

import L.Y0_2;
import L.q0_2;

import androidx.compose.foundation.layout.FillElement;

import app.model.ServerState;
import app.service.ServiceToggleTask;

import x.J_2;
import x.K_2;

public final class ServerStatusCard extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {
   public final String address;
   public final ServerState serverState;
   public final kotlin.jvm.functions.Function0 onClick;

   public ServerStatusCard(String address, ServerState serverState, ServiceToggleTask onClick) {
      super(3);
      this.address = address;
      this.serverState = serverState;
      this.onClick = onClick;
   }

   // Card content: title row with the toggle button, description, server address and an optional status message
   @Override
   public final Object invoke(Object scope, Object composerArg, Object changedArg) {
      L.r_2 composer = (L.r_2) composerArg;
      int changed = ((Number) changedArg).intValue();
      // This three-argument lambda masks changed with 0x51 and compares the result with 16; when
      // that holds and composer.A() returns true, only P() runs and nothing is emitted.
      if ((changed & 0x51) == 16 && composer.A()) {
         composer.P();
      } else {
         X.i modifier = X.i.b;
         X.l_2 paddedModifier = androidx.compose.foundation.layout.a_2.f(modifier, 12);
         x.q_2 columnPolicy = x.o_2.a(x.h_2.c, X.a_2.m, composer, 0);
         // The composer's P value is read before the node is opened and used as the hash handed to
         // setCompositeKeyHash below.
         int columnHash = composer.P;
         q0_2 columnLocals = composer.n();
         X.l_2 columnModifier = X.m_2.c(composer, paddedModifier);
         v0.o_2 nodeFactory = v0.j_2.b;
         // This check runs once and its result is reused for the row, so both nodes need the same
         // applier type; otherwise L.d_2.H() is called and null is thrown.
         boolean validApplier = composer.a instanceof L.e_2;
         if (!validApplier) {
            L.d_2.H();
            throw null;
         }
         composer.Y();
         if (composer.O) {
            composer.m(nodeFactory);
         } else {
            composer.h0();
         }
         v0.i setPolicy = v0.j_2.e;
         L.d_2.S(setPolicy, composer, columnPolicy);
         v0.i setLocals = v0.j_2.d;
         L.d_2.S(setLocals, composer, columnLocals);
         v0.i setHash = v0.j_2.f;
         // The hash is written when composer.O is true or when the value from K() differs from
         // columnHash, so an unchanged hash is not written again.
         if (composer.O || !kotlin.jvm.internal.Intrinsics.areEqual(composer.K(), columnHash)) {
            node.NodeUpdates.setCompositeKeyHash(columnHash, composer, columnHash, setHash);
         }
         v0.i setModifier = v0.j_2.c;
         L.d_2.S(setModifier, composer, columnModifier);
         // The row takes the shared FillElement as its modifier rather than the padded column
         // modifier.
         FillElement fillWidth = androidx.compose.foundation.layout.b_2.a;
         K_2 rowPolicy = J_2.a(x.h_2.f, X.a_2.k, composer, 6);
         int rowHash = composer.P;
         q0_2 rowLocals = composer.n();
         X.l_2 rowModifier = X.m_2.c(composer, fillWidth);
         if (!validApplier) {
            L.d_2.H();
            throw null;
         }
         composer.Y();
         if (composer.O) {
            composer.m(nodeFactory);
         } else {
            composer.h0();
         }
         L.d_2.S(setPolicy, composer, rowPolicy);
         L.d_2.S(setLocals, composer, rowLocals);
         if (composer.O || !kotlin.jvm.internal.Intrinsics.areEqual(composer.K(), rowHash)) {
            node.NodeUpdates.setCompositeKeyHash(rowHash, composer, rowHash, setHash);
         }
         L.d_2.S(setModifier, composer, rowModifier);
         Y0_2 typography = l1_2.a;
         D0.F_2 titleStyle = ((k1_2) composer.l(typography)).k;
         h1.b("\uc6f9 \uc11c\ubc84", null, 0L, 0L, null, H0.k_2.e, null, 0L, null, null, 0L, 0, false, 0, 0, null,
               titleStyle, composer, 196614, 0, 65502);
         ServerState state = serverState;
         // The state is captured into the button content through L.q_2(6, state) under key
         // 527209751, while onClick goes to W_2.a separately. The button's content therefore
         // follows the server state, and its action stays the one given to the constructor.
         T.a_2 buttonContent = T.f_2.c(527209751, new L.q_2(6, state), composer);
         W_2.a(onClick, buttonContent, null, false, null, null, null, null, null, null, null, composer, 48, 0);
         composer.r(true);
         // The value 4 is passed here after the title row; smallSpace (2) is used before the
         // address and before the status message.
         p2.b_2.e(composer, androidx.compose.foundation.layout.b_2.b(modifier, 4));
         D0.F_2 bodyStyle = ((k1_2) composer.l(typography)).l;
         h1.b("\uc5c5\ub85c\ub4dc\ud55c \ud30c\uc77c\uc744 \ub2e4\ub978 \uc6f9\ud398\uc774\uc9c0\uc5d0\uc11c \uc77d\uc744 \uc218 \uc788\ub3c4\ub85d \uc81c\uacf5\ud569\ub2c8\ub2e4.",
               null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, bodyStyle, composer, 6, 0, 65534);
         float smallSpace = 2;
         p2.b_2.e(composer, androidx.compose.foundation.layout.b_2.b(modifier, smallSpace));
         // The address is appended to a fixed prefix without formatting, so an empty address still
         // shows the prefix.
         h1.b("\uc6f9 \uc11c\ubc84 \uc8fc\uc18c: " + address, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
               0, 0, null, ((k1_2) composer.l(typography)).l, composer, 0, 0, 65534);
         // U(1490689832) runs before the condition and r(false) after it in both outcomes, so the
         // sequence of composer calls is the same whether or not the message appears.
         composer.U(1490689832);
         // Extra status line only for messages other than the plain running/stopped states
         if (!kotlin.text.StringsKt.isBlank(state.statusMessage)
               && !kotlin.collections.CollectionsKt.listOf(new String[]{"\uc2e4\ud589 \uc911", "\uc911\uc9c0\ub428"}).contains(state.statusMessage)) {
            p2.b_2.e(composer, androidx.compose.foundation.layout.b_2.b(modifier, smallSpace));
            D0.F_2 statusStyle = ((k1_2) composer.l(typography)).l;
            h1.b(state.statusMessage, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                  statusStyle, composer, 0, 0, 65534);
         }
         composer.r(false);
         composer.r(true);
      }
      return kotlin.Unit.INSTANCE;
   }
}

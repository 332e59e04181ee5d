/*
 * Builds the body of a card as a three-argument Kotlin lambda. invoke receives a scope, a composer
 * and change flags, and on a building pass emits one outer column. The column holds a title row, a
 * run of text lines built from serverUrl and authStatus, a button row and an optional status line.
 * All six values are captured once by the constructor and only read in invoke, so showing
 * different data needs a new instance. Every container repeats one fixed sequence of composer
 * calls, and each opened block or keyed group is closed in nesting order before Unit is returned.
 */
package app.zalbetra.ui;

import I.W_2;
import I.h1;
import I.w0_2;

import L.q0_2;

import androidx.compose.foundation.layout.FillElement;

import app.service.FileSelectCallback;
import app.service.ServiceToggleTask;
import app.state.BridgeUiState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import x.J_2;
import x.K_2;

/**
 * Lambda(3) together with Function3 makes instances callable with exactly three arguments. invoke
 * casts them to x.r_2, L.r_2 and Number in that order, so any other argument types end in a
 * ClassCastException.
 */
public final class BridgeStatusCardContent extends Lambda implements Function3 {

    public final String serverUrl;
    public final String authStatus;
    public final BridgeUiState statusState;
    public final Function0 onServerToggle;
    public final Function0 onPrimaryClick;
    public final Function0 onSecondaryClick;

    /**
     * The parameters are typed ServiceToggleTask and FileSelectCallback, but the fields hold plain
     * Function0. Both types must therefore implement Function0 for these assignments to compile,
     * and invoke sees only the Function0 view.
     */
    public BridgeStatusCardContent(
            final String serverUrl,
            final String authStatus,
            final BridgeUiState statusState,
            final ServiceToggleTask onServerToggle,
            final FileSelectCallback onPrimaryClick,
            final FileSelectCallback onSecondaryClick) {
        super(3);
        this.serverUrl = serverUrl;
        this.authStatus = authStatus;
        this.statusState = statusState;
        this.onServerToggle = onServerToggle;
        this.onPrimaryClick = onPrimaryClick;
        this.onSecondaryClick = onSecondaryClick;
    }

    @Override
    public final Object invoke(final Object scopeObject, final Object composerObject, final Object changedObject) {
        final x.r_2 ColumnScopeInstance = (x.r_2) scopeObject;
        final L.r_2 composer = (L.r_2) composerObject;
        // changedObject is unboxed through Number, so any boxed numeric type is accepted. The test
        // below reads only bits 0x01, 0x10 and 0x40 of it.
        final int intValue = ((Number) changedObject).intValue();
        // If the scope argument is null this throws before any composer call is made, so the
        // composer is untouched on that failure.
        Intrinsics.checkNotNullParameter(ColumnScopeInstance, "$this$Card");
        // Example: changed 0x10 gives 0x10 & 0x51 = 0x10, so when composer.A() is also true the
        // body is bypassed after composer.P(). Changed 0x11 or 0x50 fails the mask and the full
        // card is built. Because && short-circuits, A() is consulted only when the mask matches.
        if ((intValue & 0x51) == 0x10 && composer.A()) {
            composer.P();
        }
        else {
            final X.i modifierCompanion = X.i.b;
            final X.l_2 paddedModifier = androidx.compose.foundation.layout.a_2.f(modifierCompanion, 12.0f);
            final x.q_2 columnPolicy = x.o_2.a(x.h_2.c, X.a_2.m, composer, 0);
            // composer.P is read at this point, before composer.n() and X.m_2.c run. Each
            // container below repeats this exact order, and reordering the steps would capture the
            // value at a different point.
            final int columnHash = composer.P;
            final q0_2 columnLocals = composer.n();
            final X.l_2 columnModifier = X.m_2.c(composer, paddedModifier);
            final v0.o_2 nodeFactory = v0.j_2.b;
            // Unless composer.a is an L.e_2, L.d_2.H() is called; if that returns, throw null
            // raises a NullPointerException. Either way nothing after this check runs for another
            // composer.a type.
            if (!(composer.a instanceof L.e_2)) {
                L.d_2.H();
                throw null;
            }
            composer.Y();
            // composer.O chooses between composer.m(nodeFactory) and composer.h0(). The same flag
            // later forces the hash call regardless of the stored value.
            if (composer.O) {
                composer.m(nodeFactory);
            }
            else {
                composer.h0();
            }
            // The three S calls pass the policy, the locals and the modifier against v0.j_2.e, .d
            // and .c. Here and in every container, the hash step sits between the locals and the
            // modifier.
            L.d_2.S(v0.j_2.e, composer, columnPolicy);
            L.d_2.S(v0.j_2.d, composer, columnLocals);
            final v0.i setHash = v0.j_2.f;
            // Intrinsics.areEqual boxes columnHash and compares it with composer.K() by equals, so
            // the call runs when O is set or the stored value differs. setHash is fetched once and
            // shared by all three containers in this method.
            if (composer.O || !Intrinsics.areEqual((composer.K()), (columnHash))) {
                node.NodeUpdates.setCompositeKeyHash(columnHash, composer, columnHash, setHash);
            }
            L.d_2.S(v0.j_2.c, composer, columnModifier);
            // One FillElement instance is reused for both the title row and the button row
            // modifiers.
            final FillElement fillWidth = androidx.compose.foundation.layout.b_2.a;
            final K_2 titleRowPolicy = J_2.a(x.h_2.f, X.a_2.k, composer, 6);
            final int titleRowHash = composer.P;
            final q0_2 titleRowLocals = composer.n();
            final X.l_2 titleRowModifier = X.m_2.c(composer, fillWidth);
            if (!(composer.a instanceof L.e_2)) {
                L.d_2.H();
                throw null;
            }
            composer.Y();
            if (composer.O) {
                composer.m(nodeFactory);
            }
            else {
                composer.h0();
            }
            L.d_2.S(v0.j_2.e, composer, titleRowPolicy);
            L.d_2.S(v0.j_2.d, composer, titleRowLocals);
            if (composer.O || !Intrinsics.areEqual((composer.K()), (titleRowHash))) {
                node.NodeUpdates.setCompositeKeyHash(titleRowHash, composer, titleRowHash, setHash);
            }
            L.d_2.S(v0.j_2.c, composer, titleRowModifier);
            h1.b("브리지 서버 (ZalbeTra 호환)", null, 0L, 0L, null, H0.k_2.e, null, 0L, null, null, 0L, 0, false, 0, 0, null, w0_2.h(composer).k, composer, 196614, 0, 65502);
            // onServerToggle is passed straight through. statusState reaches W_2.a only inside an
            // L.q_2 built with 3, which T.f_2.c wraps under the fixed key 456175658. A new L.q_2
            // is allocated on every building pass.
            W_2.a(this.onServerToggle, T.f_2.c(456175658, new L.q_2(3, this.statusState), composer), null, false, null, null, null, null, null, null, null, composer, 48, 0);
            // Closes the title row opened above, so the text lines that follow sit directly in the
            // outer column.
            composer.r(true);
            // Each text line after the title row is preceded by one p2.b_2.e call. That call
            // carries 4.0f before the first line and 2.0f before the rest.
            p2.b_2.e(composer, androidx.compose.foundation.layout.b_2.b(modifierCompanion, 4.0f));
            h1.b("외부 장치와 SmartThings 허브를 연결합니다.", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, w0_2.h(composer).l, composer, 6, 0, 65534);
            p2.b_2.e(composer, androidx.compose.foundation.layout.b_2.b(modifierCompanion, 2.0f));
            // Java string concatenation prints a null serverUrl as the text null rather than
            // failing. The same holds for authStatus further down.
            h1.b("브리지 서버 주소: " + this.serverUrl, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, w0_2.h(composer).l, composer, 0, 0, 65534);
            p2.b_2.e(composer, androidx.compose.foundation.layout.b_2.b(modifierCompanion, 2.0f));
            // Example: with serverUrl S, this line shows S/api/forward?url= followed by the
            // placeholder for the original address. The two lines after it build the S/api/web and
            // S/api/webview forms the same way.
            h1.b("호출 형식: " + this.serverUrl + "/api/forward?url=원본주소", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, w0_2.h(composer).l, composer, 0, 0, 65534);
            p2.b_2.e(composer, androidx.compose.foundation.layout.b_2.b(modifierCompanion, 2.0f));
            h1.b("SmartThings API 호출 시 Authorization 헤더가 없으면 저장된 토큰을 자동 주입합니다.", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, w0_2.h(composer).l, composer, 6, 0, 65534);
            p2.b_2.e(composer, androidx.compose.foundation.layout.b_2.b(modifierCompanion, 2.0f));
            h1.b("브라우저 페이지 읽기: " + this.serverUrl + "/api/web?url=원본주소 (JS 실행/브라우저 검증 페이지용)", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, w0_2.h(composer).l, composer, 0, 0, 65534);
            p2.b_2.e(composer, androidx.compose.foundation.layout.b_2.b(modifierCompanion, 2.0f));
            // GET/POST and the timeout=60 query parameter are fixed text; only serverUrl varies in
            // this line.
            h1.b("백그라운드 페이지 실행: GET/POST " + this.serverUrl + "/api/webview?url=http://허브주소:포트&timeout=60", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, w0_2.h(composer).l, composer, 0, 0, 65534);
            p2.b_2.e(composer, androidx.compose.foundation.layout.b_2.b(modifierCompanion, 2.0f));
            h1.b("인증 상태: " + this.authStatus, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, w0_2.h(composer).l, composer, 0, 0, 65534);
            p2.b_2.e(composer, androidx.compose.foundation.layout.b_2.b(modifierCompanion, 2.0f));
            // The button row uses x.h_2.b with the shared FillElement, whereas the title row used
            // x.h_2.f.
            final K_2 buttonRowPolicy = J_2.a(x.h_2.b, X.a_2.k, composer, 6);
            final int buttonRowHash = composer.P;
            final q0_2 buttonRowLocals = composer.n();
            final X.l_2 buttonRowModifier = X.m_2.c(composer, fillWidth);
            if (!(composer.a instanceof L.e_2)) {
                L.d_2.H();
                throw null;
            }
            composer.Y();
            if (composer.O) {
                composer.m(nodeFactory);
            }
            else {
                composer.h0();
            }
            L.d_2.S(v0.j_2.e, composer, buttonRowPolicy);
            L.d_2.S(v0.j_2.d, composer, buttonRowLocals);
            if (composer.O || !Intrinsics.areEqual((composer.K()), (buttonRowHash))) {
                node.NodeUpdates.setCompositeKeyHash(buttonRowHash, composer, buttonRowHash, setHash);
            }
            L.d_2.S(v0.j_2.c, composer, buttonRowModifier);
            // Both buttons pass their Function0 unchanged along with a label lambda from
            // DialogLambdas. The primary button is emitted before the secondary one.
            w0_2.f(this.onPrimaryClick, null, false, null, null, null, null, null, null, DialogLambdas.smartThingsAuthLabel, composer, 805306368, 510);
            w0_2.f(this.onSecondaryClick, null, false, null, null, null, null, null, null, DialogLambdas.resetAuthLabel, composer, 805306368, 510);
            // Closes the button row. The outer column stays open for the optional status line.
            composer.r(true);
            // The keyed group opened here wraps only the conditional status line. r(false) closes
            // it whether or not the line is emitted, so both outcomes leave the nesting balanced.
            composer.U(2143889297);
            // Show the status line only when it is neither blank nor one of the plain running/stopped states
            if (!kotlin.text.StringsKt.isBlank(this.statusState.statusMessage) && !kotlin.collections.CollectionsKt.listOf(new String[]{"실행 중", "중지됨"}).contains(this.statusState.statusMessage)) {
                p2.b_2.e(composer, androidx.compose.foundation.layout.b_2.b(modifierCompanion, 2.0f));
                h1.b(this.statusState.statusMessage, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, w0_2.h(composer).l, composer, 0, 0, 65534);
            }
            composer.r(false);
            // This r(true) closes the outer column, so the three container blocks are matched by
            // three r(true) calls.
            composer.r(true);
        }
        // Both paths return Unit, since Function3 callers expect a value back.
        return Unit.INSTANCE;
    }
}

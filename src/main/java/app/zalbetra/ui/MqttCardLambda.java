/*
 * One lambda class draws three kinds of content, chosen by kindMode: kind 0 is a web-root list
 * item and kind 1 is the MQTT server card. Every other kind, including the 2 set by the
 * four-argument constructor, is a generic card with a title, a description and a button. The
 * Object fields target, config and payload hold different types for each kind and are cast inside
 * invoke, so the constructor arguments must match the kind or a ClassCastException follows. Each
 * branch first tests the changed flags and, when that test passes, only calls composer.P().
 */
package app.zalbetra.ui;

import I.W_2;
import I.h1;
import I.k1_2;
import I.l1_2;
import I.w0_2;

import L.X0_2;
import L.Y0_2;
import L.e0_2;
import L.q0_2;

import android.content.Context;

import androidx.compose.foundation.layout.FillElement;

import app.model.MqttState;
import app.model.WebRootState;
import app.service.ServiceToggleTask;
import app.storage.WebRootStorage;
import app.support.AndroidCompat;

import x.J_2;
import x.K_2;

public final class MqttCardLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {

    // 일반 카드 (kind 2): 제목, 설명, 버튼
    public MqttCardLambda(kotlin.jvm.functions.Function0 onClick, String serverUrl, String description, String buttonText) {
        // Fixes kindMode at 2. It stores onClick in target, the description in config and the
        // button text in payload, which is the layout the default branch reads.
        super(3);
        this.kindMode = 2;
        this.target = onClick;
        this.serverUrl = serverUrl;
        this.config = description;
        this.payload = buttonText;
    }

    // kind 0: 목록 항목, kind 1: MQTT 카드
    public MqttCardLambda(String serverUrl, Object target, Object config, Object payload, int kind) {
        // For kind 0, target must be the state holder (an X0_2 that is also cast to e0_2), config
        // a WebRootStorage and payload a Context. For kind 1, target is the registration address
        // String, config an MqttState and payload the button's Function0.
        super(3);
        this.kindMode = kind;
        this.serverUrl = serverUrl;
        this.target = target;
        this.config = config;
        this.payload = payload;
    }

    @Override
    public Object invoke(Object obj1, Object obj2, Object obj3) {
        // Any kindMode other than 0 or 1 falls to default, so kind 2 and unknown values draw the
        // same generic card.
        switch (this.kindMode) {
            case 0:
                {
                    y.c_2 itemScope = (y.c_2) obj1;
                    L.r_2 composer = (L.r_2) obj2;
                    int changed = ((Number) obj3).intValue();
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(itemScope, "$this$item");
                    // Same mask test in every branch: changed 16 with composer.A() true only runs
                    // composer.P(); changed 17 masks to 17, so the content is drawn.
                    if ((changed & 81) == 16 && composer.A()) {
                        composer.P();
                    } else {
                        X0_2 state = (X0_2) this.target;
                        WebRootState targetState = (WebRootState) state.getValue();
                        Context context = (Context) this.payload;
                        e0_2 mutableState = (e0_2) state;
                        WebRootStorage storage = (WebRootStorage) this.config;
                        // The task gets the storage, the context and the same holder whose value
                        // was just read, passed as its e0_2 type, together with kind 4.
                        ServiceToggleTask saveAction = new ServiceToggleTask(storage, context, mutableState, 4);
                        AndroidCompat.ListItem(targetState, this.serverUrl, saveAction, composer, 0);
                    }
                    return kotlin.Unit.INSTANCE;
                }

            case 1:
                {
                    x.r_2 cardScope = (x.r_2) obj1;
                    L.r_2 composer = (L.r_2) obj2;
                    int changed = ((Number) obj3).intValue();
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cardScope, "$this$Card");
                    if ((changed & 81) == 16 && composer.A()) {
                        composer.P();
                    } else {
                        X.i modifier = X.i.b;
                        // The outer node is a column padded by 12 on the plain modifier X.i.b. The
                        // row inside it uses FillElement as its modifier.
                        X.l_2 paddingModifier = androidx.compose.foundation.layout.a_2.f(modifier, 12);
                        x.q_2 columnPolicy = x.o_2.a(x.h_2.c, X.a_2.m, composer, 0);
                        // columnHash and columnLocals are read before the node is set up, then
                        // written into it through setHash and setLocals below.
                        int columnHash = composer.P;
                        q0_2 columnLocals = composer.n();
                        X.l_2 modifierComposed = X.m_2.c(composer, paddingModifier);
                        v0.k_2.v.getClass();
                        v0.o_2 nodeFactory = v0.j_2.b;
                        // hasApplier is computed once and reused for the inner row. When it is
                        // false, L.d_2.H() is called and throw null follows, so nothing after it
                        // runs.
                        boolean hasApplier = composer.a instanceof L.e_2;
                        if (!hasApplier) {
                            L.d_2.H();
                            throw null;
                        }
                        composer.Y();
                        // composer.O selects composer.m(nodeFactory) or composer.h0(); the row
                        // repeats the same choice.
                        if (composer.O) {
                            composer.m(nodeFactory);
                        } else {
                            composer.h0();
                        }
                        v0.i setPolicy = v0.j_2.e;
                        // setPolicy, setLocals, setHash and setModifier are fetched once here and
                        // reused for the row, always applied in the order policy, locals, hash,
                        // modifier.
                        L.d_2.S(setPolicy, composer, columnPolicy);
                        v0.i setLocals = v0.j_2.d;
                        L.d_2.S(setLocals, composer, columnLocals);
                        v0.i setHash = v0.j_2.f;
                        // The hash is written only when composer.O is true or composer.K() differs
                        // from columnHash, so an unchanged hash is not written again.
                        if (composer.O || !kotlin.jvm.internal.Intrinsics.areEqual(composer.K(), columnHash)) {
                            node.NodeUpdates.setCompositeKeyHash(columnHash, composer, columnHash, setHash);
                        }
                        v0.i setModifier = v0.j_2.c;
                        L.d_2.S(setModifier, composer, modifierComposed);
                        FillElement fillMaxWidth = androidx.compose.foundation.layout.b_2.a;
                        K_2 rowPolicy = J_2.a(x.h_2.f, X.a_2.k, composer, 6);
                        int rowHash = composer.P;
                        q0_2 rowLocals = composer.n();
                        X.l_2 modifierComposedInner = X.m_2.c(composer, fillMaxWidth);
                        if (!hasApplier) {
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
                        L.d_2.S(setModifier, composer, modifierComposedInner);
                        D0.F_2 titleStyle = w0_2.h(composer).k;
                        // The title text and the button follow the row setup and come before the
                        // first composer.r(true). The info lines after that are separated by
                        // spacers of height 2, after one spacer of 4.
                        h1.b("MQTT 서버", null, 0L, 0L, null, H0.k_2.e, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 196614, 0, 65502);
                        MqttState mqttState = (MqttState) this.config;
                        // The button content is built by T.f_2.c under its own integer key from an
                        // L.q_2 of kind 5 wrapping mqttState; payload, cast to Function0, is the
                        // click action.
                        T.a_2 buttonContentState = T.f_2.c(-1606574238, new L.q_2(5, mqttState), composer);
                        W_2.a((kotlin.jvm.functions.Function0) this.payload, buttonContentState, null, false, null, null, null, null, null, null, null, composer, 48, 0);
                        composer.r(true);
                        p2.b_2.e(composer, androidx.compose.foundation.layout.b_2.b(modifier, 4));
                        D0.F_2 infoStyle = w0_2.h(composer).l;
                        h1.b("ESPHome 같은 MQTT 발행 장치의 센서 값을 SmartThings 허브로 전달합니다.", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, infoStyle, composer, 6, 0, 65534);
                        float spacing = 2;
                        p2.b_2.e(composer, androidx.compose.foundation.layout.b_2.b(modifier, spacing));
                        // serverUrl fills the MQTT server address line. The port 1883 on the next
                        // line is fixed text and comes from no field.
                        h1.b("MQTT 서버 주소: " + this.serverUrl, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, w0_2.h(composer).l, composer, 0, 0, 65534);
                        p2.b_2.e(composer, androidx.compose.foundation.layout.b_2.b(modifier, spacing));
                        h1.b("MQTT 포트: 1883", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, w0_2.h(composer).l, composer, 6, 0, 65534);
                        p2.b_2.e(composer, androidx.compose.foundation.layout.b_2.b(modifier, spacing));
                        // For kind 1, target is the registration server address. It is shown alone
                        // and again with /api/register appended, so a target of X gives the line
                        // "POST X/api/register".
                        String registerUrl = (String) this.target;
                        h1.b("등록 서버 주소: " + registerUrl, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, w0_2.h(composer).l, composer, 0, 0, 65534);
                        p2.b_2.e(composer, androidx.compose.foundation.layout.b_2.b(modifier, spacing));
                        h1.b("호출 형식: POST " + registerUrl + "/api/register", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, w0_2.h(composer).l, composer, 0, 0, 65534);
                        p2.b_2.e(composer, androidx.compose.foundation.layout.b_2.b(modifier, spacing));
                        // The registration sample is fixed text and is not built from any state.
                        h1.b("등록 형식: {\"topicFilter\":\"sensor/#\",\"callbackUrl\":\"http://허브IP:포트/path\"}", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, w0_2.h(composer).l, composer, 6, 0, 65534);
                        p2.b_2.e(composer, androidx.compose.foundation.layout.b_2.b(modifier, spacing));
                        // registrationCount is concatenated with a count suffix, so 3
                        // registrations appear as "등록 수: 3개".
                        h1.b("등록 수: " + mqttState.registrationCount + "개", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, w0_2.h(composer).l, composer, 0, 0, 65534);

                        // While running, a fixed line naming ports 1883 and 8089 is shown and
                        // statusMessage is not read.
                        if (mqttState.running) {
                            composer.U(-63975628);
                            p2.b_2.e(composer, androidx.compose.foundation.layout.b_2.b(modifier, spacing));
                            h1.b("포트 1883 과 8089 에서 동작합니다.", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, w0_2.h(composer).l, composer, 6, 0, 65534);
                            composer.r(false);
                        } else {
                            // 비어 있거나 기본 상태 문구가 아닌 상태 메시지만 표시
                            String statusMessage = mqttState.statusMessage;
                            // Blank messages, including ones made only of spaces, and the two
                            // plain running/stopped texts are hidden. Any other message gets its
                            // own line after a spacer.
                            if (!kotlin.text.StringsKt.isBlank(statusMessage) && !kotlin.collections.CollectionsKt.listOf(new String[]{"실행 중", "중지됨"}).contains(statusMessage)) {
                                composer.U(-63753823);
                                p2.b_2.e(composer, androidx.compose.foundation.layout.b_2.b(modifier, spacing));
                                D0.F_2 endpointStyle = w0_2.h(composer).l;
                                h1.b(mqttState.statusMessage, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, endpointStyle, composer, 0, 0, 65534);
                            } else {
                                // This empty branch still calls composer.U with its own key, so
                                // every path through the running/status choice makes one
                                // composer.U call followed by one composer.r(false).
                                composer.U(-63628893);
                            }
                            composer.r(false);
                        }
                        // The branch makes as many composer.r(true) calls as nodes it sets up: one
                        // after the button and this one at the end.
                        composer.r(true);
                    }
                    return kotlin.Unit.INSTANCE;
                }

            default:
                {
                    x.r_2 cardScope = (x.r_2) obj1;
                    L.r_2 composer = (L.r_2) obj2;
                    int changed = ((Number) obj3).intValue();
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cardScope, "$this$Card");
                    if ((changed & 81) == 16 && composer.A()) {
                        composer.P();
                    } else {
                        X.i modifier = X.i.b;
                        // Here the outer node is a row that fills the width and is padded by 12.
                        // The column inside it takes the modifier returned by
                        // node.NodeUpdates.rowWeight().
                        X.l_2 paddingModifier = androidx.compose.foundation.layout.a_2.f(androidx.compose.foundation.layout.b_2.a, 12);
                        K_2 rowPolicy = J_2.a(x.h_2.f, X.a_2.k, composer, 6);
                        int rowHash = composer.P;
                        q0_2 rowLocals = composer.n();
                        X.l_2 modifierComposed = X.m_2.c(composer, paddingModifier);
                        v0.k_2.v.getClass();
                        v0.o_2 nodeFactory = v0.j_2.b;
                        boolean hasApplier = composer.a instanceof L.e_2;
                        if (!hasApplier) {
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
                        L.d_2.S(setPolicy, composer, rowPolicy);
                        v0.i setLocals = v0.j_2.d;
                        L.d_2.S(setLocals, composer, rowLocals);
                        v0.i setHash = v0.j_2.f;
                        if (composer.O || !kotlin.jvm.internal.Intrinsics.areEqual(composer.K(), rowHash)) {
                            node.NodeUpdates.setCompositeKeyHash(rowHash, composer, rowHash, setHash);
                        }
                        v0.i setModifier = v0.j_2.c;
                        L.d_2.S(setModifier, composer, modifierComposed);
                        X.l_2 columnModifier = node.NodeUpdates.rowWeight();
                        x.q_2 columnPolicy = x.o_2.a(x.h_2.c, X.a_2.m, composer, 0);
                        int columnHash = composer.P;
                        q0_2 columnLocals = composer.n();
                        X.l_2 modifierComposedInner = X.m_2.c(composer, columnModifier);
                        if (!hasApplier) {
                            L.d_2.H();
                            throw null;
                        }
                        composer.Y();
                        if (composer.O) {
                            composer.m(nodeFactory);
                        } else {
                            composer.h0();
                        }
                        L.d_2.S(setPolicy, composer, columnPolicy);
                        L.d_2.S(setLocals, composer, columnLocals);
                        if (composer.O || !kotlin.jvm.internal.Intrinsics.areEqual(composer.K(), columnHash)) {
                            node.NodeUpdates.setCompositeKeyHash(columnHash, composer, columnHash, setHash);
                        }
                        L.d_2.S(setModifier, composer, modifierComposedInner);
                        // Text styles come from composer.l(l1_2.a) directly here, while kind 1
                        // goes through w0_2.h(composer). The title uses field k and the
                        // description uses field l.
                        Y0_2 typographyLocal = l1_2.a;
                        D0.F_2 bodyStyle = ((k1_2) composer.l(typographyLocal)).k;
                        H0.k_2 textVariant = H0.k_2.e;
                        // In this branch serverUrl holds the card title and config holds the
                        // description String.
                        h1.b(this.serverUrl, null, 0L, 0L, null, textVariant, null, 0L, null, null, 0L, 0, false, 0, 0, null, bodyStyle, composer, 196608, 0, 65502);
                        p2.b_2.e(composer, androidx.compose.foundation.layout.b_2.b(modifier, 4));
                        D0.F_2 valueStyle = ((k1_2) composer.l(typographyLocal)).l;
                        h1.b((String) this.config, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, valueStyle, composer, 0, 0, 65534);
                        // The button is emitted after this composer.r(true), unlike kind 1, where
                        // the button comes before the first one.
                        composer.r(true);
                        String buttonText = (String) this.payload;
                        // The button text is wrapped in an I.X0_2 of kind 3 under its own key.
                        // target, cast to Function0, is the click action.
                        T.a_2 contentWithLambda = T.f_2.c(234976519, new I.X0_2(3, buttonText), composer);
                        w0_2.f((kotlin.jvm.functions.Function0) this.target, null, false, null, null, null, null, null, null, contentWithLambda, composer, 805306368, 510);
                        composer.r(true);
                    }
                    return kotlin.Unit.INSTANCE;
                }
        }
    }

    /**
     * Chooses the branch in invoke: 0, 1, or anything else for the default card.
     */
    public final int kindMode;

    public final String serverUrl;

    /**
     * Typed Object because its meaning differs by kind: the state holder for kind 0, the
     * registration address for kind 1, the click action for the default card.
     */
    public final Object target;

    /**
     * A WebRootStorage for kind 0, an MqttState for kind 1, the description String for the default
     * card.
     */
    public final Object config;

    /**
     * A Context for kind 0, the button's click action for kind 1, the button text for the default
     * card.
     */
    public final Object payload;
}

/*
 * Emits a column holding one text line, as a two-argument lambda that takes a composer and change
 * flags. The constructor captures a scroll state, the text and a variant number, and invoke
 * switches on variant. Both branches run the same steps: build a modifier from 360.0f and
 * scrollState, open one column, emit the text with typography member l, then close the column.
 */
package app.zalbetra.ui;

import I.h1;
import I.k1_2;
import I.l1_2;

import L.q0_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import u.i0_2;

/**
 * Lambda(2) sets the arity to two, matching Function2.
 */
public final class StatusTextContent extends Lambda implements Function2 {

    public final int variant;
    public final i0_2 scrollState;
    public final String text;

    /**
     * The parameters arrive in a different order from the fields: scrollState, text, variant.
     */
    public StatusTextContent(final i0_2 scrollState, final String text, final int variant) {
        super(2);
        this.variant = variant;
        this.scrollState = scrollState;
        this.text = text;
    }

    @Override
    public final Object invoke(final Object composerObject, final Object changedObject) {
        // Variant 0 takes the first case and any other value takes the default. The two blocks are
        // line-for-line copies, so an edit to one is not reflected in the other.
        switch (variant) {
            case 0: {
                final L.r_2 composer = (L.r_2) composerObject;
                // Example: changed 0x2 gives 0x2 & 0xB = 0x2, so with composer.A() true only
                // composer.P() runs. 0x3 or 0xA fails the test and the column is built.
                if ((((Number) changedObject).intValue() & 0xB) == 0x2 && composer.A()) {
                    composer.P();
                }
                else {
                    // b_2.b receives the shared b_2.a element and 360.0f, and its result goes with
                    // scrollState into p2.b_2.g0. Because scrollState is a field, every pass of
                    // this instance uses the same object.
                    final X.l_2 modifier = p2.b_2.g0(androidx.compose.foundation.layout.b_2.b(androidx.compose.foundation.layout.b_2.a, 360.0f), this.scrollState);
                    final x.q_2 columnPolicy = x.o_2.a(x.h_2.c, X.a_2.m, composer, 0);
                    final int columnHash = composer.P;
                    final q0_2 columnLocals = composer.n();
                    final X.l_2 columnModifier = X.m_2.c(composer, modifier);
                    final v0.o_2 nodeFactory = v0.j_2.b;
                    // Unless composer.a is an L.e_2, the build stops here through L.d_2.H() or the
                    // throw null.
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
                    L.d_2.S(v0.j_2.e, composer, columnPolicy);
                    L.d_2.S(v0.j_2.d, composer, columnLocals);
                    final v0.i setHash = v0.j_2.f;
                    // The hash call runs when composer.O is set or when composer.K() does not
                    // equal the boxed columnHash.
                    if (composer.O || !Intrinsics.areEqual((composer.K()), (columnHash))) {
                        node.NodeUpdates.setCompositeKeyHash(columnHash, composer, columnHash, setHash);
                    }
                    L.d_2.S(v0.j_2.c, composer, columnModifier);
                    final D0.F_2 textStyle = ((k1_2) composer.l(l1_2.a)).l;
                    h1.b(this.text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyle, composer, 0, 0, 65534);
                    // Closes the only container opened, so every building pass leaves the composer
                    // balanced.
                    composer.r(true);
                }
                return Unit.INSTANCE;
            }
            default: {
                final L.r_2 composer2 = (L.r_2) composerObject;
                // Same mask test as case 0: 0x2 bypasses when A() is true, and any other masked
                // value builds.
                if ((((Number) changedObject).intValue() & 0xB) == 0x2 && composer2.A()) {
                    composer2.P();
                }
                else {
                    final X.l_2 modifier2 = p2.b_2.g0(androidx.compose.foundation.layout.b_2.b(androidx.compose.foundation.layout.b_2.a, 360.0f), this.scrollState);
                    final x.q_2 columnPolicy2 = x.o_2.a(x.h_2.c, X.a_2.m, composer2, 0);
                    final int columnHash2 = composer2.P;
                    final q0_2 columnLocals2 = composer2.n();
                    final X.l_2 columnModifier2 = X.m_2.c(composer2, modifier2);
                    final v0.o_2 nodeFactory2 = v0.j_2.b;
                    if (!(composer2.a instanceof L.e_2)) {
                        L.d_2.H();
                        throw null;
                    }
                    composer2.Y();
                    if (composer2.O) {
                        composer2.m(nodeFactory2);
                    }
                    else {
                        composer2.h0();
                    }
                    L.d_2.S(v0.j_2.e, composer2, columnPolicy2);
                    L.d_2.S(v0.j_2.d, composer2, columnLocals2);
                    final v0.i setHash2 = v0.j_2.f;
                    if (composer2.O || !Intrinsics.areEqual((composer2.K()), (columnHash2))) {
                        node.NodeUpdates.setCompositeKeyHash(columnHash2, composer2, columnHash2, setHash2);
                    }
                    L.d_2.S(v0.j_2.c, composer2, columnModifier2);
                    final D0.F_2 textStyle2 = ((k1_2) composer2.l(l1_2.a)).l;
                    h1.b(this.text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyle2, composer2, 0, 0, 65534);
                    composer2.r(true);
                }
                return Unit.INSTANCE;
            }
        }
    }
}

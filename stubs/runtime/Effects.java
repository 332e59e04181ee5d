/*
 * Maps Compose's effect and state calls onto SlotComposer: each effect is stored as an Observer
 * slot value, so the composer starts it after a pass and stops it once its slot is replaced on a
 * key change or forgotten.
 */
package runtime;

import L.m0_2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.StateFlow;

/** Stand-in for Compose's effect and state functions (SideEffect, DisposableEffect, LaunchedEffect, mutableStateOf, collectAsState...). */
public final class Effects {

    /** A DisposableEffect: runs its body when remembered and disposes its result when forgotten. */
    static final class Disposable implements SlotComposer.Observer {
        final Function1 effect;
        Object result;

        Disposable(Function1 effect) {
            this.effect = effect;
        }

        @Override
        public void onRemembered() {
            result = effect.invoke(this);
        }

        @Override
        public void onForgotten() {
            Object r = result;
            result = null;
            if (r instanceof L.K_2) {
                ((L.K_2) r).a();
            }
        }
    }

    /** The collecting body of collectAsState: every value the flow emits goes into the state. */
    static final class Collect implements Function2<Object, Object, Object>, FlowCollector<Object> {
        final Flow<Object> flow;
        final m0_2 state;

        Collect(Flow<Object> flow, m0_2 state) {
            this.flow = flow;
            this.state = state;
        }

        @Override
        public Object invoke(Object scope, Object continuation) {
            return flow.collect(this, (Continuation<? super Unit>) continuation);
        }

        @Override
        public Object emit(Object value, Continuation<? super Unit> continuation) {
            state.setValue(value);
            return Unit.INSTANCE;
        }
    }

    public static void sideEffect(Function0 effect, SlotComposer c) {
        c.sideEffects.add(effect);
    }

    public static m0_2 rememberUpdatedState(Object value, SlotComposer c) {
        Object s = c.rememberedValue();
        if (s == ComposerConstants.EMPTY) {
            s = new m0_2(value);
            c.updateRememberedValue(s);
        }
        ((m0_2) s).setValue(value);
        return (m0_2) s;
    }

    public static void disposableEffect(Object key, Function1 effect, SlotComposer c) {
        boolean changed = c.changed(key);
        if (changed | c.rememberedValue() == ComposerConstants.EMPTY) {
            c.updateRememberedValue(new Disposable(effect));
        }
    }

    public static void disposableEffectTwoKeys(Object key1, Object key2, Function1 effect, SlotComposer c) {
        disposableEffect(java.util.Arrays.asList(key1, key2), effect, c);
    }

    public static SlotComposer rememberParentContext(SlotComposer c) {
        return c.getParentContext();
    }

    public static void invalidApplier() {
        throw new IllegalStateException("Invalid applier");
    }

    /** Updater.set: the measure policy decides whether a layout node is a row or a column. */
    public static void setNodeProperty(v0.i setter, SlotComposer c, Object value) {
        if (setter == v0.j_2.e) {
            c.currentNode().row = value instanceof x.K_2;
        }
    }

    public static void launchedEffect(Function2 block, SlotComposer c, Object key) {
        boolean changed = c.changed(key);
        if (changed | c.rememberedValue() == ComposerConstants.EMPTY) {
            c.updateRememberedValue(new LaunchedTask(c.effectContext(), block));
        }
    }

    /**
     * The policy argument is ignored here, unlike Compose, whose mutableStateOf uses it to decide
     * whether a new value counts as a change.
     */
    public static m0_2 mutableStateOf(Object value, Object policy) {
        return new m0_2(value);
    }

    public static m0_2 mutableIntStateOf(int value) {
        return new m0_2(value);
    }

    public static m0_2 collectAsState(Object flow, SlotComposer c) {
        Object s = c.rememberedValue();
        if (s == ComposerConstants.EMPTY) {
            s = new m0_2(flow instanceof StateFlow ? ((StateFlow) flow).getValue() : null);
            c.updateRememberedValue(s);
        }
        launchedEffect(new Collect((Flow<Object>) flow, (m0_2) s), c, flow);
        return (m0_2) s;
    }
}

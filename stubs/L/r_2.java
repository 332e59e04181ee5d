package L;

import runtime.SlotComposer;

/**
 * Stand-in for the Compose Composer under its minified name; the runtime is runtime.SlotComposer,
 * this adds the short member names the Java lambdas and folded library code use.
 */
public class r_2 extends SlotComposer {

    /** Change-list writer state touched by folded library code. */
    public static final class Changes {
        public M.a_2 b;
        public boolean e;
    }

    public final Changes L_8 = new Changes();
    public H0_2 F;
    public Object n;
    public Object u;

    public boolean A() {
        return isSkipping();
    }

    public void P() {
        skipToGroupEnd();
    }

    public Object K() {
        return rememberedValue();
    }

    public void e0(Object value) {
        updateRememberedValue(value);
    }

    public boolean g(Object value) {
        return changed(value);
    }

    public boolean i(Object value) {
        return changedInstance(value);
    }

    public void U(int key) {
        startReplaceGroup(key);
    }

    public void W(int key) {
        startRestartGroup(key);
    }

    public v0_2 t() {
        return endRestartGroup();
    }

    public void X(Object key) {
        startReusableGroup(207, key);
    }

    public void u() {
        endGroup(false);
    }

    public void r(boolean node) {
        endGroup(node);
    }

    public void Y() {
        startReusableNode();
    }

    public void m(v0.o_2 factory) {
        createNode(factory);
    }

    public void h0() {
        useNode();
    }

    public q0_2 n() {
        return currentLocalMap();
    }

    public Object l(Y0_2 local) {
        return consume(local);
    }
}

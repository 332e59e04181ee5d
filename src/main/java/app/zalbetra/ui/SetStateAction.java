package app.zalbetra.ui;

import L.e0_2;

/**
 * e0_2.setValue 호출용 람다 — kind 에 따라 정해진 값을 상태에 설정합니다.
 */
public final class SetStateAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    /**
     * kind is fixed per instance, so each instance always writes the same value: an Integer for 0
     * and 1, a Boolean otherwise.
     */
    public SetStateAction(e0_2 state, int kind) { super(0); this.kind = kind; this.state = state; }

    public final int        kind;
    public final e0_2       state;

    @Override
    public Object invoke() {
        // 0, 1 은 Integer 값, 2 는 TRUE, 그 외는 FALSE
        switch(kind) {
            case 0 -> state.setValue(0);
            case 1 -> state.setValue(1);
            case 2 -> state.setValue(Boolean.TRUE);
            default -> state.setValue(Boolean.FALSE);
        }
        return kotlin.Unit.INSTANCE;
    }
}

package L;

import java.util.Objects;

/**
 * Stand-in for Compose's snapshot MutableState: the one State class. A read during composition is
 * recorded; writing a different value recomposes the compositions that read it.
 */
public final class m0_2 implements e0_2, runtime.IntStateValue {
    private volatile Object value;

    public m0_2(Object value) {
        this.value = value;
    }

    @Override
    public Object getValue() {
        runtime.SlotComposer.stateRead(this);
        return value;
    }

    @Override
    public void setValue(Object newValue) {
        if (!Objects.equals(value, newValue)) {
            value = newValue;
            runtime.SlotComposer.stateChanged(this);
        }
    }

    @Override
    public int intValue() {
        return ((Number) getValue()).intValue();
    }

    @Override
    public void setIntValue(int newValue) {
        setValue(newValue);
    }
}

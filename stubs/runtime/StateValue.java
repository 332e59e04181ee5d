package runtime;

/** Stand-in for Compose's MutableState under its readable name. */
public interface StateValue extends L.X0_2 {
    Object getValue();

    void setValue(Object value);
}

package runtime;

/** Stand-in for Compose's MutableIntState. */
public interface IntStateValue {
    int intValue();

    void setIntValue(int value);
}

package L;

/** Stand-in for Compose's MutableState under its minified name. */
public interface e0_2 extends runtime.StateValue {
}

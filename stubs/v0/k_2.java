package v0;

/** Stand-in for Compose's ComposeUiNode; v is its companion. */
public interface k_2 {
    Object v = j_2.b;
}

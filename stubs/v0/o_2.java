package v0;

/** Stand-in for the ComposeUiNode constructor factory handed to createNode. */
public final class o_2 {
}

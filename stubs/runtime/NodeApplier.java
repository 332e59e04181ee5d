package runtime;

/** Stand-in for Compose UI's node Applier: the composer's applier, which builds UiNodes. */
public final class NodeApplier implements L.e_2 {
}

package v0;

// Stands in for Compose UI's node SortedSet: layout nodes ordered by depth, then identity.
public final class t0_2 extends java.util.TreeSet<E_2> {
    public t0_2() {
        super(java.util.Comparator.comparingInt((E_2 node) -> node.depth).thenComparingInt(System::identityHashCode));
    }
}

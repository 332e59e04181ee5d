package app.bridge2;

/**
 * One attribute of a capability that the child-device summary shows.
 */
public final class CapabilityEntry {
    public final String name;

    public CapabilityEntry(String name) {
        this.name = name;
    }
}

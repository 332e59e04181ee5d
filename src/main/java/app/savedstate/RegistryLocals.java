/*
 * Holds localRegistry, which is built from nullFactory, whose invoke() returns null.
 */
package app.savedstate;

import L.Y0_2;

public abstract class RegistryLocals {

    public static final Y0_2 localRegistry;

    static {
        localRegistry = new Y0_2(RegistryFactory.nullFactory);
    }
}

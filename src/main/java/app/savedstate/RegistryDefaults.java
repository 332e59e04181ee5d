/*
 * Holds a WebRootStorage built from the pass-through SaverFunction and the identity
 * WrapperFunction, both of which return their argument unchanged.
 */
package app.savedstate;

public abstract class RegistryDefaults {

    public static final app.storage.WebRootStorage defaultSaver;

    static {
        defaultSaver = new app.storage.WebRootStorage(SaverFunction.passthroughSaver, 9, WrapperFunction.identityWrapper);
    }
}

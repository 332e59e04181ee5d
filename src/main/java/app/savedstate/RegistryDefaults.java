package app.savedstate;

public abstract class RegistryDefaults {

    public static final B1.a_2 defaultSaver;

    static {
        // Passthrough pair: both saving and restoring return the value unchanged.
        defaultSaver = new B1.a_2(SaverFunction.passthroughSaver, 9, WrapperFunction.identityWrapper);
    }
}

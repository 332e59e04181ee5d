package saveable;

/** Stand-in for LocalSaveableStateRegistry: the app's RegistryLocals.localRegistry. */
public final class SaveableLocals {
    public static final L.Y0_2 localRegistry = app.savedstate.RegistryLocals.localRegistry;
}

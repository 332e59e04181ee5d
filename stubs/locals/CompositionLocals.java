package locals;

import L.Y0_2;

/** Stand-in for Compose UI's platform CompositionLocals (LocalDensity, LocalLayoutDirection, LocalContext, LocalView, LocalLifecycleOwner). */
public final class CompositionLocals {
    private static Y0_2 local() {
        return new Y0_2(() -> null);
    }

    public static final Y0_2 density = local();
    public static final Y0_2 layoutDirection = local();
    public static final Y0_2 context = local();
    public static final Y0_2 view = local();
    public static final Y0_2 lifecycleOwner = local();
}

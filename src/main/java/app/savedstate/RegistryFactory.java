/*
 * Zero-argument function whose mode picks the result: mode 0 creates a SaveableStateRegistry over
 * a new empty LinkedHashMap, and any other mode returns null. registryFactory uses mode 0 and
 * nullFactory uses mode 1.
 */
package app.savedstate;

import java.util.LinkedHashMap;

public final class RegistryFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    public final int mode;

    public static final RegistryFactory registryFactory = new RegistryFactory(0, 0);

    public static final RegistryFactory nullFactory = new RegistryFactory(0, 1);

    public RegistryFactory(int arity, int variant) {
        super(arity);
        mode = variant;
    }

    @Override // Function0
    public final Object invoke() {
        switch (mode) {
            case 0: {
                return new SaveableStateRegistry(new LinkedHashMap());
            }
            default : {
                return null;
            }
        }
    }
}

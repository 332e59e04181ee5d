/*
 * One-argument function whose mode picks the behaviour: mode 0 (mapWrapper) wraps the given map in
 * a new SaveableStateRegistry, and any other mode (identityWrapper) returns its argument
 * unchanged. It is paired with SaverFunction in the WebRootStorage objects built in
 * SaveableStateRegistry and RegistryDefaults.
 */
package app.savedstate;

import java.util.Map;

public final class WrapperFunction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

    public final int mode;

    public static final WrapperFunction mapWrapper = new WrapperFunction(1, 0);

    public static final WrapperFunction identityWrapper = new WrapperFunction(1, 1);

    public WrapperFunction(int arity, int variant) {
        super(arity);
        mode = variant;
    }

    @Override // Function1
    public final Object invoke(Object data) {
        switch (mode) {
            case 0: {
                return new SaveableStateRegistry((Map) data);
            }
            default : {
                return data;
            }
        }
    }
}

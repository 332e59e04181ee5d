package app.savedstate;

/**
 * Copies new saver, value and inputs into the holder, and re-registers its entry only when the
 * registry or key changed.
 */
public final class RegistryUpdate extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    public final Object value;

    public final String key;

    public final StateRegistry registry;

    public final StateSaver scope;

    public final SaveableHolder holder;

    public final Object[] inputs;


    public RegistryUpdate(SaveableHolder registryHolder, StateSaver updateScope, StateRegistry newRegistry, String newKey, Object newValue, Object[] values) {
        super(0);
        holder = registryHolder;
        scope = updateScope;
        registry = newRegistry;
        key = newKey;
        value = newValue;
        inputs = values;
    }

    /** Copies the new state into the holder and re-registers it when the registry or key changed. */
    @Override // Function0
    public final Object invoke() {
        boolean shouldDispose = false;
        // The registry is compared by identity and the key by Intrinsics.areEqual; either change means the old
        // registration must go.
        if (holder.registry != registry) {
            holder.registry = registry;
            shouldDispose = true;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(holder.key, key)) {
            holder.key = key;
            shouldDispose = true;
        }
        holder.saver = scope;
        holder.value = value;
        holder.inputs = inputs;
        ProviderEntry providerEntry = holder.entry;
        // If only saver, value or inputs change, the existing registration is kept as is.
        if (providerEntry != null && shouldDispose) {
            ((D1.i) providerEntry).W();
            holder.entry = null;
            holder.register();
        }
        return kotlin.Unit.INSTANCE;
    }
}

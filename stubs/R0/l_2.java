package R0;

import app.savedstate.SaveableStateRegistry;

/** Stand-in for a merged runtime-saveable lambda: the restart block of SaveableStateRegistry.provideContent (kind 5). */
public final class l_2 implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final Object registry;
    public final Object key;
    public final Object content;
    public final int changed;
    public final int kind;

    public l_2(Object registry, Object key, Object content, int changed, int kind) {
        this.registry = registry;
        this.key = key;
        this.content = content;
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object composer, Object force) {
        ((SaveableStateRegistry) registry).provideContent(key, (T.a_2) content, (L.r_2) composer, L.d_2.V(changed | 1));
        return kotlin.Unit.INSTANCE;
    }
}

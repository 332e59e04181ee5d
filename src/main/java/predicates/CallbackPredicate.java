package predicates;

import app.store.CallbackEntry;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * removeAll predicate: true for a CallbackEntry whose callbackUrl equals the captured one. kind only
 * tells merged instances apart.
 */
public final class CallbackPredicate extends Lambda implements Function1 {
    public final String callbackUrl;
    public final int kind;

    public CallbackPredicate(String callbackUrl, int kind) {
        super(1);
        this.callbackUrl = callbackUrl;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object entry) {
        return Intrinsics.areEqual(((CallbackEntry) entry).callbackUrl, this.callbackUrl);
    }
}

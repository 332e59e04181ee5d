/*
 * A single Kotlin function class whose behaviour is chosen by an integer kind, with three shared
 * instances for kinds 0, 1 and 2.
 */
package app.compat;

import buffer.Chunk;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ConsumerKind extends Lambda implements Function1 {
    public static final ConsumerKind UNIT     = new ConsumerKind(1, 0);
    public static final ConsumerKind VALUE    = new ConsumerKind(1, 1);
    public static final ConsumerKind SIZE     = new ConsumerKind(1, 2);

    public final int kind;

    public ConsumerKind(int arity, int kind) {
        super(arity);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object arg) {
        // Any kind other than 0 or 1 takes the default branch.
        switch (kind) {
            case 0:
                ((Number) arg).longValue();
                return Unit.INSTANCE;
            case 1:
                return ((ChunkHolder) arg).value;
            default:
                Chunk bounds = ((ChunkHolder) arg).chunk;
                // The chunk's remaining span; for example, position 4 and limit 10 give 6.
                return bounds.limit - bounds.position;
        }
    }
}

package app.compat;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Processes the chunks handed to it; SuspendResultWrapper re-enters process when it resumes.
 */
public class ChunkProcessor {
    public static Object process(ChunkProcessor owner, Object input, Object sink, Continuation continuation) {
        return Unit.INSTANCE;
    }
}

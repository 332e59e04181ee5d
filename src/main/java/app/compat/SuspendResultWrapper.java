/*
 * Continuation object for the suspendable ChunkProcessor.process. Its fields carry state across a
 * suspension, and invokeSuspend calls back into process with this same object whenever the
 * coroutine resumes.
 */
package app.compat;

import buffer.Chunk;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendResultWrapper extends ContinuationImpl {
    public final ChunkProcessor owner;
    public int flags;
    public Object result;
    public Chunk bounds;
    public Object savedInput;
    public int state;
    public int label;
    public ChunkProcessor parentOwner;

    public SuspendResultWrapper(ChunkProcessor owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object input) {
        // The resumed value is stored on the continuation, because process is called again with
        // null arguments and only this object.
        this.savedInput = input;
        // The sign bit tells the suspend function that it is being resumed.
        this.flags |= Integer.MIN_VALUE;
        return ChunkProcessor.process(this.owner, null, null, this);
    }
}

package app.compat;

import buffer.Chunk;

/**
 * A value read from a buffer together with the chunk it was read from.
 */
public final class ChunkHolder {
    public Object value;
    public Chunk chunk;
}

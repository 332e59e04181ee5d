package buffer;

// Stands in for a byte-buffer segment of an I/O library: the readable bytes lie between position and limit.
public class Chunk {
    public int position;
    public int limit;
}

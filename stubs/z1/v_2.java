package z1;

// Stands in for emoji2 TypefaceEmojiRasterizer: c = cache flags (bit 4 = render with the system font).
public class v_2 {
    public int c;
}

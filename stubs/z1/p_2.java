package z1;

// Stands in for emoji2 EmojiProcessor.EmojiProcessCallback.
public interface p_2 {
    Object a();

    boolean d(CharSequence text, int start, int end, v_2 metadata);
}

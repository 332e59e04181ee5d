package z1;

// Stands in for emoji2 TypefaceEmojiSpan: the span marking one emoji.
public final class w_2 {
    public final v_2 a;

    public w_2(v_2 metadata) {
        a = metadata;
    }
}

package h;

// Stands in for appcompat R.styleable: g = AppCompatTextView's attributes (index 14 = emojiCompatEnabled).
public final class a_2 {
    public static final int[] g = new int[15];
}

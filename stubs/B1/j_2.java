package B1;

// Stands in for emoji2 EmojiTextWatcher's init callback (registered with EmojiCompat while loading).
public class j_2 {
}

package z1;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.locks.ReentrantReadWriteLock;

// Stands in for emoji2 EmojiCompat: a = init lock, b = init callbacks; no emoji font is ever loaded here.
public final class j_2 {
    private static final j_2 INSTANCE = new j_2();
    public final ReentrantReadWriteLock a = new ReentrantReadWriteLock();
    public final Collection b = new ArrayList();
    public int loadState = 3;

    public static j_2 a() {
        return INSTANCE;
    }

    /** The load state: 0 loading, 1 loaded, 2 failed, 3 default (not loaded). */
    public int b() {
        return loadState;
    }
}

package app.storage;

import java.io.File;
import java.util.Comparator;

/**
 * Orders web-root entries by name, ignoring case: kind 2 compares Files, kind 3 folder documents.
 */
public final class EntryNameComparator implements Comparator<Object> {
    public final int kind;

    public EntryNameComparator(int kind) {
        this.kind = kind;
    }

    private String nameOf(Object entry) {
        String name = kind == 2 ? ((File) entry).getName() : ((y1.a_2) entry).a();
        return name != null ? name : "";
    }

    @Override
    public int compare(Object first, Object second) {
        return String.CASE_INSENSITIVE_ORDER.compare(nameOf(first), nameOf(second));
    }
}

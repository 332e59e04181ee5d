package p2;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import runtime.SlotComposer;
import runtime.UiNode;

// Stands in for a merged static holder of library helpers: documentfile's query helpers (S, n), Compose's
// Spacer (e), verticalScroll (g0), interval binary search (g), state-error throw (a0), pooling-container listeners (z).
public final class b_2 {
    /** The pooling-container listeners kept on a view: a = the listeners. */
    public static final class Listeners {
        public final List<Object> a = new ArrayList<>();
    }

    /** Reads one string column of a document, or null when it is missing or the query fails. */
    public static String S(Context context, Uri uri, String column) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{column}, null, null, null);
            return cursor != null && cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getString(0) : null;
        } catch (Exception e) {
            return null;
        } finally {
            n(cursor);
        }
    }

    /** Closes the cursor, ignoring null and failures. */
    public static void n(Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (RuntimeException ignored) {
            }
        }
    }

    /** Spacer: an empty view. */
    public static void e(SlotComposer composer, Object modifier) {
        composer.leaf(UiNode.SPACER, null);
    }

    /** verticalScroll: the stand-in's columns already sit in a ScrollView, so the modifier is kept as is. */
    public static X.l_2 g0(X.l_2 modifier, Object scrollState) {
        return modifier;
    }

    /** The index of the interval (startIndex a, size b) that holds index. */
    public static int g(int index, N.d_2 intervals) {
        int low = 0;
        int high = intervals.c - 1;
        while (low < high) {
            int middle = (low + high + 1) >>> 1;
            if (((z.h_2) intervals.a[middle]).a <= index) {
                low = middle;
            } else {
                high = middle - 1;
            }
        }
        return low;
    }

    public static void a0(String message) {
        throw new IllegalStateException(message);
    }

    public static Listeners z(View view) {
        Listeners listeners = (Listeners) view.getTag(0x7f090197);
        if (listeners == null) {
            listeners = new Listeners();
            view.setTag(0x7f090197, listeners);
        }
        return listeners;
    }
}

package y1;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;

import java.util.ArrayList;

// Stands in for AndroidX documentfile TreeDocumentFile: a = context, b = document URI inside a picked tree.
public final class a_2 {
    public final Context a;
    public final Uri b;

    public a_2(Context context, Uri uri) {
        a = context;
        b = uri;
    }

    /** The display name, or null. */
    public String a() {
        return p2.b_2.S(a, b, DocumentsContract.Document.COLUMN_DISPLAY_NAME);
    }

    /** True for a document that is not a directory. */
    public boolean b() {
        String mimeType = p2.b_2.S(a, b, DocumentsContract.Document.COLUMN_MIME_TYPE);
        return mimeType != null && !mimeType.isEmpty() && !DocumentsContract.Document.MIME_TYPE_DIR.equals(mimeType);
    }

    /** The documents directly inside this directory. */
    public a_2[] c() {
        Uri children = DocumentsContract.buildChildDocumentsUriUsingTree(b, DocumentsContract.getDocumentId(b));
        ArrayList<a_2> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = a.getContentResolver().query(children, new String[]{DocumentsContract.Document.COLUMN_DOCUMENT_ID}, null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                result.add(new a_2(a, DocumentsContract.buildDocumentUriUsingTree(b, cursor.getString(0))));
            }
        } catch (Exception e) {
            android.util.Log.w("DocumentFile", "Failed query: " + e);
        } finally {
            p2.b_2.n(cursor);
        }
        return result.toArray(new a_2[0]);
    }
}

package contracts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.DocumentsContract;

// Stands in for androidx.activity ActivityResultContracts: kind 0 GetContent (input: MIME type, result: Uri or null),
// 1 OpenDocumentTree (input: initial Uri or null, result: tree Uri or null), 2 RequestPermission (input: permission,
// result: Boolean), 3 StartActivityForResult (input: Intent, result: Result).
public final class ResultContract {
    public final int kind;

    public ResultContract(int kind) {
        this.kind = kind;
    }

    /** The outcome of an activity started for a result. */
    public static final class Result {
        public final int resultCode;
        public final Intent data;

        public Result(int resultCode, Intent data) {
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    public Intent createIntent(Context context, Object input) {
        switch (kind) {
            case 0:
                return new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType((String) input);
            case 1: {
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                if (input != null) {
                    intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, (Uri) input);
                }
                return intent;
            }
            default:
                return (Intent) input;
        }
    }

    public Object parseResult(int resultCode, Intent data) {
        if (kind == 3) {
            return new Result(resultCode, data);
        }
        return resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
    }
}

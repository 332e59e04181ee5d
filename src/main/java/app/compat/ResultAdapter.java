package app.compat;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import app.savedstate.SaveableStateRegistry;
import app.savedstate.StateRegistry;

import com.talretro.smartthingswebviewhost.service.WebServerService;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * One-argument lambdas, chosen by kind. 10: whether a value can be saved, asking the captured
 * SaveableStateRegistry's parent registry when there is one. 11 and 12: store the page job's
 * FetchResult or RunResult into the captured one-slot array. 14: the upload page's list item for
 * one file name, linking to /files/name.
 */
public final class ResultAdapter extends Lambda<Object> implements Function1<Object, Object>, ResultCallback {
    public final int kind;
    public final Object captured;

    public ResultAdapter(int kind, Object captured) {
        super(1);
        this.kind = kind;
        this.captured = captured;
    }

    @Override
    public void onResult(Object result) {
        invoke(result);
    }

    @Override
    public Object invoke(Object value) {
        switch (kind) {
            case 10: {
                StateRegistry parent = ((SaveableStateRegistry) captured).registry;
                return parent == null || parent.canBeSaved(value);
            }
            case 14: {
                String name = (String) value;
                String link;
                try {
                    // A space is %20 in a path; the server reads a plus sign as itself.
                    link = URLEncoder.encode(name, "UTF-8").replace("+", "%20");
                } catch (UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
                return "<li><a href=\"/files/" + link + "\">" + WebServerService.escapeHtml(name) + "</a></li>";
            }
            default:
                ((Object[]) captured)[0] = value;
                return Unit.INSTANCE;
        }
    }
}

/*
 * Packs several unrelated roles into one class: the kind field, fixed by the constructor, decides
 * what primary and secondary hold, and each method casts them to the types its own role needs, so
 * a method called on an instance of another kind can fail with a ClassCastException. The storage
 * role (kind 6) keeps a Context and the "web_server" preferences. findFolderDocument turns the
 * saved folder_uri into a directory document, and writeFile, deleteFile, listFileNames and
 * getDisplayPath try that folder first. They fall back to the filesDir/webroot directory only when
 * useInternalStorage returns true. useInternalStorage can switch the preferences to internal
 * storage for good, so read-only looking calls such as hasStorage or listFileNames may write
 * preferences and create the directory. Other kinds cover text-field emoji and key handling,
 * constraint-set parsing, layout-node dispatch, view-bound checks, window-inset padding, holder
 * bookkeeping and a flow that drops leading items.
 */
package app.storage;

import B1.b_2;
import B1.c_2;
import B1.d_2;
import B1.g_2;
import B1.j_2;
import B1.k_2;

import K1.F_2;
import K1.U_2;
import K1.b0_2;
import K1.c0_2;

import L.Z_2;
import L.m0_2;

import Q.r_2;

import U.n_2;

import android.app.UiModeManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.DocumentsContract;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.util.Xml;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsetsAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.webkit.MimeTypeMap;
import android.widget.EditText;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.regex.Pattern;

import n1.n0_2;
import n1.p_2;
import n1.q0_2;

import org.xmlpull.v1.XmlPullParserException;

import q.H_2;
import q.m_2;

import t0.X_2;
import t0.Y_2;

import v0.E_2;
import v0.M_2;
import v0.q_2;
import v0.t0_2;

import z1.v_2;
import z1.w_2;
import z1.y_2;

public final class WebRootStorage implements kotlinx.coroutines.flow.Flow, n_2, p_2, Y_2, z1.p_2 {
    // Selects which role this instance plays; set by the constructor.
    public final int kind;
    /**
     * Role-dependent first slot: the Context for kind 6, the F_2 callback for kind 4, the EditText
     * for kind 13, the key selector for kind 22, an int[] for ensureCapacity, a lazily made y_2
     * for d().
     */
    public Object primary;
    /**
     * Role-dependent second slot: the SharedPreferences for kind 6, the reusable b0_2 flags for
     * kind 4, the b_2 helper for kind 13, the per-key count map for kind 22, the Handler for
     * postResult.
     */
    public Object secondary;

    /**
     * Kinds 2, 5, 17, 20 and 21 get their own pair of fresh containers; kind 20 leaves secondary
     * null, and any other kind gets two empty LinkedHashMaps.
     */
    public WebRootStorage(int kind) {
        this.kind = kind;
        switch (kind) {
            case 2:
                primary = new o2.e_2(17, false);
                secondary = new G0.b_2();
                return;
            case 5:
                primary = new H_2();
                secondary = new m_2();
                return;
            case 17:
                primary = new L1.f_2(3);
                secondary = new L1.f_2(3);
                return;
            case 20:
                primary = new N.d_2(new E_2[16]);
                return;
            case 21:
                primary = new N.d_2(new Reference[16]);
                secondary = new ReferenceQueue<>();
                return;
            default:
                primary = new LinkedHashMap<>();
                secondary = new LinkedHashMap<>();
                return;
        }
    }

    /**
     * Leaves both slots null; the boolean is ignored. Methods such as ensureCapacity and d() rely
     * on that null to create primary on first use.
     */
    public WebRootStorage(int kind, boolean unused) {
        this.kind = kind;
    }

    /**
     * The single b0_2 is overwritten field by field on every bound check, so its values only hold
     * for the call that set them.
     */
    public WebRootStorage(F_2 callback) {
        kind = 4;
        this.primary = callback;
        b0_2 boundFlags = new b0_2();
        boundFlags.a = 0;
        secondary = boundFlags;
    }

    /**
     * Mode 0 opens the preferences privately. Every storage method reads folder_uri and
     * use_internal_folder from them.
     */
    public WebRootStorage(Context context) {
        kind = 6;
        this.primary = context;
        this.secondary = context.getSharedPreferences("web_server", 0);
    }

    /**
     * Stores both bounds converted through f1.d_2.c; toString prints them for kind 15.
     */
    public WebRootStorage(WindowInsetsAnimation.Bounds bounds) {
        kind = 15;
        primary = f1.d_2.c(bounds.getLowerBound());
        secondary = f1.d_2.c(bounds.getUpperBound());
    }

    /**
     * Kind 13 only wraps the field in a b_2 helper. Any other kind attaches a k_2 text watcher and
     * installs the shared editable factory, which is the setup setEnabled's default branch later
     * reaches through b_2.b.
     */
    public WebRootStorage(EditText editText, int kind) {
        this.kind = kind;
        switch (kind) {
            case 13:
                this.primary = editText;
                secondary = new b_2(editText);
                return;
            default:
                {
                    this.primary = editText;
                    k_2 watcher = new k_2(editText);
                    secondary = watcher;
                    editText.addTextChangedListener(watcher);
                    // Lazily create the shared editable factory once.
                    if (c_2.b == null) {
                        // Double-checked locking: the second null test inside the lock stops two
                        // threads from each publishing their own factory.
                        synchronized (c_2.a) {
                            if (c_2.b == null) {
                                c_2 factory = new c_2();
                                try {
                                    // If the class lookup fails, the error is swallowed and the
                                    // factory is still published with c_2.c left unset.
                                    c_2.c = Class.forName("android.text.DynamicLayout$ChangeWatcher", false,
                                            c_2.class.getClassLoader());
                                } catch (Throwable ignored) {
                                }
                                c_2.b = factory;
                            }
                        }
                    }
                    editText.setEditableFactory(c_2.b);
                    return;
                }
        }
    }

    public WebRootStorage(Object first, int kind, Object second) {
        this.kind = kind;
        primary = first;
        secondary = second;
    }

    /**
     * Kind 18: secondary is the state built by L.d_2.L from the initial value, which getStateValue
     * reads back.
     */
    public WebRootStorage(E_2 node, t0.E_2 initialValue) {
        kind = 18;
        this.primary = node;
        secondary = L.d_2.L(initialValue, Z_2.f);
    }

    /**
     * Kind 22: the map counts elements per selected key during b().
     */
    public WebRootStorage(z.q_2 keySelector) {
        kind = 22;
        this.primary = keySelector;
        secondary = new LinkedHashMap<>();
    }

    /**
     * Returns null for null input, for blank text, or for any result that contains
     * "..". Otherwise each reserved character becomes one underscore, so "a/b:c.txt" becomes
     * "a_b_c.txt".
     */
    public static String sanitizeFileName(String str) {
        if (str == null) {
            return null;
        }
        // The trim runs before the blank test, so "   " is rejected rather than turned into
        // spaces.
        String trimmed = kotlin.text.StringsKt.trim((CharSequence) str).toString();
        if (trimmed == null) {
            return null;
        }
        if (kotlin.text.StringsKt.isBlank(trimmed)) {
            trimmed = null;
        }
        if (trimmed == null) {
            return null;
        }
        // Matches backslash, slash, colon, asterisk, question mark, double quote, angle brackets
        // and pipe. The pattern is compiled anew on each call.
        Pattern patternCompile = Pattern.compile("[\\\\/:*?\"<>|]");
        String replaced = patternCompile.matcher(trimmed).replaceAll("_");
        // The ".." test runs after replacement, so "..txt" and "a..b" are rejected while a single
        // dot such as "a.b" passes.
        if (kotlin.text.StringsKt.isBlank(replaced) || kotlin.text.StringsKt.contains(replaced, "..", false)) {
            return null;
        }
        return replaced;
    }

    /**
     * Visits node and then each child from node.w() depth-first. The modifier dispatch runs only
     * when the delegate state is 5, its e and d flags are clear, node.O is false and node.F()
     * holds. node.N is cleared on every node visited.
     */
    public static void dispatchHierarchy(E_2 node) {
        M_2 delegate = node.E;
        int state = delegate.c;
        if (state == 5 && !delegate.e && !delegate.d && !node.O && node.F()) {
            // Walks the modifier chain through f. Bit 0x100 in c marks a node to handle, and the
            // same bit in the aggregate d tells whether any later node has it, which lets the loop
            // stop early.
            X.k_2 modifierNode = (X.k_2) node.C.f;
            if ((modifierNode.d & 0x100) != 0) {
                for (; modifierNode != null; modifierNode = modifierNode.f) {
                    if ((modifierNode.c & 0x100) != 0) {
                        X.k_2 current = modifierNode;
                        N.d_2 stack = null;
                        while (current != null) {
                            // q_2 nodes are called directly; 256 passed to v0.g_2.r is the same
                            // bit as the 0x100 mask.
                            if (current instanceof q_2) {
                                q_2 positionAware = (q_2) current;
                                positionAware.p(v0.g_2.r(positionAware, 256));
                            } else if ((current.c & 0x100) != 0 && current instanceof v0.n_2) {
                                // For a delegating node, the first matching child becomes current
                                // with no allocation. A second match moves current and every later
                                // match onto a stack that is created on demand with 16 slots.
                                X.k_2 child = ((v0.n_2) current).q;
                                int count = 0;
                                for (; child != null; child = child.f) {
                                    if ((child.c & 0x100) != 0) {
                                        if (++count == 1) {
                                            current = child;
                                        } else {
                                            if (stack == null) {
                                                stack = new N.d_2(new X.k_2[16]);
                                            }
                                            if (current != null) {
                                                stack.b(current);
                                                current = null;
                                            }
                                            stack.b(child);
                                        }
                                    }
                                }
                                // Exactly one matching child means current already points at it,
                                // so the loop continues without taking anything from the stack.
                                if (count == 1) {
                                    continue;
                                }
                            }
                            // Zero or several matches fall through here and take the next node
                            // from the stack.
                            current = v0.g_2.f(stack);
                        }
                    }
                    if ((modifierNode.d & 0x100) == 0) {
                        break;
                    }
                }
            }
        }
        node.N = false;
        N.d_2 children = node.w();
        int size = children.c;
        if (size > 0) {
            Object[] items = children.a;
            int i = 0;
            do {
                // Recursion depth equals tree depth, so very deep trees use stack space in
                // proportion.
                dispatchHierarchy((E_2) items[i]);
            } while (++i < size);
        }
    }

    /**
     * primary must be the EditText, so this belongs to the kind-13 instance, and setEnabled then
     * takes its default branch. Attribute 14 of h.a_2.g defaults to true when absent, and the
     * TypedArray is recycled even if reading throws.
     */
    public void loadFromAttributes(AttributeSet attributeSet, int defStyleAttr) {
        TypedArray typedArray = ((EditText) primary).getContext().obtainStyledAttributes(attributeSet, h.a_2.g, defStyleAttr, 0);
        boolean enabled;
        try {
            enabled = typedArray.hasValue(14) ? typedArray.getBoolean(14, true) : true;
        } finally {
            typedArray.recycle();
        }
        setEnabled(enabled);
    }

    /**
     * A null connection is returned as null. A connection that is already a d_2 is returned
     * unchanged, so repeated calls never wrap it twice. Any other connection is wrapped with the
     * EditText held by the instance in the helper's b field.
     */
    public d_2 onCreateInputConnection(InputConnection inputConnection, EditorInfo outAttrs) {
        b_2 helper = (b_2) this.secondary;
        if (inputConnection != null) {
            WebRootStorage internal = (WebRootStorage) helper.b;
            if (!(inputConnection instanceof d_2)) {
                inputConnection = new d_2((EditText) internal.primary, inputConnection, outAttrs);
            }
        }
        return (d_2) inputConnection;
    }

    /**
     * A result code of 0 posts result.a to the callback; any other code posts the code instead.
     * Either way the callback runs later on the Handler's thread, not inside this call.
     */
    public void postResult(k1.f_2 result) {
        int resultCode = result.b;
        Handler handler = (Handler) secondary;
        b_2 callback = (b_2) this.primary;
        if (resultCode == 0) {
            handler.post(new k1.a_2(callback, result.a));
        } else {
            handler.post(new k1.a_2(callback, resultCode));
        }
    }

    /**
     * Reads the parser's attributes at its current position, so the parser must sit on the
     * ConstraintSet start tag. Only the first "id" attribute is handled, then the loop breaks, so
     * a set with no id is never stored.
     */
    public void parseConstraintSet(Context context, XmlResourceParser parser) {
        Y0.n_2 constraintSet = new Y0.n_2();
        int attributeCount = parser.getAttributeCount();
        for (int index = 0; index < attributeCount; index++) {
            if (!"id".equals(parser.getAttributeName(index))) {
                continue;
            }
            String attributeValue = parser.getAttributeValue(index);
            int identifier;
            // A value such as "@+id/main" is resolved by the name after the slash;
            // Resources.getIdentifier returns 0 for an unknown name, not -1.
            if (attributeValue.contains("/")) {
                String idName = attributeValue.substring(attributeValue.indexOf('/') + 1);
                identifier = context.getResources().getIdentifier(idName, "id", context.getPackageName());
            } else {
                identifier = -1;
            }
            if (identifier == -1) {
                // Without a slash, the text after the first character is parsed as a number, e.g.
                // "#42" gives 42; a non-numeric rest throws NumberFormatException. A one-character
                // value is logged and keeps -1 as its key.
                if (attributeValue.length() > 1) {
                    identifier = Integer.parseInt(attributeValue.substring(1));
                } else {
                    Log.e("ConstraintLayoutStates", "error in parsing id");
                }
            }
            try {
                int eventType = parser.getEventType();
                Y0.i constraint = null;
                // 0 = start document, 1 = end document, 2 = start tag, 3 = end tag
                for (; eventType != 1; eventType = parser.next()) {
                    if (eventType == 0) {
                        parser.getName();
                    } else if (eventType == 2) {
                        int tagType;
                        switch (parser.getName()) {
                            case "Layout":
                                tagType = 5;
                                break;
                            case "Motion":
                                tagType = 6;
                                break;
                            case "PropertySet":
                                tagType = 3;
                                break;
                            case "Transform":
                                tagType = 4;
                                break;
                            case "Guideline":
                                tagType = 1;
                                break;
                            case "Barrier":
                                tagType = 2;
                                break;
                            case "CustomAttribute":
                                tagType = 7;
                                break;
                            case "Constraint":
                                tagType = 0;
                                break;
                            default:
                                tagType = -1;
                                break;
                        }
                        switch (tagType) {
                            case 0:
                                // Constraint, Guideline and Barrier each start a new constraint;
                                // the nested tags below fill the current one and throw if none is
                                // open.
                                constraint = Y0.n_2.d(context, Xml.asAttributeSet(parser));
                                break;
                            case 1:
                                constraint = Y0.n_2.d(context, Xml.asAttributeSet(parser));
                                constraint.d.a = true;
                                break;
                            case 2:
                                constraint = Y0.n_2.d(context, Xml.asAttributeSet(parser));
                                // A Barrier differs from a plain Constraint only by c0 set to 1,
                                // and a Guideline only by d.a set to true.
                                constraint.d.c0 = 1;
                                break;
                            case 3:
                                if (constraint == null) {
                                    throw new RuntimeException("XML parser error must be within a Constraint "
                                            + parser.getLineNumber());
                                }
                                constraint.b.a(context, Xml.asAttributeSet(parser));
                                break;
                            case 4:
                                if (constraint == null) {
                                    throw new RuntimeException("XML parser error must be within a Constraint "
                                            + parser.getLineNumber());
                                }
                                constraint.e.a(context, Xml.asAttributeSet(parser));
                                break;
                            case 5:
                                if (constraint == null) {
                                    throw new RuntimeException("XML parser error must be within a Constraint "
                                            + parser.getLineNumber());
                                }
                                constraint.d.a(context, Xml.asAttributeSet(parser));
                                break;
                            case 6:
                                if (constraint == null) {
                                    throw new RuntimeException("XML parser error must be within a Constraint "
                                            + parser.getLineNumber());
                                }
                                constraint.c.a(context, Xml.asAttributeSet(parser));
                                break;
                            case 7:
                                if (constraint == null) {
                                    throw new RuntimeException("XML parser error must be within a Constraint "
                                            + parser.getLineNumber());
                                }
                                Y0.b_2.a(context, parser, constraint.f);
                                break;
                            default:
                                break;
                        }
                    } else if (eventType == 3) {
                        String name = parser.getName();
                        // The end of the enclosing ConstraintSet ends the scan.
                        if ("ConstraintSet".equals(name)) {
                            break;
                        }
                        // A closing Constraint tag, matched case-insensitively, stores the current
                        // constraint under its own a key and resets it, so following property tags
                        // need a new Constraint.
                        if (name.equalsIgnoreCase("Constraint")) {
                            constraintSet.c.put(constraint.a, constraint);
                            constraint = null;
                        }
                    }
                }
            } catch (XmlPullParserException e) {
                // Parse and I/O errors are only printed; the set built so far is still stored
                // below under the identifier.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            ((SparseArray) secondary).put(identifier, constraintSet);
            break;
        }
    }

    /**
     * Adding -2 by AND clears only the lowest bit of the record's flags. A holder with no record
     * is ignored.
     */
    public void clearDisappearedFlag(U_2 holder) {
        c0_2 record = (c0_2) ((H_2) this.primary).get(holder);
        if (record == null) {
            return;
        }
        record.a &= -2;
    }

    /**
     * Scans from the end and removes only the last matching holder, replacing its value with the
     * shared deleted marker and setting the holders' flag. The record is zeroed before it is
     * handed to the c0_2.b pool.
     */
    public void removeHolder(U_2 holder) {
        m_2 holders = (m_2) secondary;
        // Scans from the end, so when the holder appears more than once, only its last occurrence
        // is marked.
        for (int i = holders.j() - 1; i >= 0; i--) {
            if (holder == holders.k(i)) {
                Object[] values = holders.c;
                Object value = values[i];
                Object deleted = q.n_2.a;
                if (value != deleted) {
                    values[i] = deleted;
                    holders.a = true;
                }
                break;
            }
        }
        // The record is removed from the map even when the holder was not in the list.
        c0_2 record = (c0_2) ((H_2) primary).remove(holder);
        if (record != null) {
            record.a = 0;
            c0_2.b.releaseInstance(record);
        }
    }

    /**
     * Returns the name the file was stored under, or null when the name is rejected, no storage is
     * available, creation fails or no output stream opens. I/O errors while writing are rethrown.
     */
    public String writeFile(byte[] bytes, String name, String contentType) throws IOException {
        String fileName = sanitizeFileName(name);
        if (fileName == null) {
            return null;
        }
        String mimeType = null;
        if (contentType != null) {
            // Drops parameters, so "text/html; charset=utf-8" becomes "text/html"; an empty or
            // blank type counts as absent.
            mimeType = kotlin.text.StringsKt.trim((CharSequence) kotlin.text.StringsKt.substringBefore(contentType, ';', contentType)).toString();
            if (kotlin.text.StringsKt.isBlank(mimeType)) {
                mimeType = null;
            }
        }
        if (mimeType == null) {
            // Falls back to a guess from the name, then to a lookup by the text after the last
            // dot. "notes" has no dot, so the lookup gets "", and if neither finds a type,
            // "application/octet-stream" is used.
            mimeType = URLConnection.guessContentTypeFromName(fileName);
            if (mimeType == null) {
                mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(kotlin.text.StringsKt.substringAfterLast(fileName, '.', ""));
                if (mimeType == null) {
                    mimeType = "application/octet-stream";
                }
            }
        }

        y1.a_2 folder = findFolderDocument();
        if (folder != null) {
            y1.a_2 existing = null;
            for (y1.a_2 child : folder.c()) {
                // Only children passing b() are matched, and the name must equal the sanitized
                // name exactly.
                if (child.b() && fileName.equals(child.a())) {
                    existing = child;
                    break;
                }
            }
            // An existing file is removed first so the new document can take the same name. A
            // folder of that name stays, or the delete fails silently: the provider may then pick a
            // different name, which is why created.a() is returned rather than fileName.
            if (existing != null) {
                try {
                    DocumentsContract.deleteDocument(existing.a.getContentResolver(), existing.b);
                } catch (Exception ignored) {
                }
            }

            Context folderContext = folder.a;
            Uri folderUri = folder.b;
            Uri createdUri = null;
            // Any failure of createDocument is swallowed and leads to a null return. Because of
            // the deletion above, an old file of that name is already gone by then.
            try {
                createdUri = DocumentsContract.createDocument(folderContext.getContentResolver(), folderUri, mimeType, fileName);
            } catch (Exception ignored) {
            }

            y1.a_2 created = createdUri != null ? new y1.a_2(folderContext, createdUri) : null;
            if (created == null) {
                return null;
            }

            // Mode "w" opens the new document for writing through this instance's own Context.
            OutputStream stream = ((Context) this.primary).getContentResolver().openOutputStream(created.b, "w");
            if (stream == null) {
                return null;
            }
            // On any failure, closeFinally closes the stream while keeping the original exception,
            // which is then rethrown.
            try {
                stream.write(bytes);
                stream.flush();
            } catch (Throwable e) {
                kotlin.io.CloseableKt.closeFinally(stream, e);
                throw e;
            }
            kotlin.io.CloseableKt.closeFinally(stream, null);
            return created.a();
        }
        // The internal directory is used only when no folder document resolves; this call may also
        // switch the preferences to internal storage.
        if (useInternalStorage()) {
            File webRootDir = getWebRootDir();
            webRootDir.mkdirs();
            File file = new File(webRootDir, fileName);
            // An existing entry is deleted first; if delete fails, the FileOutputStream still
            // overwrites a regular file in place.
            if (file.exists()) {
                file.delete();
            }
            FileOutputStream stream = new FileOutputStream(file);
            try {
                stream.write(bytes);
                stream.flush();
            } catch (Throwable e) {
                kotlin.io.CloseableKt.closeFinally(stream, e);
                throw e;
            }
            kotlin.io.CloseableKt.closeFinally(stream, null);
            return file.getName();
        }
        return null;
    }

    /**
     * Kind 6 saves the flag to preferences with apply(), which writes asynchronously. Any other
     * kind toggles the k_2 watcher reached through the b_2 helper, and does nothing when the
     * watcher already has the requested state.
     */
    public void setEnabled(boolean enabled) {
        switch (kind) {
            case 6:
                ((SharedPreferences) secondary).edit().putBoolean("enabled", enabled).apply();
                return;
            default:
                {
                    k_2 watcher = (k_2) ((WebRootStorage) ((b_2) secondary).b).secondary;
                    if (watcher.d != enabled) {
                        if (watcher.c != null) {
                            z1.j_2 emojiCompat = z1.j_2.a();
                            j_2 initCallback = watcher.c;
                            r_2.v(initCallback, "initCallback cannot be null");
                            // The init callback is removed from emoji-compat's list under its
                            // write lock, so readers holding the read lock never see the list
                            // mid-change.
                            ReentrantReadWriteLock lock = emojiCompat.a;
                            lock.writeLock().lock();
                            try {
                                emojiCompat.b.remove(initCallback);
                            } finally {
                                lock.writeLock().unlock();
                            }
                        }
                        watcher.d = enabled;
                        // Re-enabling hands the current load state to k_2.a straight away rather
                        // than waiting for a callback.
                        if (enabled) {
                            int loadState = z1.j_2.a().b();
                            k_2.a(watcher.a, loadState);
                        }
                    }
                    return;
                }
        }
    }

    @Override
    public Object a() {
        // Returns null until d() has created the spannable.
        return (y_2) primary;
    }

    @Override
    public void b(X_2 elements) {
        // The counts start empty on every call, so limits apply within one element list only.
        LinkedHashMap linkedHashMap = (LinkedHashMap) this.secondary;
        linkedHashMap.clear();
        Iterator it = elements.a.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            Object key = ((z.q_2) this.primary).b(next);
            Integer stored = (Integer) linkedHashMap.get(key);
            int count = stored != null ? stored.intValue() : 0;
            // Keeps at most seven elements per key in iteration order: with nine elements sharing
            // one key, the first seven stay and the last two are removed through the iterator.
            if (count == 7) {
                it.remove();
            } else {
                linkedHashMap.put(key, count + 1);
            }
        }
    }

    @Override
    public Object c(U.b_2 key, Object value) {
        // primary must be a two-argument function; the key and value are passed straight to it.
        return ((kotlin.jvm.functions.Function2) primary).invoke(key, value);
    }

    @Override
    public boolean d(CharSequence text, int start, int end, v_2 metadata) {
        // Metadata with bit 4 set in c gets no span, yet true is still returned, as in every case
        // here.
        if ((metadata.c & 4) > 0) {
            return true;
        }
        if (primary == null) {
            // Created on the first call only: Spannable text is used as is, other text is wrapped
            // in a new SpannableString, and later calls add spans to that same object whatever
            // text they pass.
            primary = new y_2(text instanceof Spannable ? (Spannable) text : new SpannableString(text));
        }
        w_2 span = new w_2(metadata);
        ((y_2) primary).setSpan(span, start, end, 33);
        return true;
    }

    @Override
    public boolean e(Object first, Object second) {
        z.q_2 keySelector = (z.q_2) this.primary;
        // Two items are equal when their selected keys are equal; areEqual also treats two null
        // keys as equal.
        return kotlin.jvm.internal.Intrinsics.areEqual(keySelector.b(first), keySelector.b(second));
    }

    /**
     * With affectsLookahead the node goes into both sets. Otherwise it goes only into secondary,
     * and not even there if primary already holds it.
     */
    public void add(E_2 node, boolean affectsLookahead) {
        L1.f_2 secondarySet = (L1.f_2) this.secondary;
        L1.f_2 primarySet = (L1.f_2) this.primary;
        if (affectsLookahead) {
            primarySet.d(node);
        } else if (primarySet.e(node)) {
            return;
        }
        secondarySet.d(node);
    }

    /**
     * primaryOnly limits the check to the primary set; otherwise a hit in either set counts.
     */
    public boolean contains(E_2 node, boolean primaryOnly) {
        L1.f_2 primarySet = (L1.f_2) this.primary;
        boolean found = primarySet.e(node);
        if (!primaryOnly) {
            found = found || ((L1.f_2) this.secondary).e(node);
        }
        return found;
    }

    /**
     * The name is not sanitized, so it must match a stored child name exactly. When a folder
     * resolves, this method returns after it whether or not anything matched, and delete failures
     * are ignored.
     */
    public void deleteFile(String name) {
        y1.a_2 folder = findFolderDocument();
        File file = null;
        y1.a_2 child = null;
        if (folder != null) {
            for (y1.a_2 document : folder.c()) {
                if (document.b() && kotlin.jvm.internal.Intrinsics.areEqual(document.a(), name)) {
                    child = document;
                    break;
                }
            }
            if (child != null) {
                try {
                    DocumentsContract.deleteDocument(child.a.getContentResolver(), child.b);
                } catch (Exception ignored) {
                }
            }
            return;
        }
        if (useInternalStorage()) {
            File webRootDir = getWebRootDir();
            File candidate = new File(webRootDir, name);
            // Only regular files whose canonical path lies inside the webroot are deleted, so a
            // name like "../x" or a directory name is ignored.
            if (candidate.isFile() && isWithinDir(webRootDir, candidate)) {
                file = candidate;
            }
            if (file != null) {
                file.delete();
            }
        }
    }

    @Override
    public Object collect(kotlinx.coroutines.flow.FlowCollector collector, kotlin.coroutines.Continuation continuation) {
        // primary is the upstream flow and secondary the predicate; items are dropped while it
        // holds, and all later items pass through.
        Object result = kotlinx.coroutines.flow.FlowKt.dropWhile((kotlinx.coroutines.flow.Flow) primary, (kotlin.jvm.functions.Function2) secondary).collect(collector, continuation);
        // The suspension marker is passed through unchanged; any other completion yields Unit.
        if (result == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public q0_2 k(View view, q0_2 insets) {
        K1.m_2 initialPadding = (K1.m_2) secondary;
        int startPadding = initialPadding.a;
        c2.b_2 listener = (c2.b_2) this.primary;
        n0_2 insetsImpl = insets.a;
        f1.d_2 systemBars = insetsImpl.f(7);
        f1.d_2 gestureInsets = insetsImpl.f(32);
        BottomSheetBehavior behavior = (BottomSheetBehavior) listener.b;
        // The behavior stores the system-bar top inset on every dispatch.
        behavior.w = systemBars.b;
        boolean isRtl = j2.k_2.e(view);
        int paddingBottom = view.getPaddingBottom();
        int paddingLeft = view.getPaddingLeft();
        int paddingRight = view.getPaddingRight();
        boolean applyBottomPadding = behavior.o;
        if (applyBottomPadding) {
            int bottomInset = behavior.v = insetsImpl.k().d;
            paddingBottom = initialPadding.c + bottomInset;
        }
        int endPadding = initialPadding.b;
        int leftInset = systemBars.a;
        if (behavior.p) {
            // In right-to-left layouts the left side takes the end padding and the right side the
            // start padding.
            paddingLeft = (isRtl ? endPadding : startPadding) + leftInset;
        }
        int rightInset = systemBars.c;
        if (behavior.q) {
            paddingRight = (!isRtl ? endPadding : startPadding) + rightInset;
        }
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        boolean marginsChanged = false;
        // Margins are only written when they differ, and setLayoutParams runs once at most, so an
        // unchanged inset triggers no new layout request.
        if (behavior.s && layoutParams.leftMargin != leftInset) {
            layoutParams.leftMargin = leftInset;
            marginsChanged = true;
        }
        if (behavior.t && layoutParams.rightMargin != rightInset) {
            layoutParams.rightMargin = rightInset;
            marginsChanged = true;
        }
        if (behavior.u && layoutParams.topMargin != systemBars.b) {
            layoutParams.topMargin = systemBars.b;
            marginsChanged = true;
        }
        if (marginsChanged) {
            view.setLayoutParams(layoutParams);
        }
        view.setPadding(paddingLeft, view.getPaddingTop(), paddingRight, paddingBottom);
        boolean applyGestureInset = listener.a;
        if (applyGestureInset) {
            behavior.m = gestureInsets.d;
        }
        // The behavior's I() is called only when bottom padding or the gesture inset was applied.
        // The insets are returned unconsumed for other listeners.
        if (applyBottomPadding || applyGestureInset) {
            behavior.I();
        }
        return insets;
    }

    /**
     * Keeps primary's int array able to hold index i, with unset slots holding -1. The first call
     * allocates max(i, 10) + 1 slots, so i = 3 gives 11 slots.
     */
    public void ensureCapacity(int i) {
        int[] current = (int[]) this.primary;
        if (current == null) {
            int[] created = new int[Math.max(i, 10) + 1];
            this.primary = created;
            Arrays.fill(created, -1);
        } else if (i >= current.length) {
            int length = current.length;
            // Doubles until the length exceeds i: with 11 slots and i = 30 it grows to 22, then
            // 44. Old values are copied and only the new tail is filled with -1.
            while (length <= i) {
                length *= 2;
            }
            int[] grown = new int[length];
            System.arraycopy(current, 0, grown, 0, current.length);
            this.primary = grown;
            Arrays.fill((int[]) this.primary, current.length, length, -1);
        }
    }

    /**
     * Walks from fromIndex toward toIndex, which is excluded, stepping by plus or minus one. A
     * child meeting the preferred flags is returned at once. A child meeting only the acceptable
     * flags is kept, later ones replacing earlier ones, so the acceptable match nearest toIndex is
     * returned, or null.
     */
    public View findOneViewWithinBoundFlags(int fromIndex, int toIndex, int preferredFlags, int acceptableFlags) {
        F_2 callback = (F_2) this.primary;
        int parentStart = callback.e();
        int parentEnd = callback.d();
        int step = toIndex > fromIndex ? 1 : -1;
        View acceptableMatch = null;
        for (; fromIndex != toIndex; fromIndex += step) {
            View child = callback.a(fromIndex);
            int childStart = callback.c(child);
            int childEnd = callback.b(child);
            b0_2 boundFlags = (b0_2) secondary;
            boundFlags.b = parentStart;
            boundFlags.c = parentEnd;
            boundFlags.d = childStart;
            boundFlags.e = childEnd;
            // A zero flag set skips that test.
            if (preferredFlags != 0) {
                boundFlags.a = preferredFlags;
                if (boundFlags.a()) {
                    return child;
                }
            }
            if (acceptableFlags != 0) {
                boundFlags.a = acceptableFlags;
                if (boundFlags.a()) {
                    acceptableMatch = child;
                }
            }
        }
        return acceptableMatch;
    }

    /**
     * 내부 화면에 보여줄 경로 문구를 반환합니다.
     */
    public String getDisplayPath() {
        y1.a_2 folder = findFolderDocument();
        // Shows the folder's name, or its URI text when the name is null. Without a folder it
        // shows the internal path label or a prompt to pick a folder, and that check may switch to
        // internal storage.
        if (folder != null) {
            String name = folder.a();
            return name != null ? name : folder.b.toString();
        }
        return useInternalStorage() ? "앱 내부 저장소/webroot" : "폴더를 선택하세요.";
    }

    public File getWebRootDir() {
        // Only builds the path; writeFile and useInternalStorage create the directory.
        return new File(((Context) primary).getFilesDir(), "webroot");
    }

    private static boolean isWithinDir(File dir, File file) {
        try {
            // Canonical paths resolve ".." parts and links before comparing.
            String basePath = dir.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            // The separator is appended so a sibling such as "webroot2/x" is not taken as inside
            // "webroot", and the directory itself does not count as inside it.
            return filePath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * NumberKeyListener instances, null and listeners that are already g_2 are returned unchanged;
     * any other listener is wrapped once.
     */
    public KeyListener getKeyListener(KeyListener listener) {
        if (!(listener instanceof NumberKeyListener)) {
            if (!(listener instanceof g_2) && listener != null) {
                listener = new g_2(listener);
            }
        }
        return listener;
    }

    public t0.E_2 getStateValue() {
        // Kind 18 only: secondary must be the m0_2 state set up by the constructor.
        return (t0.E_2) ((m0_2) this.secondary).getValue();
    }

    @Override
    public String toString() {
        switch (kind) {
            case 15:
                return "Bounds{lower=" + (f1.d_2) primary + " upper=" + (f1.d_2) secondary + "}";
            default:
                return super.toString();
        }
    }

    /**
     * 설정된 폴더 Uri를 실제 존재하는 DocumentFile로 변환합니다.
     */
    public y1.a_2 findFolderDocument() {
        SharedPreferences prefs = (SharedPreferences) secondary;
        // A missing folder_uri means no folder document; internal storage is not considered here.
        String string = prefs.getString("folder_uri", null);
        Uri uri = string != null ? Uri.parse(string) : null;
        if (uri == null) {
            return null;
        }

        String treeDocumentId = DocumentsContract.getTreeDocumentId(uri);
        Context context = (Context) primary;
        // A stored URI that already names a document keeps its own document id; a plain tree URI
        // resolves to the tree's root document.
        String documentId = DocumentsContract.isDocumentUri(context, uri) ? DocumentsContract.getDocumentId(uri) : treeDocumentId;
        Uri documentUri = DocumentsContract.buildDocumentUriUsingTree(uri, documentId);

        y1.a_2 document = new y1.a_2(context, documentUri);
        ContentResolver contentResolver = context.getContentResolver();

        boolean exists;
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(documentUri, new String[]{"document_id"}, null, null, null);
            // A query returning null makes getCount throw, which is caught like any other failure,
            // so the folder counts as missing. The cursor goes to p2.b_2.n in every case, even
            // when null.
            exists = cursor.getCount() > 0;
        } catch (Exception e) {
            Log.w("DocumentFile", "Failed query: " + e);
            exists = false;
        } finally {
            p2.b_2.n(cursor);
        }

        // The document must both exist and report the directory MIME type; a URI that now points
        // at a file yields null.
        if (exists && "vnd.android.document/directory".equals(p2.b_2.S(document.a, document.b, "mime_type"))) {
            return document;
        }
        return null;
    }

    /**
     * 사용할 수 있는 저장소가 있는지 확인합니다.
     */
    public boolean hasStorage() {
        // Because useInternalStorage may switch to internal storage, this check can change
        // preferences and create the webroot directory.
        return findFolderDocument() != null || useInternalStorage();
    }

    public boolean isNotEmpty() {
        // True when either set's d collection has any entry; false only when both are empty.
        return (((t0_2) ((L1.f_2) this.secondary).d).isEmpty() && ((t0_2) ((L1.f_2) this.primary).d).isEmpty()) ? false : true;
    }

    public boolean useInternalStorage() {
        SharedPreferences prefs = (SharedPreferences) secondary;
        // Once the internal flag is set, it wins over any saved folder.
        if (prefs.getBoolean("use_internal_folder", false)) {
            return true;
        }
        UiModeManager uiModeManager = null;
        String folderUri = prefs.getString("folder_uri", null);
        // A saved folder URI counts even if the folder no longer exists, so this returns false and
        // callers find no storage.
        if ((folderUri != null ? Uri.parse(folderUri) : null) != null) {
            return false;
        }
        Context context = (Context) this.primary;
        Object isTelevision;
        try {
            Object systemService = context.getSystemService("uimode");
            if (systemService instanceof UiModeManager) {
                uiModeManager = (UiModeManager) systemService;
            }
            // Mode type 4 is UiModeManager's television mode; a device with the leanback feature
            // counts too.
            boolean televisionMode = uiModeManager != null && uiModeManager.getCurrentModeType() == 4;
            boolean hasLeanback = context.getPackageManager().hasSystemFeature("android.software.leanback");
            isTelevision = televisionMode || hasLeanback;
        } catch (Throwable e) {
            // A failure here is stored as a Result.Failure value, and the check below treats that as not a
            // television.
            isTelevision = kotlin.ResultKt.createFailure(e);
        }
        Boolean fallback = Boolean.FALSE;
        // Only a non-TV device with a folder picker keeps asking for a folder.
        if (!(Boolean) (isTelevision instanceof kotlin.Result.Failure ? fallback : isTelevision)
                && new Intent("android.intent.action.OPEN_DOCUMENT_TREE").resolveActivity(context.getPackageManager()) != null) {
            return false;
        }
        // Otherwise, on a television or a device without a folder picker, internal storage becomes
        // the saved choice: the directory is created, any folder_uri is dropped and the flag is
        // set, so later calls return true at the first test.
        getWebRootDir().mkdirs();
        prefs.edit().remove("folder_uri").putBoolean("use_internal_folder", true).apply();
        return true;
    }

    public boolean isViewWithinBounds(View view) {
        F_2 callback = (F_2) this.primary;
        int parentStart = callback.e();
        int parentEnd = callback.d();
        int childStart = callback.c(view);
        int childEnd = callback.b(view);
        b0_2 boundFlags = (b0_2) secondary;
        boundFlags.b = parentStart;
        boundFlags.c = parentEnd;
        boundFlags.d = childStart;
        boundFlags.e = childEnd;
        // The flag mask 24579 is fixed here, unlike findOneViewWithinBoundFlags, which takes its
        // flags from the caller.
        boundFlags.a = 24579;
        return boundFlags.a();
    }

    /**
     * Returns names sorted by EntryNameComparator: folder documents passing b() use mode 3 and
     * drop null names, internal files use mode 2. Without any storage the result is an empty list.
     */
    public List listFileNames() {
        y1.a_2 folder = findFolderDocument();
        if (folder != null) {
            ArrayList documents = new ArrayList<>();
            for (y1.a_2 child : folder.c()) {
                if (child.b()) {
                    documents.add(child);
                }
            }
            Iterable sorted = kotlin.collections.CollectionsKt.sortedWith(documents, new EntryNameComparator(3));
            ArrayList names = new ArrayList<>();
            for (y1.a_2 child : (Iterable<y1.a_2>) sorted) {
                String childName = child.a();
                if (childName != null) {
                    names.add(childName);
                }
            }
            return names;
        }
        boolean internal = useInternalStorage();
        List result = kotlin.collections.CollectionsKt.emptyList();
        if (internal) {
            // listFiles returns null when the directory is missing or cannot be read, which leaves
            // the empty list.
            File[] entries = getWebRootDir().listFiles();
            if (entries != null) {
                ArrayList files = new ArrayList<>();
                for (File entry : entries) {
                    // Only regular files are listed; subdirectories are skipped.
                    if (entry.isFile()) {
                        files.add(entry);
                    }
                }
                Iterable sorted = kotlin.collections.CollectionsKt.sortedWith(files, new EntryNameComparator(2));
                ArrayList names = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(sorted, 10));
                result = names;
                for (File file : (Iterable<File>) sorted) {
                    names.add(file.getName());
                }
            }
        }
        return result;
    }
}

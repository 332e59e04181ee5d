/*
 * Builds a file-server card body as a three-argument lambda. An outer column holds a title row,
 * which nests a row of up to two optional buttons, followed by text lines chosen by
 * isInternalStorage and a folder line. After these comes either one empty-list message or one row
 * per entry of fileNames. Each file row pairs the name with a button whose click callback is
 * remembered through the composer and rebuilt only when onFileSelected or the name changes. Inputs
 * are captured once by the constructor, and every opened container or keyed group is closed in
 * nesting order.
 */
package app.zalbetra.ui;

import I.h1;
import I.k1_2;
import I.l1_2;
import I.w0_2;

import L.Y0_2;
import L.q0_2;

import androidx.compose.foundation.layout.FillElement;

import app.action.FileServerAction;
import app.service.FileSelectCallback;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import x.J_2;
import x.K_2;

/**
 * Lambda(3) fixes the arity at three. invoke casts its arguments to x.r_2, L.r_2 and Number.
 */
public final class FileServerCardContent extends Lambda implements Function3 {

    public final boolean isInternalStorage;
    public final String serverAddress;
    public final String folderPath;
    public final List fileNames;
    public final boolean showPickButton;
    public final Function0 onPickFolder;
    public final boolean showSecondaryButton;
    public final Function0 onSecondaryAction;
    /**
     * This value is forwarded as the third argument of the button labelled by
     * DialogLambdas.addFileLabel; the pick-folder and per-file buttons pass a constant false
     * there. It has no effect while showSecondaryButton is false.
     */
    public final boolean secondaryEnabled;
    /**
     * The field is typed Function1, but the constructor only ever assigns it a FileSelectAction.
     * The cast back to FileSelectAction in invoke therefore cannot fail for a constructed
     * instance.
     */
    public final Function1 onFileSelected;

    /**
     * For these assignments to compile, InternalFolderAction and FileServerAction must implement
     * Function0, and FileSelectAction must implement Function1.
     */
    public FileServerCardContent(
            final boolean isInternalStorage,
            final String serverAddress,
            final String folderPath,
            final List fileNames,
            final boolean showPickButton,
            final InternalFolderAction onPickFolder,
            final boolean showSecondaryButton,
            final FileServerAction onSecondaryAction,
            final boolean secondaryEnabled,
            final FileSelectAction onFileSelected) {
        super(3);
        this.isInternalStorage = isInternalStorage;
        this.serverAddress = serverAddress;
        this.folderPath = folderPath;
        this.fileNames = fileNames;
        this.showPickButton = showPickButton;
        this.onPickFolder = onPickFolder;
        this.showSecondaryButton = showSecondaryButton;
        this.onSecondaryAction = onSecondaryAction;
        this.secondaryEnabled = secondaryEnabled;
        this.onFileSelected = onFileSelected;
    }

    @Override
    public final Object invoke(final Object scopeObject, final Object composerObject, final Object changedObject) {
        final x.r_2 ColumnScopeInstance = (x.r_2) scopeObject;
        final L.r_2 composer = (L.r_2) composerObject;
        final int intValue = ((Number) changedObject).intValue();
        Intrinsics.checkNotNullParameter(ColumnScopeInstance, "$this$Card");
        // Example: changed 0x10 masks to 0x10, so with composer.A() true only composer.P() runs. A
        // value such as 0x11 fails the test and builds the card.
        if ((intValue & 0x51) == 0x10 && composer.A()) {
            composer.P();
        }
        else {
            final X.i modifierCompanion = X.i.b;
            final X.l_2 paddedModifier = androidx.compose.foundation.layout.a_2.f(modifierCompanion, 12.0f);
            final x.q_2 columnPolicy = x.o_2.a(x.h_2.c, X.a_2.m, composer, 0);
            final int columnHash = composer.P;
            final q0_2 columnLocals = composer.n();
            final X.l_2 columnModifier = X.m_2.c(composer, paddedModifier);
            final v0.o_2 nodeFactory = v0.j_2.b;
            // This is the same guard every container here uses. Any other composer.a type ends the
            // build through L.d_2.H() or the throw null.
            if (!(composer.a instanceof L.e_2)) {
                L.d_2.H();
                throw null;
            }
            composer.Y();
            if (composer.O) {
                composer.m(nodeFactory);
            }
            else {
                composer.h0();
            }
            L.d_2.S(v0.j_2.e, composer, columnPolicy);
            L.d_2.S(v0.j_2.d, composer, columnLocals);
            // setHash is read once and reused by the column, the title row, the button row and
            // every file row.
            final v0.i setHash = v0.j_2.f;
            if (composer.O || !Intrinsics.areEqual((composer.K()), (columnHash))) {
                node.NodeUpdates.setCompositeKeyHash(columnHash, composer, columnHash, setHash);
            }
            L.d_2.S(v0.j_2.c, composer, columnModifier);
            final FillElement fillWidth = androidx.compose.foundation.layout.b_2.a;
            final K_2 titleRowPolicy = J_2.a(x.h_2.f, X.a_2.k, composer, 6);
            final int titleRowHash = composer.P;
            final q0_2 titleRowLocals = composer.n();
            final X.l_2 titleRowModifier = X.m_2.c(composer, fillWidth);
            if (!(composer.a instanceof L.e_2)) {
                L.d_2.H();
                throw null;
            }
            composer.Y();
            if (composer.O) {
                composer.m(nodeFactory);
            }
            else {
                composer.h0();
            }
            L.d_2.S(v0.j_2.e, composer, titleRowPolicy);
            L.d_2.S(v0.j_2.d, composer, titleRowLocals);
            if (composer.O || !Intrinsics.areEqual((composer.K()), (titleRowHash))) {
                node.NodeUpdates.setCompositeKeyHash(titleRowHash, composer, titleRowHash, setHash);
            }
            L.d_2.S(v0.j_2.c, composer, titleRowModifier);
            // typographyLocal is resolved through composer.l at each use. Member k styles the
            // title and member l styles every other line. The file rows pass l1_2.a directly,
            // which is the same field.
            final Y0_2 typographyLocal = l1_2.a;
            h1.b("파일 서버", null, 0L, 0L, null, H0.k_2.e, null, 0L, null, null, 0L, 0, false, 0, 0, null, ((k1_2) composer.l(typographyLocal)).k, composer, 196614, 0, 65502);
            // This row opens before the title row is closed, so it nests inside the title row. It
            // uses x.h_2.a with plain modifierCompanion rather than the FillElement.
            final K_2 buttonRowPolicy = J_2.a(x.h_2.a, X.a_2.k, composer, 0);
            final int buttonRowHash = composer.P;
            final q0_2 buttonRowLocals = composer.n();
            final X.l_2 buttonRowModifier = X.m_2.c(composer, modifierCompanion);
            if (!(composer.a instanceof L.e_2)) {
                L.d_2.H();
                throw null;
            }
            composer.Y();
            if (composer.O) {
                composer.m(nodeFactory);
            }
            else {
                composer.h0();
            }
            L.d_2.S(v0.j_2.e, composer, buttonRowPolicy);
            L.d_2.S(v0.j_2.d, composer, buttonRowLocals);
            if (composer.O || !Intrinsics.areEqual((composer.K()), (buttonRowHash))) {
                node.NodeUpdates.setCompositeKeyHash(buttonRowHash, composer, buttonRowHash, setHash);
            }
            L.d_2.S(v0.j_2.c, composer, buttonRowModifier);
            // Each optional button gets its own keyed group, closed by r(false) whether or not the
            // button is emitted, so the nesting stays balanced either way.
            composer.U(-1810669161);
            if (this.showPickButton) {
                w0_2.f(this.onPickFolder, null, false, null, null, null, null, null, null, DialogLambdas.selectFolderLabel, composer, 805306368, 510);
            }
            composer.r(false);
            composer.U(-1810664635);
            if (this.showSecondaryButton) {
                w0_2.f(this.onSecondaryAction, null, this.secondaryEnabled, null, null, null, null, null, null, DialogLambdas.addFileLabel, composer, 805306368, 506);
            }
            composer.r(false);
            // These two calls close the button row first and then the title row.
            composer.r(true);
            composer.r(true);
            // Example: when isInternalStorage is true, the line says the app's internal webroot
            // serves as the file server folder. When it is false, the line asks the user to choose
            // a USB-accessible shared folder that other web pages can read.
            h1.b(this.isInternalStorage ? "이 기기에서는 앱 내부 저장소 webroot를 파일 서버 폴더로 사용합니다.":"USB로 접근 가능한 공유 폴더를 선택하고 다른 웹페이지에서 읽을 수 있습니다.",     null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, ((k1_2) composer.l(typographyLocal)).l, composer, 0, 0, 65534);
            p2.b_2.e(composer, androidx.compose.foundation.layout.b_2.b(modifierCompanion, 2.0f));
            // With serverAddress A, this shows A/files/ followed by a file-name placeholder. A
            // null serverAddress prints as null.
            h1.b("주소 형식: " + this.serverAddress + "/files/파일명", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, ((k1_2) composer.l(typographyLocal)).l, composer, 0, 0, 65534);
            // The upload hint exists only for internal storage. Its keyed group is opened and
            // closed in both cases.
            composer.U(614452971);
            if (this.isInternalStorage) {
                p2.b_2.e(composer, androidx.compose.foundation.layout.b_2.b(modifierCompanion, 2.0f));
                h1.b("파일 업로드는 브라우저에서 " + this.serverAddress + " 페이지를 열어 진행하세요.", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, ((k1_2) composer.l(typographyLocal)).l, composer, 0, 0, 65534);
            }
            composer.r(false);
            p2.b_2.e(composer, androidx.compose.foundation.layout.b_2.b(modifierCompanion, 2.0f));
            // The prefix reads 'folder in use' for internal storage and 'selected folder'
            // otherwise, followed by folderPath exactly as given.
            h1.b((this.isInternalStorage ? "사용 폴더: " : "선택 폴더: ") + this.folderPath, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, ((k1_2) composer.l(typographyLocal)).l, composer, 0, 0, 65534);
            // 8.0f precedes the file list, whereas 2.0f separates the text lines above.
            p2.b_2.e(composer, androidx.compose.foundation.layout.b_2.b(modifierCompanion, 8.0f));
            // A null fileNames throws a NullPointerException here, after the outer column is
            // already open. The empty and non-empty branches use the distinct group keys
            // 1868620404 and 1868722673.
            if (this.fileNames.isEmpty()) {
                composer.U(1868620404);
                h1.b("선택된 폴더에 파일이 없습니다.", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, ((k1_2) composer.l(typographyLocal)).l, composer, 6, 0, 65534);
                composer.r(false);
            }
            else {
                composer.U(1868722673);
                // Rows follow the list's iteration order. Duplicate names produce duplicate rows,
                // each with a callback built for that same name.
                for (final Object next : this.fileNames) {
                    final FillElement fileRowWidth = androidx.compose.foundation.layout.b_2.a;
                    final K_2 fileRowPolicy = J_2.a(x.h_2.f, X.a_2.k, composer, 6);
                    final int fileRowHash = composer.P;
                    final q0_2 fileRowLocals = composer.n();
                    final X.l_2 fileRowModifier = X.m_2.c(composer, fileRowWidth);
                    if (!(composer.a instanceof L.e_2)) {
                        L.d_2.H();
                        throw null;
                    }
                    composer.Y();
                    if (composer.O) {
                        composer.m(nodeFactory);
                    }
                    else {
                        composer.h0();
                    }
                    L.d_2.S(v0.j_2.e, composer, fileRowPolicy);
                    L.d_2.S(v0.j_2.d, composer, fileRowLocals);
                    if (composer.O || !Intrinsics.areEqual((composer.K()), (fileRowHash))) {
                        node.NodeUpdates.setCompositeKeyHash(fileRowHash, composer, fileRowHash, setHash);
                    }
                    L.d_2.S(v0.j_2.c, composer, fileRowModifier);
                    // Elements are cast to String, so a non-String element throws a
                    // ClassCastException partway through the list.
                    final String s = (String) next;
                    // The name text passes node.NodeUpdates.rowWeight() as its second argument,
                    // where every other text call passes null.
                    h1.b(s, node.NodeUpdates.rowWeight(), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, ((k1_2) composer.l(l1_2.a)).l, composer, 0, 0, 65532);
                    composer.U(-1810619857);
                    // Remembered click callback, recreated when the handler or the file name changes
                    final boolean changed = composer.g(this.onFileSelected) | composer.g(s);
                    Object callback = composer.K();
                    // Example: on the first pass for a name, if K() returns L.m_2.a, a
                    // FileSelectCallback holding onFileSelected, 2 and s is built and stored with
                    // e0. On later passes with the same handler and name, the stored object is
                    // reused.
                    if (changed || callback == L.m_2.a) {
                        callback = new FileSelectCallback((FileSelectAction) this.onFileSelected, 2, s);
                        composer.e0(callback);
                    }
                    composer.r(false);
                    // Each row's button is bound to the callback built for that row's own name and
                    // uses DialogLambdas.deleteLabel.
                    w0_2.f((Function0) callback, null, false, null, null, null, null, null, null, DialogLambdas.deleteLabel, composer, 805306368, 510);
                    // Closes this file's row. The r(false) after the loop then closes the
                    // non-empty group.
                    composer.r(true);
                }
                composer.r(false);
            }
            // Closes the outer column. Since every earlier group is balanced, nothing remains open
            // on return.
            composer.r(true);
        }
        return Unit.INSTANCE;
    }
}

package common;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Process;

import kotlin.jvm.functions.Function1;

import runtime.ComposerConstants;
import runtime.SlotComposer;

// Stands in for Material CornerTreatment (base of RoundedCorner / CutCorner) and the statics R8 merged into it:
// Compose Offset packing, ContextCompat.getColor / checkSelfPermission, rememberLauncherForActivityResult.
public class CornerStyle {
    /** Packs x and y as a Compose Offset: x's float bits high, y's low. */
    public static long offsetOf(float x, float y) {
        return ((long) Float.floatToRawIntBits(x) << 32) | (Float.floatToRawIntBits(y) & 0xffffffffL);
    }

    public static int colorOf(Context context, int id) {
        return context.getColor(id);
    }

    public static int permissionStatus(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    /** A launcher registered once on the hosting activity; it always calls the latest callback. */
    public static c.j_2 rememberLauncher(contracts.ResultContract contract, Function1 callback, SlotComposer composer, int changed) {
        Object remembered = composer.rememberedValue();
        if (remembered == ComposerConstants.EMPTY) {
            Context context = (Context) composer.consume(locals.CompositionLocals.context);
            while (!(context instanceof b.l_2) && context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            remembered = ((b.l_2) context).registerForActivityResult(contract, callback);
            composer.updateRememberedValue(remembered);
        }
        c.j_2 launcher = (c.j_2) remembered;
        launcher.callback = callback;
        return launcher;
    }
}

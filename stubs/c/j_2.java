package c;

import android.content.pm.PackageManager;

import kotlin.jvm.functions.Function1;

// Stands in for androidx.activity ActivityResultLauncher: T (launch) starts the contract's activity for a result,
// or asks for a permission; the activity passes the outcome back through deliver to the callback.
public final class j_2 {
    public final b.l_2 activity;
    public final contracts.ResultContract contract;
    public Function1 callback;
    public final int requestCode;

    public j_2(b.l_2 activity, contracts.ResultContract contract, Function1 callback, int requestCode) {
        this.activity = activity;
        this.contract = contract;
        this.callback = callback;
        this.requestCode = requestCode;
    }

    public void T(Object input) {
        if (contract.kind == 2) {
            String permission = (String) input;
            // A permission already held is answered at once, without asking.
            if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                deliver(true);
            } else {
                activity.requestPermissions(new String[]{permission}, requestCode);
            }
            return;
        }
        activity.startActivityForResult(contract.createIntent(activity, input), requestCode);
    }

    public void deliver(Object result) {
        callback.invoke(result);
    }
}

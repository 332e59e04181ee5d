package screen

import android.content.Context
import com.talretro.smartthingswebviewhost.receiver.BootCompletedReceiver
import runtime.StateValue

/**
 * The previous-crash dialog's close (kind 0) and continue (kind 1): the report is dropped and the dialog hides;
 * continue also starts the enabled servers that the crash kept from starting.
 */
class DialogAction(
  @JvmField val context: Context,
  @JvmField val report: StateValue,
  @JvmField val kind: Int,
) : kotlin.jvm.internal.Lambda<Unit>(0), () -> Unit {
  override fun invoke() {
    context.getSharedPreferences("app_crash", 0).edit().remove("last_crash").apply()
    report.value = null
    if (kind == 1) BootCompletedReceiver.startEnabledServers(context)
  }
}

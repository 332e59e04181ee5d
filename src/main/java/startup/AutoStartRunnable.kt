package startup

import com.talretro.smartthingswebviewhost.MainActivity
import com.talretro.smartthingswebviewhost.receiver.BootCompletedReceiver

/** Posted once from MainActivity.onStart: starts every server whose enabled flag is set. */
class AutoStartRunnable(private val kind: Int, private val activity: MainActivity) : Runnable {
    override fun run() = BootCompletedReceiver.startEnabledServers(activity)
}

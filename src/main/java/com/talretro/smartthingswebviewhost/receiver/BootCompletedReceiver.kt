package com.talretro.smartthingswebviewhost.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.bridge.AppLogger
import com.talretro.smartthingswebviewhost.service.BridgeServerService
import com.talretro.smartthingswebviewhost.service.MqttServerService
import com.talretro.smartthingswebviewhost.service.WebServerService

/** After boot and on the restart alarm, starts every server whose enabled flag is set. */
class BootCompletedReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == Intent.ACTION_BOOT_COMPLETED || intent.action == ACTION_RESTART) {
            AppLogger.log("Boot", "Starting enabled servers: ${intent.action}")
            startEnabledServers(context)
        }
    }

    companion object {
        const val ACTION_RESTART = "com.talretro.smartthingswebviewhost.action.RESTART_ENABLED_SERVERS"

        /** Starts each enabled server in the foreground; an intent without an action means start. */
        @JvmStatic
        fun startEnabledServers(context: Context) {
            for ((prefs, service) in listOf("web_server" to WebServerService::class.java,
                    "bridge_server" to BridgeServerService::class.java, "mqtt_server" to MqttServerService::class.java)) {
                if (context.getSharedPreferences(prefs, Context.MODE_PRIVATE).getBoolean("enabled", false)) {
                    context.startForegroundService(Intent(context, service))
                }
            }
        }
    }
}

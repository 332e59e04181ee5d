/*
 * Attempts an MQTT connection through the service with the given host and user, logging any thrown
 * failure instead of propagating it.
 */
package app.bridge2

import android.util.Log
import com.talretro.smartthingswebviewhost.service.ThinQMqttService

/**
 * MQTT接続を行い、失敗時はログに記録する
 */
class MqttConnectTask(
    private val mqttService: ThinQMqttService,
    private val host: String,
    private val user: String,
) {
    suspend fun run() {
        runCatching { mqttService.connectInternal(host, user) }
            .onFailure { Log.e("ThinQMqtt", "MQTT 연결 실패", it) }
    }
}

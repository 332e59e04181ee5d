package app.bridge2

import android.util.Log
import com.talretro.smartthingswebviewhost.service.ThinQMqttService
import kotlinx.coroutines.delay

/**
 * 一定時間待機した後、登録済みの先頭エントリでMQTT再接続を試みる
 */
class MqttReconnectTask(
    private val mqttService: ThinQMqttService,
) {
    suspend fun run() {
        // Waits 30 seconds before trying.
        delay(30000L)
        val devices = mqttService.repository.getAll()
        if (devices.isEmpty()) return
        val first = devices.first()
        Log.i("ThinQMqtt", "MQTT 재연결 시도...")
        // Only the first registered entry is used, with its pat and country as the connect
        // arguments.
        runCatching { mqttService.connectInternal(first.pat, first.country) }
            .onFailure { Log.e("ThinQMqtt", "재연결 실패", it) }
    }
}

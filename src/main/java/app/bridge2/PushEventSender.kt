/*
 * Posts a JSON payload to an entry's callback URL under /thinq/event and counts consecutive
 * connection failures per URL in the service's shared pushFailureCount map, always locking on the
 * map itself. Any completed HTTP exchange clears that URL's count, while each thrown exception
 * raises it. The third consecutive exception unregisters the URL from the repository.
 */
package app.bridge2

import android.util.Log
import app.store.CallbackEntry
import com.talretro.smartthingswebviewhost.service.ThinQMqttService
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL

/**
 * デバイス状態の変更をコールバックURLへ即時通知する。
 */
class PushEventSender(
    private val device: CallbackEntry,
    private val payload: JSONObject,
    private val mqttService: ThinQMqttService,
) {
    fun send() {
        runCatching {
            val path = device.callbackUrl.trimEnd('/') + "/thinq/event"
            val body = payload.toString().toByteArray(Charsets.UTF_8)
            val conn = URL(path).openConnection() as HttpURLConnection
            conn.apply {
                requestMethod = "POST"
                connectTimeout = 5000
                readTimeout = 5000
                doOutput = true
                setRequestProperty("Content-Type", "application/json")
                setRequestProperty("Content-Length", body.size.toString())
            }
            conn.outputStream.use { it.write(body) }
            val code = conn.responseCode  // 送信完了を待つ
            conn.disconnect()
            // 応答を受け取れたら失敗カウントをリセット
            synchronized(mqttService.pushFailureCount) {
                mqttService.pushFailureCount.remove(device.callbackUrl)
            }
            if (code >= 400) {
                Log.w("ThinQMqtt", "Push 실패 HTTP ${code} → ${device.callbackUrl}")
            } else {
                Log.d("ThinQMqtt", "Push 완료 → ${device.callbackUrl} (${code})")
            }
        }.onFailure {
            val url = device.callbackUrl
            val cnt = synchronized(mqttService.pushFailureCount) {
                val next = (mqttService.pushFailureCount[url] ?: 0) + 1
                mqttService.pushFailureCount[url] = next
                next
            }
            Log.w("ThinQMqtt", "Push 연결 실패 ($cnt 회) → $url: ${it.message}")
            if (cnt >= 3) {
                Log.i("ThinQMqtt", "Push 연속 ${cnt} 회 실패 → 등록 제거: $url")
                mqttService.repository.unregister(url)
                synchronized(mqttService.pushFailureCount) {
                    mqttService.pushFailureCount.remove(url)
                }
            }
        }
    }
}

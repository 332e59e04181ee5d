/*
 * Shared plumbing for the server services, plus the small HTTP helpers their request handling
 * uses. A subclass supplies enabled, stopAction and stopServer. While enabled is true, the base
 * schedules a restart through RestartScheduler when the task is removed, the service times out or
 * it is destroyed. enterForeground and leaveForeground bracket a server's run: the first posts the
 * notification and takes the wake lock, and the second drops both. inForeground records which of
 * the two ran last. readHttpRequest, requestParams and writeHttpResponse or writeJson serve one
 * inbound request per socket, and httpCall makes one outbound request.
 */
package app.bridge2

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.os.PowerManager
import android.util.Log
import app.bridge.RestartScheduler
import com.talretro.smartthingswebviewhost.MainActivity
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.net.HttpURLConnection
import java.net.Socket
import java.net.URL
import java.net.URLDecoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import org.json.JSONObject

/**
 * What the server services share, in WebServerService's manner: a foreground notification with a
 * stop action, a partial wake lock, and a restart alarm while the server's enabled flag is set.
 */
abstract class ServerServiceBase(
    private val tag: String,
    private val notificationId: Int,
    private val channelId: String,
    private val title: String,
) : Service() {
    /**
     * The server's coroutines run here. The SupervisorJob keeps one failed child from cancelling
     * its siblings, and onDestroy cancels the whole scope.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * True only between a successful enterForeground and the next leaveForeground, so subclasses
     * can tell whether a start got as far as the foreground.
     */
    var inForeground = false
    var wakeLock: PowerManager.WakeLock? = null

    abstract val enabled: Boolean
    abstract val stopAction: String
    abstract fun stopServer(message: String)

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onTaskRemoved(intent: Intent?) {
        if (enabled) RestartScheduler.scheduleRestart(this)
        super.onTaskRemoved(intent)
    }

    override fun onTimeout(startId: Int, fgsType: Int) {
        Log.w(tag, "Foreground service timeout: startId=$startId fgsType=$fgsType")
        // The server is stopped first, then a restart is scheduled if the flag is still set, and
        // only then is this start id stopped.
        stopServer("시스템 제한으로 재시작 준비")
        if (enabled) RestartScheduler.scheduleRestart(this)
        stopSelf(startId)
    }

    override fun onDestroy() {
        // The flag is read before stopServer runs, so the restart decision uses its value from
        // when destruction began.
        val keepAlive = enabled
        stopServer("중지됨")
        scope.cancel()
        if (keepAlive) RestartScheduler.scheduleRestart(this)
        super.onDestroy()
    }

    /** Goes foreground (once) and takes the wake lock; false when the system refuses. */
    fun enterForeground(manager: Any?): Boolean {
        if (!inForeground) {
            // Channel creation and startForeground are attempted only while not yet foreground. A
            // failure is logged and leaves inForeground false, so the method returns false.
            inForeground = runCatching {
                (manager as NotificationManager).createNotificationChannel(
                    NotificationChannel(channelId, title, NotificationManager.IMPORTANCE_LOW))
                val open = PendingIntent.getActivity(this, 0, Intent(this, MainActivity::class.java), 201326592)
                // The stop action sends stopAction back to this same service class, where the
                // subclass's onStartCommand handles it.
                val stop = PendingIntent.getService(this, 1, Intent(this, javaClass).setAction(stopAction), 201326592)
                startForeground(notificationId, Notification.Builder(this, channelId)
                    .setSmallIcon(android.R.drawable.stat_notify_sync).setContentTitle(title)
                    .setContentText("$title 실행 중입니다.").setOngoing(true).setCategory("service")
                    .setContentIntent(open).addAction(Notification.Action.Builder(null, "중지", stop).build()).build())
            }.onFailure { Log.e(tag, "Failed to start foreground service", it) }.isSuccess
        }
        // A wake lock is taken only once the service is foreground and only if none is held.
        // Because it is not reference-counted, one release frees it.
        if (inForeground && wakeLock?.isHeld != true) {
            wakeLock = (getSystemService("power") as? PowerManager)
                ?.newWakeLock(1, "$packageName:$tag")?.apply { setReferenceCounted(false); acquire() }
        }
        return inForeground
    }

    /** Leaves the foreground through the given outline and releases the wake lock. */
    fun leaveForeground(stopForeground: () -> Unit) {
        // The subclass's stopForeground call runs only if this service actually went foreground.
        if (inForeground) stopForeground()
        inForeground = false
        // The release is guarded by isHeld and runCatching, so the stop path continues even if
        // releasing fails.
        runCatching { wakeLock?.takeIf { it.isHeld }?.release() }
        wakeLock = null
    }
}

/** Reads one request: head up to the blank line, body by Content-Length; null when nothing parses. */
fun readHttpRequest(socket: Socket): HttpRequest? {
    // Each blocking read waits at most 15 seconds before throwing a socket timeout.
    socket.soTimeout = 15000
    val input = DataInputStream(BufferedInputStream(socket.getInputStream()))
    val head = ByteArrayOutputStream()
    var last = 0
    // last packs the four most recent bytes into an Int, shifting left by 8 per byte. The loop
    // ends when they are CR LF CR LF, the blank line that ends the head. If the stream closes
    // first, the result is null.
    while (last != 0x0D0A0D0A) {
        val b = input.read()
        if (b < 0) return null
        head.write(b)
        last = (last shl 8) or b
    }
    val lines = head.toString("UTF-8").split("\r\n")
    val parts = lines[0].split(" ")
    // A request line such as GET /x HTTP/1.1 splits into method, target and version. With fewer
    // than two parts there is no target.
    if (parts.size < 2) return null
    val headers = LinkedHashMap<String, String>()
    for (line in lines.drop(1)) {
        val colon = line.indexOf(':')
        // Header names are trimmed and lower-cased, so later lookups match any casing. A repeated
        // header keeps its last value. Lines without a colon after the first character are
        // skipped.
        if (colon > 0) headers[line.substring(0, colon).trim().lowercase()] = line.substring(colon + 1).trim()
    }
    // A missing or non-numeric Content-Length gives an empty body. readFully blocks until exactly
    // that many bytes arrive.
    val body = ByteArray(headers["content-length"]?.toIntOrNull() ?: 0)
    input.readFully(body)
    // Example: /api/web?url=a%3Db&x gives rawQuery url=a%3Db&x, and params url=a=b plus x with an
    // empty value.
    val rawQuery = parts[1].substringAfter('?', "").ifEmpty { null }
    val params = LinkedHashMap<String, String>()
    rawQuery?.split('&')?.filter { it.isNotEmpty() }?.forEach {
        params[URLDecoder.decode(it.substringBefore('='), "UTF-8")] = URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
    }
    return HttpRequest(parts[0].uppercase(), parts[1].substringBefore('?'), rawQuery, params, headers, body)
}

/** Query parameters, overridden by the fields of a JSON object body when there is one. */
fun requestParams(request: HttpRequest): Map<String, String> {
    // Query parameters go in first and JSON body fields second, so a key in both takes the body's
    // value. A body that is not a JSON object adds nothing. optString turns numbers and nested
    // values into text.
    val params = HashMap<String, String>()
    request.queryParams.forEach { (k, v) -> params[k.toString()] = v.toString() }
    runCatching { JSONObject(String(request.body, Charsets.UTF_8)) }.getOrNull()?.let { json ->
        json.keys().forEach { params[it] = json.optString(it) }
    }
    return params
}

fun writeHttpResponse(socket: Socket, code: Int, contentType: String, body: ByteArray) {
    // The reason phrase is only OK (below 400) or Error. Connection: close makes each socket carry
    // a single exchange.
    val head = "HTTP/1.1 $code ${if (code < 400) "OK" else "Error"}\r\nContent-Type: $contentType\r\n" +
        "Content-Length: ${body.size}\r\nAccess-Control-Allow-Origin: *\r\nConnection: close\r\n\r\n"
    socket.getOutputStream().apply { write(head.toByteArray(Charsets.UTF_8)); write(body); flush() }
}

fun writeJson(socket: Socket, code: Int, json: Any) =
    writeHttpResponse(socket, code, "application/json; charset=utf-8", json.toString().toByteArray(Charsets.UTF_8))

/** One outgoing HTTP exchange: status, content type and body (the error body for 4xx/5xx). */
fun httpCall(url: String, method: String, headers: Map<String, String>, body: ByteArray?): Triple<Int, String?, ByteArray> {
    // For status 400 and above the error stream is read, so error replies keep their body; a null
    // stream gives an empty array. Exceptions propagate to the caller, and disconnect runs in
    // every case.
    val conn = URL(url).openConnection() as HttpURLConnection
    try {
        conn.requestMethod = method
        conn.connectTimeout = 15000
        conn.readTimeout = 30000
        headers.forEach { (k, v) -> conn.setRequestProperty(k, v) }
        if (body != null) {
            conn.doOutput = true
            conn.outputStream.use { it.write(body) }
        }
        val code = conn.responseCode
        val bytes = (if (code >= 400) conn.errorStream else conn.inputStream)?.use { it.readBytes() } ?: ByteArray(0)
        return Triple(code, conn.contentType, bytes)
    } finally {
        conn.disconnect()
    }
}

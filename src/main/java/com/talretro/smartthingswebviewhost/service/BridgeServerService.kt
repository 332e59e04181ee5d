/*
 * A foreground service listening on TCP port 8088. handleConnection reads and answers one HTTP
 * request per socket. onStartCommand marks the server enabled and binds the socket, then launches
 * BridgeAcceptLoop and TokenRefreshLoop under one job in the base class's scope. stopServer
 * cancels that job, closes the socket and updates the status card. The routes forward requests
 * with a SmartThings bearer token from getValidAccessToken and load or run pages through
 * BridgeTask on the main thread. They also gather child-device summaries concurrently, add or
 * remove ThinQ callbacks, and fetch, parse and render a map image. instanceState exposes the live
 * instance from onCreate until onDestroy.
 */
package com.talretro.smartthingswebviewhost.service

import android.content.Intent
import android.util.Base64
import android.util.Log
import app.bridge.BridgeHost
import app.bridge.BridgeTask
import app.bridge.FetchResult
import app.bridge.ReleaseHostTask
import app.bridge.RunResult
import app.bridge.StatusStore
import app.bridge2.BridgeAcceptLoop
import app.bridge2.CapabilityEntry
import app.bridge2.ChildStatusFetcher
import app.bridge2.HttpRequest
import app.bridge2.ServerServiceBase
import app.bridge2.SummaryCollector
import app.bridge2.SummaryResult
import app.bridge2.TokenRefreshLoop
import app.bridge2.ValueMapper
import app.bridge2.XiaomiMapService
import app.bridge2.httpCall
import app.bridge2.readHttpRequest
import app.bridge2.requestParams
import app.bridge2.writeHttpResponse
import app.bridge2.writeJson
import app.compat.LocaleServiceHelper
import app.compat.StaticLayoutHelper
import app.state.StatusState
import app.store.ServerPrefs
import com.talretro.smartthingswebviewhost.data.ThinQMqttRepository
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject

/**
 * Bridge server on port 8088: forwards requests (adding the stored SmartThings token), reads and
 * runs pages in the off-screen WebView, summarises child devices, registers ThinQ callbacks and
 * renders the robot-vacuum map.
 */
class BridgeServerService : ServerServiceBase("BridgeServer", 3001, "bridge_server_channel", "브리지 서버") {
    /**
     * Assigned in onCreate. enabled reads the flag through it, so no callback that checks enabled
     * may run earlier.
     */
    lateinit var repository: ServerPrefs
    @JvmField var serverSocket: ServerSocket? = null
    var job: Job? = null

    /** Capability id → attributes of the child-device summary, in summary order. */
    @JvmField val capabilityMap: Map<String, List<CapabilityEntry>> = linkedMapOf(
        "switch" to listOf(CapabilityEntry("switch")),
        "temperatureMeasurement" to listOf(CapabilityEntry("temperature")),
        "relativeHumidityMeasurement" to listOf(CapabilityEntry("humidity")),
        "dustSensor" to listOf(CapabilityEntry("fineDustLevel"), CapabilityEntry("dustLevel")),
        "carbonDioxideMeasurement" to listOf(CapabilityEntry("carbonDioxide")),
        "illuminanceMeasurement" to listOf(CapabilityEntry("illuminance")),
        "contactSensor" to listOf(CapabilityEntry("contact")),
        "motionSensor" to listOf(CapabilityEntry("motion")),
        "powerMeter" to listOf(CapabilityEntry("power")),
        "battery" to listOf(CapabilityEntry("battery")),
    )

    override val enabled get() = repository.prefs.getBoolean("enabled", false)
    override val stopAction get() = ACTION_STOP

    override fun onCreate() {
        super.onCreate()
        repository = ServerPrefs(this, 0)
        // Cleared in onDestroy only after the base class has stopped the server.
        instanceState = this
    }

    override fun onDestroy() {
        super.onDestroy()
        instanceState = null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The stop action clears the enabled flag before stopping, so the base class schedules no
        // restart afterwards.
        if (intent?.action == ACTION_STOP) {
            repository.setEnabled(false)
            stopServer("중지됨")
            return START_STICKY
        }
        repository.setEnabled(true)
        StatusStore.setStatus(true)
        // A start while the job is active only re-asserts the flags, so the port is not bound
        // twice.
        if (job?.isActive == true) return START_STICKY
        if (!enterForeground(StaticLayoutHelper.getBridgeNotificationManager(this))) {
            setStatus("포그라운드 서비스를 시작할 수 없습니다.", false, false)
            stopSelf()
            return START_STICKY
        }
        try {
            // reuseAddress is set before bind. A bind failure clears the enabled flag, so no
            // restart is scheduled, and leaves the foreground before stopping.
            serverSocket = ServerSocket().apply { reuseAddress = true; bind(InetSocketAddress(PORT)) }
        } catch (e: Exception) {
            Log.e("BridgeServer", "Failed to bind bridge server on port $PORT", e)
            repository.setEnabled(false)
            setStatus("포트 ${PORT}을 사용할 수 없습니다.", false, false)
            leaveForeground { LocaleServiceHelper.stopBridgeForeground(this) }
            stopSelf()
            return START_STICKY
        }
        setStatus("실행 중", true, true)
        @Suppress("UNCHECKED_CAST")
        job = scope.launch {
            launch(block = BridgeAcceptLoop(this@BridgeServerService, null) as suspend CoroutineScope.() -> Unit)
            TokenRefreshLoop(this@BridgeServerService).run(this)
        }
        // ThinQ callbacks registered before a restart are served again.
        if (ThinQMqttRepository(this).getAll().isNotEmpty()) startService(Intent(this, ThinQMqttService::class.java))
        return START_STICKY
    }

    /**
     * Every step copes with a server that never started, because job and serverSocket may already
     * be null.
     */
    override fun stopServer(message: String) {
        job?.cancel()
        job = null
        runCatching { serverSocket?.close() }
        serverSocket = null
        // a start that failed has stopped already; its message stays on the card
        val wasRunning = inForeground
        leaveForeground { LocaleServiceHelper.stopBridgeForeground(this) }
        // ReleaseHostTask is posted to the main thread through BridgeHost.
        BridgeHost.runOnMain(ReleaseHostTask.INSTANCE)
        if (wasRunning) setStatus(message, enabled, false)
        // With the flag still set, the service is not stopped here; only a cleared flag ends it
        // from this method.
        if (!enabled) stopSelf()
    }

    private fun setStatus(message: String, enabled: Boolean, running: Boolean) {
        StatusStore.statusFlow.value = StatusState(message, enabled, running)
    }

    /**
     * A usable SmartThings access token. One that expires within 30 minutes is refreshed at the
     * token endpoint and the new set stored; when that fails the stored token is returned only if
     * [allowFallbackToStored], otherwise the failure is thrown.
     */
    @Synchronized
    fun getValidAccessToken(allowFallbackToStored: Boolean): String? {
        val prefs = repository.prefs
        val stored = prefs.getString("st_access_token", null)
        // The stored token is reused while more than 30 minutes remain: with 40 minutes left it is
        // returned, with 20 it is refreshed. A missing expiry counts as 0, which forces a refresh.
        if (!stored.isNullOrBlank() && prefs.getLong("st_expires_at", 0L) - System.currentTimeMillis() > 1800000L) {
            return stored
        }
        return try {
            val refreshToken = prefs.getString("st_refresh_token", null)
            // check throws IllegalStateException when no refresh token is stored. The catch below
            // turns that into the fallback or rethrows it.
            check(!refreshToken.isNullOrBlank()) { "SmartThings 인증 정보가 없습니다." }
            val clientId = repository.getClientId()
            val secret = prefs.getString("st_client_secret", "") ?: ""
            @Suppress("UNCHECKED_CAST")
            val form = mapOf("grant_type" to "refresh_token", "client_id" to clientId, "refresh_token" to refreshToken)
                .entries.joinToString("&", transform = ValueMapper.queryEntry as (Map.Entry<String, String>) -> String)
            // The client id and secret go as HTTP Basic credentials, Base64 without line breaks,
            // while the form body carries the grant.
            val basic = Base64.encodeToString("$clientId:$secret".toByteArray(), Base64.NO_WRAP)
            val (code, _, body) = httpCall(tokenUrl, "POST", mapOf("Authorization" to "Basic $basic",
                "Content-Type" to "application/x-www-form-urlencoded"), form.toByteArray())
            check(code in 200..299) { "SmartThings token refresh HTTP $code" }
            val json = JSONObject(String(body, Charsets.UTF_8))
            val access = json.getString("access_token")
            // A reply without refresh_token keeps the old one, and a missing expires_in counts as
            // 86400 seconds. For example, expires_in 3600 stores now plus 3,600,000 ms.
            repository.saveTokens(access, json.optString("refresh_token", refreshToken), System.currentTimeMillis() +
                json.optLong("expires_in", 86400L) * 1000L, clientId, secret)
            Log.i("BridgeServer", "SmartThings token refreshed")
            access
        } catch (e: Exception) {
            if (!allowFallbackToStored) throw e
            Log.w("BridgeServer", "SmartThings token refresh failed", e)
            stored
        }
    }

    /** GET of a SmartThings API path with the stored token: status and the JSON body, if any. */
    fun fetchSmartThings(path: String): Pair<Int, JSONObject?> {
        val token = getValidAccessToken(true)
        // Without any token the request goes with no Authorization header. A body that is not a
        // JSON object is returned as null next to the status.
        val (code, _, body) = httpCall(apiBase + path, "GET",
            if (token.isNullOrBlank()) emptyMap() else mapOf("Authorization" to "Bearer $token"), null)
        return code to runCatching { JSONObject(String(body, Charsets.UTF_8)) }.getOrNull()
    }

    private fun forward(socket: Socket, request: HttpRequest, url: String) {
        @Suppress("UNCHECKED_CAST")
        val headers = (request.headers as Map<String, String>)
            .filterKeys { it !in setOf("host", "content-length", "connection", "accept-encoding") }.toMutableMap()
        // Header names are already lower-cased by readHttpRequest, so the filter and this check
        // match any client casing. A token is added only for URLs under apiBase, and only when the
        // client sent no Authorization. An empty body is sent as none.
        if (url.startsWith(apiBase) && "authorization" !in headers) {
            getValidAccessToken(true)?.takeIf { it.isNotBlank() }?.let { headers["Authorization"] = "Bearer $it" }
        }
        val (code, type, body) = httpCall(url, request.method, headers, request.body.takeIf { it.isNotEmpty() })
        // The upstream status and body are relayed unchanged; a missing content type becomes
        // application/octet-stream.
        writeHttpResponse(socket, code, type ?: "application/octet-stream", body)
    }

    /** Runs BridgeTask on the main thread and waits for its result (mode 0 FetchResult, else RunResult). */
    private fun runPage(url: String, mode: Int, timeoutMs: Long): JSONObject {
        val latch = CountDownLatch(1)
        val slot: Array<out Any?> = if (mode == 0) arrayOfNulls<FetchResult>(1) else arrayOfNulls<RunResult>(1)
        BridgeHost.runOnMain(BridgeTask(this, url, timeoutMs, latch, slot, mode))
        // The latch and the one-slot array are handed to BridgeTask. This thread waits up to the
        // page timeout plus 10 seconds, for example 40 s for the default 30 s, then reads slot[0].
        // An empty slot is reported as a timeout.
        latch.await(timeoutMs + 10000L, TimeUnit.MILLISECONDS)
        // A RunResult's resultJson is embedded as an object when it parses as one, otherwise as
        // the raw string.
        return when (val result = slot[0]) {
            is FetchResult -> JSONObject().put("ok", result.ok).put("url", result.url).put("title", result.title)
                .put("html", result.html).put("error", result.error)
            is RunResult -> JSONObject().put("ok", result.ok).put("url", result.url).put("error", result.error)
                .put("result", runCatching { JSONObject(result.resultJson) }.getOrElse { result.resultJson })
            else -> JSONObject().put("ok", false).put("url", url).put("error", "timeout")
        }
    }

    private fun childDevicesStatus(ids: List<String>): JSONArray {
        val target = JSONArray()
        @Suppress("UNCHECKED_CAST")
        runBlocking(scope.coroutineContext) {
            SummaryCollector(ids.map {
                async(block = ChildStatusFetcher(this@BridgeServerService, it, null) as suspend CoroutineScope.() -> SummaryResult)
            }, target).collect()
        }
        return target
    }

    private fun thinq(params: Map<String, String>, register: Boolean): JSONObject {
        val callbackUrl = params["callbackUrl"].orEmpty().trim()
        val pat = params["pat"].orEmpty().trim()
        // Both actions need callbackUrl, and only registering needs pat. require throws
        // IllegalArgumentException, which handleConnection answers with 400.
        require(callbackUrl.isNotEmpty() && (pat.isNotEmpty() || !register)) { "callbackUrl/pat 필요" }
        val repo = ThinQMqttRepository(this)
        val intent = Intent(this, ThinQMqttService::class.java)
        if (register) {
            // country defaults to KR when absent or blank, and the ThinQ service is started with
            // the pat as an extra.
            repo.register(callbackUrl, pat, params["country"].orEmpty().trim().ifEmpty { "KR" })
            startService(intent.putExtra("pat", pat))
        } else {
            repo.unregister(callbackUrl)
            // The ThinQ service is told to stop only when no callback remains.
            if (repo.getAll().isEmpty()) startService(intent.setAction(ThinQMqttService.ACTION_STOP))
        }
        return JSONObject().put("ok", true).put("callbacks", repo.getAll().size)
    }

    private fun xiaomiMap(params: Map<String, String>): JSONObject {
        val userId = params["userId"].orEmpty()
        val token = params["serviceToken"].orEmpty()
        val mapUrl = XiaomiMapService.fetchMapUrl(userId, token, params["ssecurity"].orEmpty(), params["mapName"].orEmpty())
        // Download, gunzip, parsing into RrMapData and rendering run in sequence on the connection
        // thread. Any exception surfaces in handleConnection as a 400 or 502.
        val map = XiaomiMapService.parseRrMap(XiaomiMapService.gunzip(XiaomiMapService.downloadMap(mapUrl, userId, token)))
        return JSONObject().put("ok", true).put("image", XiaomiMapService.renderMap(map))
    }

    companion object {
        const val PORT = 8088
        const val ACTION_START = "com.talretro.smartthingswebviewhost.action.BRIDGE_START"
        const val ACTION_STOP = "com.talretro.smartthingswebviewhost.action.BRIDGE_STOP"

        /** The running service, if any. */
        var instanceState: BridgeServerService? = null

        /** SmartThings API base and token endpoint; system properties point them elsewhere. */
        val apiBase: String get() = System.getProperty("smartthings.api.base", "https://api.smartthings.com")
        val tokenUrl: String get() = System.getProperty("smartthings.token.url", "https://api.smartthings.com/oauth/token")

        @JvmStatic
        fun handleConnection(service: BridgeServerService, socket: Socket) {
            // An unparseable request gets a bare 400. params merges the query with the JSON body,
            // but url is read from the query string only.
            val request = readHttpRequest(socket) ?: return writeJson(socket, 400, JSONObject().put("ok", false))
            val params = requestParams(request)
            val url = request.queryParams["url"]?.toString().orEmpty()
            val needsUrl = request.path in setOf("/api/forward", "/api/web", "/api/webview")
            // The forward and page routes need an absolute http or https url and are rejected
            // before any work.
            if (needsUrl && !url.startsWith("http://") && !url.startsWith("https://")) {
                return writeJson(socket, 400, JSONObject().put("ok", false).put("error", "url 필요"))
            }
            // The timeout is given in seconds, with 30 as the default: timeout=5 gives 5000 ms,
            // and a non-numeric value falls back to 30.
            val timeoutMs = (params["timeout"]?.toLongOrNull() ?: 30L) * 1000L
            try {
                when (request.path) {
                    "/api/forward" -> service.forward(socket, request, url)
                    "/api/web" -> writeJson(socket, 200, service.runPage(url, 0, timeoutMs))
                    "/api/webview" -> writeJson(socket, 200, service.runPage(url, 1, timeoutMs))
                    "/api/child-devices-status" -> {
                        // ids is a comma-separated list with blanks dropped, so ids=a,,b gives a
                        // and b, and an all-blank list is answered with 400.
                        val ids = params["ids"].orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() }
                        if (ids.isEmpty()) writeJson(socket, 400, JSONObject().put("ok", false).put("error", "ids 필요"))
                        else writeJson(socket, 200, service.childDevicesStatus(ids))
                    }
                    "/api/thinq/register" -> writeJson(socket, 200, service.thinq(params, true))
                    "/api/thinq/unregister" -> writeJson(socket, 200, service.thinq(params, false))
                    "/api/xiaomi/map" -> writeJson(socket, 200, service.xiaomiMap(params))
                    else -> writeJson(socket, 404, JSONObject().put("ok", false).put("error", "not_found"))
                }
            } catch (e: IllegalArgumentException) {
                // IllegalArgumentException, which require throws, counts as a client error.
                // Everything else, including upstream I/O failures, is logged and answered with
                // 502.
                writeJson(socket, 400, JSONObject().put("ok", false).put("error", e.message))
            } catch (e: Exception) {
                Log.w("BridgeServer", "${request.path} failed", e)
                writeJson(socket, 502, JSONObject().put("ok", false).put("error", e.message ?: e.toString()))
            }
        }
    }
}

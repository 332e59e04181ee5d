/*
 * Runs a small MQTT broker and an HTTP registration endpoint inside one foreground service;
 * onStartCommand binds both sockets and starts both accept jobs, and stopServer tears them down
 * together. handleMqttClient serves one client socket and keeps its Session in sessions while its
 * read loop runs. Each inbound PUBLISH goes to deliver, which re-sends it as a QoS 0 frame to
 * sessions with a matching filter and POSTs a JSON copy to each unexpired registration whose
 * topicFilter matches. handleHttpClient adds, refreshes or removes registrations in ServerPrefs.
 * Card state goes out through publishState into MessageStore.messageFlow, with refreshState
 * deriving the running flag from both jobs.
 */
package com.talretro.smartthingswebviewhost.service

import android.content.Intent
import android.util.Log
import app.bridge.MessageStore
import app.bridge2.MqttAcceptLoop
import app.bridge2.MqttRegistrationAcceptLoop
import app.bridge2.MqttStopCallback
import app.bridge2.PublishPacket
import app.bridge2.ServerServiceBase
import app.bridge2.httpCall
import app.bridge2.readHttpRequest
import app.bridge2.requestParams
import app.bridge2.writeJson
import app.compat.LocaleServiceHelper
import app.compat.StaticLayoutHelper
import app.store.ServerPrefs
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import model.ServerState
import org.json.JSONObject
import registration.CallbackRegistration

/**
 * MQTT 3.1.1 broker on port 1883 and the registration server on 8089: a publish reaches the
 * connected subscribers of a matching filter and is posted to every live registration's callbackUrl.
 */
class MqttServerService : ServerServiceBase("MqttServer", 3003, "mqtt_server_channel", "MQTT 서버") {
    /**
     * Created in onCreate; holds the persisted enabled flag and the stored callback registrations.
     */
    lateinit var repository: ServerPrefs
    /**
     * Both sockets are bound in onStartCommand and closed and cleared in stopServer.
     */
    @JvmField var mqttSocket: ServerSocket? = null
    @JvmField var registerSocket: ServerSocket? = null
    /**
     * refreshState reports running only while both jobs are active, and a new start is skipped
     * while mqttJob is active.
     */
    var mqttJob: Job? = null
    var registerJob: Job? = null

    /** One connected MQTT client: its socket and the filters it subscribed to. */
    class Session(val socket: Socket) {
        /**
         * Written both by the client's own reader, for acks, and by deliver on other connections'
         * threads; every write locks on this stream so frames never interleave.
         */
        val out = socket.getOutputStream()
        /**
         * Concurrent set because deliver reads it from other threads while the owning reader adds
         * and removes filters.
         */
        val filters: MutableSet<String> = ConcurrentHashMap.newKeySet()
    }

    /**
     * Copy-on-write so deliver can iterate while connections are added and removed.
     */
    val sessions = CopyOnWriteArrayList<Session>()

    override val enabled get() = repository.prefs.getBoolean("enabled", false)
    override val stopAction get() = ACTION_STOP

    override fun onCreate() {
        super.onCreate()
        repository = ServerPrefs(this, 1)
        // Cleared again in onDestroy, so it is non-null only between creation and destruction.
        instanceState = this
    }

    override fun onDestroy() {
        super.onDestroy()
        instanceState = null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The stop persists enabled=false first, so stopServer's final check calls stopSelf.
        if (intent?.action == ACTION_STOP) {
            repository.setEnabled(false)
            stopServer("중지됨")
            return START_STICKY
        }
        repository.setEnabled(true)
        // Already running: the enabled flag is refreshed but sockets and jobs are left as they
        // are.
        if (mqttJob?.isActive == true) return START_STICKY
        // Nothing is bound yet at this point, so a failed foreground start only publishes the
        // state and stops.
        if (!enterForeground(StaticLayoutHelper.getMqttNotificationManager(this))) {
            publishState(false, false, "포그라운드 서비스를 시작할 수 없습니다.")
            stopSelf()
            return START_STICKY
        }
        for (port in intArrayOf(MQTT_PORT, REGISTER_PORT)) {
            try {
                // reuseAddress has to be set while the socket is unbound, which is why bind
                // follows it instead of using the port constructor.
                val socket = ServerSocket().apply { reuseAddress = true; bind(InetSocketAddress(port)) }
                if (port == MQTT_PORT) mqttSocket = socket else registerSocket = socket
            } catch (e: Exception) {
                Log.e("MqttServer", "Failed to bind port $port", e)
                repository.setEnabled(false)
                stopServer("포트 ${port}을 사용할 수 없습니다.")
                return START_STICKY
            }
        }
        @Suppress("UNCHECKED_CAST")
        mqttJob = scope.launch(block = MqttAcceptLoop(this, null) as suspend CoroutineScope.() -> Unit).also {
            it.invokeOnCompletion(MqttStopCallback(this, 0) as (Throwable?) -> Unit)
        }
        @Suppress("UNCHECKED_CAST")
        registerJob = scope.launch(block = MqttRegistrationAcceptLoop(this, null) as suspend CoroutineScope.() -> Unit).also {
            it.invokeOnCompletion(MqttStopCallback(this, 1) as (Throwable?) -> Unit)
        }
        // Mask 3 makes the card text follow the running flag now that both jobs exist.
        refreshState(this, null, 3)
        return START_STICKY
    }

    override fun stopServer(message: String) {
        // Nulling the jobs makes refreshState report stopped and lets the next start get past the
        // isActive check.
        mqttJob?.cancel()
        registerJob?.cancel()
        mqttJob = null
        registerJob = null
        runCatching { mqttSocket?.close() }
        runCatching { registerSocket?.close() }
        mqttSocket = null
        registerSocket = null
        // Closing a client socket makes its blocked read throw, so handleMqttClient's finally
        // removes that session.
        sessions.forEach { runCatching { it.socket.close() } }
        // a start that failed has stopped already; its message stays on the card
        val wasRunning = inForeground
        leaveForeground { LocaleServiceHelper.stopMqttForeground(this) }
        if (wasRunning) publishState(enabled, false, message)
        // With enabled still true the service stays alive after stopping its servers.
        if (!enabled) stopSelf()
    }

    private fun publishState(enabled: Boolean, running: Boolean, message: String) {
        // The count comes from pruneExpired on every publish, so expired registrations drop out of
        // it.
        MessageStore.messageFlow.value = ServerState(enabled, running, ServerPrefs.pruneExpired(repository).size, message)
    }

    /** Hands a publish to matching subscribers (QoS 0) and posts it to matching registrations. */
    fun deliver(packet: PublishPacket) {
        // One frame is built and shared by all sessions: QoS 0 with no retain or dup flag, so no
        // packet identifier follows the topic.
        val frame = ByteArrayOutputStream().apply {
            val topic = packet.topic.toByteArray(Charsets.UTF_8)
            write(0x30)
            // Remaining length is written as MQTT's variable-length integer, seven bits per byte,
            // low group first, high bit meaning more follow; e.g. 200 gives 0xC8 then 0x01.
            var length = 2 + topic.size + packet.payload.size
            do {
                write((length % 128) or (if (length >= 128) 128 else 0))
                length /= 128
            } while (length > 0)
            // Topic length as a big-endian 16-bit value.
            write(topic.size shr 8)
            write(topic.size and 255)
            write(topic)
            write(packet.payload)
        }.toByteArray()
        for (session in sessions) {
            // A session gets the frame once even when several of its filters match.
            if (session.filters.any { topicMatches(it, packet.topic) }) {
                // A failed write to one session is swallowed so the rest still receive the frame;
                // the session is removed only when its reader ends.
                runCatching { synchronized(session.out) { session.out.write(frame); session.out.flush() } }
            }
        }
        // Built once for every callback; the payload is decoded as UTF-8 text.
        val body = JSONObject().put("topic", packet.topic).put("payload", String(packet.payload, Charsets.UTF_8))
            .put("qos", packet.qos).put("retain", packet.isRetained).toString().toByteArray(Charsets.UTF_8)
        val live = ServerPrefs.pruneExpired(repository)
        // an expiry seen here reaches the card's count as well
        if (live.size != (MessageStore.messageFlow.value as ServerState).registrationCount) refreshState(this, null, 3)
        for (registration in live) {
            if (!topicMatches(registration.topicFilter, packet.topic)) continue
            // Each POST runs in its own coroutine, so a slow or failing URL delays neither deliver
            // nor the other callbacks.
            scope.launch {
                runCatching { httpCall(registration.callbackUrl, "POST", mapOf("Content-Type" to "application/json"), body) }
                    .onFailure { Log.w("MqttServer", "Callback failed: ${registration.callbackUrl}: ${it.message}") }
            }
        }
    }

    companion object {
        const val MQTT_PORT = 1883
        const val REGISTER_PORT = 8089
        const val ACTION_START = "com.talretro.smartthingswebviewhost.action.MQTT_START"
        const val ACTION_STOP = "com.talretro.smartthingswebviewhost.action.MQTT_STOP"

        /** The running service, if any. */
        var instanceState: MqttServerService? = null

        /** MQTT filter match: "+" is one level, a final "#" any remaining levels (the parent too). */
        fun topicMatches(filter: String, topic: String): Boolean {
            // Example: "a/+/#" against "a/b" returns true at the "#"; "a/+" against "a/b/c" gets
            // through the loop but fails the size check.
            val f = filter.split('/')
            val t = topic.split('/')
            for (i in f.indices) {
                if (f[i] == "#") return true
                if (i >= t.size || (f[i] != "+" && f[i] != t[i])) return false
            }
            return f.size == t.size
        }

        /**
         * Recomputes the card's state: running while both accept loops are active, the
         * registration count, and [message] (mask bit 1 set: the message follows the running flag).
         */
        @JvmStatic
        fun refreshState(service: MqttServerService, message: String?, mask: Int) {
            // If either job completes, the card shows stopped.
            val running = service.mqttJob?.isActive == true && service.registerJob?.isActive == true
            // Example: mask 0 with message "x" shows "x"; mask 3, or a null message, shows the
            // running or stopped text.
            val text = if (mask and 1 == 0 && message != null) message else if (running) "실행 중" else "중지됨"
            service.publishState(service.enabled, running, text)
        }

        /** One MQTT connection: CONNECT, PUBLISH (QoS 0/1/2), SUBSCRIBE, UNSUBSCRIBE, PINGREQ, DISCONNECT. */
        @JvmStatic
        fun handleMqttClient(service: MqttServerService, socket: Socket) {
            val input = DataInputStream(BufferedInputStream(socket.getInputStream()))
            val session = Session(socket)
            val out = session.out
            service.sessions.add(session)
            fun send(vararg bytes: Int) = synchronized(out) { out.write(ByteArray(bytes.size) { bytes[it].toByte() }); out.flush() }
            try {
                while (true) {
                    val header = input.read()
                    if (header < 0) break
                    var length = 0
                    var shift = 0
                    // Decodes the remaining length: each byte adds its low seven bits at the next
                    // shift of 7 while its high bit is set; 0xC8 0x01 gives 72 + 128 = 200.
                    do {
                        val digit = input.readUnsignedByte()
                        length += (digit and 127) shl shift
                        shift += 7
                    } while (digit and 128 != 0)
                    // The whole body is read before dispatch, so packet types with no branch are
                    // skipped cleanly.
                    val body = ByteArray(length)
                    input.readFully(body)
                    fun u16(at: Int) = ((body[at].toInt() and 255) shl 8) or (body[at + 1].toInt() and 255)
                    // The packet type is the high four bits of the fixed header.
                    when (header shr 4) {
                        // CONNECT is accepted without reading its body: CONNACK with flags 0 and
                        // return code 0.
                        1 -> send(0x20, 2, 0, 0)
                        3 -> {
                            val topicLength = u16(0)
                            val qos = (header shr 1) and 3
                            // Example: topic "a/b" at QoS 1 has its length at bytes 0–1, topic at
                            // 2–4, packet id at 5–6 and payload from byte 7.
                            val packetId = if (qos > 0) u16(2 + topicLength) else null
                            val start = 2 + topicLength + (if (qos > 0) 2 else 0)
                            val packet = PublishPacket(String(body, 2, topicLength, Charsets.UTF_8),
                                body.copyOfRange(start, body.size), qos, header and 1 != 0, packetId)
                            // QoS 1 gets PUBACK and QoS 2 PUBREC; delivery happens at once in both
                            // cases, not after PUBREL.
                            if (packetId != null) send(if (qos == 1) 0x40 else 0x50, 2, packetId shr 8, packetId and 255)
                            service.deliver(packet)
                        }
                        // PUBREL from a QoS 2 exchange is answered with PUBCOMP echoing its packet
                        // id.
                        6 -> send(0x70, 2, u16(0) shr 8, u16(0) and 255)
                        8, 10 -> {
                            // Offset 2 skips the packet identifier; each entry is a 2-byte length
                            // and the filter, plus one requested-QoS byte in SUBSCRIBE.
                            var at = 2
                            val granted = ArrayList<Int>()
                            while (at + 2 <= body.size) {
                                val filter = String(body, at + 2, u16(at), Charsets.UTF_8)
                                at += 2 + u16(at)
                                if (header shr 4 == 8) {
                                    session.filters.add(filter)
                                    // Every subscription is granted QoS 0 whatever was requested,
                                    // and the requested byte is skipped.
                                    granted.add(0)
                                    at++
                                } else {
                                    session.filters.remove(filter)
                                }
                            }
                            // SUBACK carries the packet id plus one granted byte per filter;
                            // UNSUBACK has only the packet id because granted stays empty.
                            send(if (header shr 4 == 8) 0x90 else 0xB0, 2 + granted.size, body[0].toInt() and 255,
                                body[1].toInt() and 255, *granted.toIntArray())
                        }
                        12 -> send(0xD0, 0)
                        14 -> break
                    }
                }
            } finally {
                // Runs however the loop ends, so deliver stops writing to this session.
                service.sessions.remove(session)
            }
        }

        /** Registration HTTP: POST /api/register adds or refreshes, POST /api/unregister removes. */
        @JvmStatic
        fun handleHttpClient(service: MqttServerService, socket: Socket) {
            val request = readHttpRequest(socket) ?: return writeJson(socket, 400, JSONObject().put("ok", false))
            val params = requestParams(request)
            // Parameters are trimmed and missing ones become empty; the stored time is always the
            // current time, so re-registering replaces it.
            val input = CallbackRegistration(params["topicFilter"].orEmpty().trim(), params["callbackUrl"].orEmpty().trim(),
                params["registrationKey"].orEmpty().trim(), System.currentTimeMillis())
            val prefs = service.repository
            when (request.path) {
                "/api/register" -> {
                    // Only registration requires both fields; unregister passes whatever arrived
                    // to removeRegistration.
                    if (input.topicFilter.isEmpty() || input.callbackUrl.isEmpty()) {
                        return writeJson(socket, 400, JSONObject().put("ok", false).put("error", "topicFilter/callbackUrl 필요"))
                    }
                    // Expired entries are dropped in the same save, and an entry sameRegistration
                    // deems equal is replaced rather than duplicated.
                    val list = ServerPrefs.pruneExpired(prefs)
                    list.removeAll { ServerPrefs.sameRegistration(it, input) }
                    list.add(input)
                    prefs.saveRegistrations(list)
                }
                "/api/unregister" -> prefs.removeRegistration(input)
                else -> return writeJson(socket, 404, JSONObject().put("ok", false).put("error", "not_found"))
            }
            // Both successful paths refresh the card so its count matches the saved list.
            refreshState(service, null, 3)
            writeJson(socket, 200, JSONObject().put("ok", true).put("registrations", ServerPrefs.pruneExpired(prefs).size))
        }
    }
}

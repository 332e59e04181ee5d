/*
 * Keeps one Paho MQTT client connected to the ThinQ endpoint and hands each arriving message to
 * PushEventSender once per stored entry. onStartCommand picks an entry by the intent's "pat" extra
 * and, on the single-threaded mqttThread, does nothing if already connected with that token's
 * client id, otherwise disconnects and runs MqttConnectTask. connectInternal loads or issues a
 * certificate, replaces the old client, connects over TLS built by sslFactory and subscribes to
 * the certificate's topic. issueCertificate makes a fresh RSA key and a PKCS#10 request
 * hand-encoded with der, csr and pem.
 */
package com.talretro.smartthingswebviewhost.service

import android.app.NotificationManager
import android.content.Intent
import android.util.Base64
import android.util.Log
import app.bridge2.ClientIdGenerator
import app.bridge2.MqttConnectTask
import app.bridge2.MqttDisconnector
import app.bridge2.MqttReconnectTask
import app.bridge2.PushEventSender
import app.bridge2.ServerServiceBase
import app.bridge2.httpCall
import app.store.CertificateCache
import com.talretro.smartthingswebviewhost.data.ThinQMqttRepository
import java.security.KeyFactory
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.Signature
import java.security.cert.Certificate
import java.security.cert.CertificateFactory
import java.security.spec.PKCS8EncodedKeySpec
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.MqttCallback
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import org.json.JSONObject

/**
 * ThinQ event client: connects to the ThinQ MQTT endpoint with the certificate issued for the PAT
 * and posts every device event to each registered callback's <callbackUrl>/thinq/event.
 */
class ThinQMqttService : ServerServiceBase("ThinQMqtt", 3004, "thinq_mqtt_channel", "ThinQ 이벤트") {
    /**
     * Created in onCreate; holds the stored entries and the certificate cached per token.
     */
    lateinit var repository: ThinQMqttRepository
    /**
     * Assigned in connectInternal only after connect and subscribe succeed; onStartCommand
     * compares its client id to decide whether to reconnect.
     */
    @JvmField var mqttClient: MqttClient? = null
    val pushFailureCount: MutableMap<String, Int> = HashMap()
    /** Connects and disconnects run one at a time, in order, so no client is left open beside the current one. */
    @OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
    private val mqttThread = Dispatchers.IO.limitedParallelism(1)

    override val enabled get() = false
    override val stopAction get() = ACTION_STOP

    override fun onCreate() {
        super.onCreate()
        repository = ThinQMqttRepository(this)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val entries = repository.getAll()
        // With no stored entries there is nothing to forward to, so the service stops and asks not
        // to be restarted.
        if (intent?.action == ACTION_STOP || entries.isEmpty()) {
            stopServer("중지됨")
            stopSelf()
            return START_NOT_STICKY
        }
        enterForeground(getSystemService(NotificationManager::class.java))
        // Takes the last entry whose token equals the "pat" extra; with no extra or no match, the
        // first entry is used.
        val entry = entries.lastOrNull { it.pat == intent?.getStringExtra("pat") } ?: entries.first()
        @Suppress("UNCHECKED_CAST")
        scope.launch(mqttThread) {
            // already connected with this token: a new callback needs no new connection
            if (mqttClient?.run { isConnected && clientId == ClientIdGenerator.clientIdFor(entry.pat) } == true) return@launch
            (MqttDisconnector(this@ThinQMqttService, null) as suspend CoroutineScope.() -> Unit)(this)
            MqttConnectTask(this@ThinQMqttService, entry.pat, entry.country).run()
        }
        return START_STICKY
    }

    override fun stopServer(message: String) {
        @Suppress("UNCHECKED_CAST")
        CoroutineScope(mqttThread).launch(block = MqttDisconnector(this, null) as suspend CoroutineScope.() -> Unit)
        leaveForeground { stopForeground(STOP_FOREGROUND_REMOVE) }
    }

    /** Connects with the cached certificate for [pat], or one issued now and cached; throws on failure. */
    suspend fun connectInternal(pat: String, country: String): Unit = withContext(mqttThread) {
        // A certificate is issued only when none is cached for this token, and it is saved before
        // connecting, so a failed connect still keeps it.
        val cert = repository.getCertificate(pat) ?: issueCertificate(pat, country).also {
            repository.saveCertificate(pat, it.privateKeyPem, it.certificatePem, it.topicSubscription, it.mqttEndpoint)
        }
        // Errors while dropping the old client are ignored so they cannot block the new
        // connection.
        mqttClient?.let { old -> runCatching { if (old.isConnected) old.disconnect(); old.close() } }
        val client = MqttClient(cert.mqttEndpoint.replace("mqtts://", "ssl://"), ClientIdGenerator.clientIdFor(pat), MemoryPersistence())
        client.setCallback(object : MqttCallback {
            override fun connectionLost(cause: Throwable?) {
                Log.w("ThinQMqtt", "MQTT 연결 끊김", cause)
                // Reconnecting runs on scope rather than inside Paho's callback.
                scope.launch { MqttReconnectTask(this@ThinQMqttService).run() }
            }

            override fun messageArrived(topic: String, message: MqttMessage) {
                val text = String(message.payload, Charsets.UTF_8)
                // A payload that is not JSON is wrapped as an object holding the topic and the raw
                // text.
                val payload = runCatching { JSONObject(text) }.getOrElse { JSONObject().put("topic", topic).put("payload", text) }
                // Reads the current entries on each message and sends off Paho's callback thread.
                scope.launch { repository.getAll().forEach { PushEventSender(it, payload, this@ThinQMqttService).send() } }
            }

            override fun deliveryComplete(token: IMqttDeliveryToken?) {}
        })
        client.connect(MqttConnectOptions().apply {
            // Clean session with a 60-second keep-alive; the client certificate is presented
            // through the socket factory.
            isCleanSession = true
            keepAliveInterval = 60
            socketFactory = sslFactory(cert)
        })
        // Subscribes at QoS 1; if this throws, mqttClient is never set to this client.
        client.subscribe(cert.topicSubscription, 1)
        mqttClient = client
        Log.i("ThinQMqtt", "MQTT 연결 완료: ${cert.topicSubscription}")
    }

    /**
     * Asks the ThinQ API for the MQTT endpoint (GET /route) and a client certificate for a new key
     * (POST /client/certificate with a PKCS#10 request).
     */
    private fun issueCertificate(pat: String, country: String): CertificateCache {
        val clientId = ClientIdGenerator.clientIdFor(pat)
        fun call(method: String, path: String, body: JSONObject?): JSONObject {
            // Every call carries the token as bearer, the country and the token-derived client id.
            val (code, _, bytes) = httpCall(apiBase + path, method, mapOf("Authorization" to "Bearer $pat",
                "x-country" to country, "x-client-id" to clientId, "Content-Type" to "application/json"),
                body?.toString()?.toByteArray(Charsets.UTF_8))
            // A non-2xx status throws IllegalStateException naming the path and code; otherwise
            // the reply's "response" object is returned.
            check(code in 200..299) { "ThinQ API $path HTTP $code" }
            return JSONObject(String(bytes, Charsets.UTF_8)).getJSONObject("response")
        }
        val endpoint = call("GET", "/route", null).getString("mqttServer")
        // A new 2048-bit key pair per issue; the request carries its public half and is signed
        // with the private half.
        val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
        val result = call("POST", "/client/certificate", JSONObject().put("body", JSONObject().put("csr", csr(keys, clientId))))
            .getJSONObject("result")
        // The private key is stored as PKCS#8 PEM, and only the first listed subscription is kept
        // as the topic.
        return CertificateCache(pem("PRIVATE KEY", keys.private.encoded), result.getString("certificatePem"),
            result.getJSONArray("subscriptions").getString(0), endpoint)
    }

    companion object {
        const val ACTION_STOP = "com.talretro.smartthingswebviewhost.action.THINQ_STOP"

        /** ThinQ API base; a system property points it elsewhere. */
        val apiBase: String get() = System.getProperty("thinq.api.base", "https://api-kic.lgthinq.com")

        /**
         * Builds one DER element: tag, length, then the parts concatenated.
         */
        private fun der(tag: Int, vararg parts: ByteArray): ByteArray {
            val body = parts.fold(ByteArray(0)) { a, b -> a + b }
            val n = body.size
            // Short form below 128, else 0x81 plus one byte or 0x82 plus two big-endian bytes;
            // e.g. 300 gives 0x82 0x01 0x2C.
            val length = when {
                n < 128 -> byteArrayOf(n.toByte())
                n < 256 -> byteArrayOf(0x81.toByte(), n.toByte())
                else -> byteArrayOf(0x82.toByte(), (n shr 8).toByte(), n.toByte())
            }
            return byteArrayOf(tag.toByte()) + length + body
        }

        /**
         * Base64.DEFAULT wraps lines and ends with a newline, so the END line starts on its own
         * line.
         */
        private fun pem(type: String, der: ByteArray) =
            "-----BEGIN $type-----\n" + Base64.encodeToString(der, Base64.DEFAULT) + "-----END $type-----\n"

        /**
         * Strips the BEGIN/END markers and all whitespace before decoding.
         */
        private fun unpem(pem: String) = Base64.decode(pem.replace(Regex("-----[^-]+-----|\\s"), ""), Base64.DEFAULT)

        /** PKCS#10 request with subject CN=[cn], signed SHA256withRSA. */
        fun csr(keys: KeyPair, cn: String): String {
            // The subject is a SEQUENCE holding one SET holding one SEQUENCE of an attribute
            // identifier and the name as a UTF-8 string.
            val subject = der(0x30, der(0x31, der(0x30, byteArrayOf(6, 3, 0x55, 4, 3), der(0x0C, cn.toByteArray()))))
            // Request info: version 0, the subject, the encoded public key, and an empty [0]
            // attributes set.
            val info = der(0x30, byteArrayOf(2, 1, 0), subject, keys.public.encoded, byteArrayOf(0xA0.toByte(), 0))
            // The signature covers the exact DER of info that is embedded below.
            val signature = Signature.getInstance("SHA256withRSA").run { initSign(keys.private); update(info); sign() }
            val algorithm = der(0x30, byteArrayOf(6, 9, 0x2A, 0x86.toByte(), 0x48, 0x86.toByte(), 0xF7.toByte(), 0x0D, 1, 1, 0x0B), byteArrayOf(5, 0))
            // Outer SEQUENCE of info, algorithm identifier and a BIT STRING whose leading 0 counts
            // the unused bits.
            return pem("CERTIFICATE REQUEST", der(0x30, info, algorithm, der(3, byteArrayOf(0), signature)))
        }

        /** TLS with the cached key and certificate as the client identity and the default trust. */
        fun sslFactory(cert: CertificateCache): javax.net.ssl.SSLSocketFactory {
            // The key is decoded as PKCS#8, the form issueCertificate stored it in.
            val key = KeyFactory.getInstance("RSA").generatePrivate(PKCS8EncodedKeySpec(unpem(cert.privateKeyPem)))
            val chain = CertificateFactory.getInstance("X.509").generateCertificates(cert.certificatePem.byteInputStream())
            // The keystore entry and the key manager have to use the same password.
            val password = "thinq".toCharArray()
            val store = KeyStore.getInstance(KeyStore.getDefaultType()).apply {
                // load(null) starts an empty keystore held only in memory.
                load(null)
                setKeyEntry("thinq", key, password, chain.toTypedArray<Certificate>())
            }
            val managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(store, password) }
            // Null trust managers leave the server certificate to the platform's default trust.
            return SSLContext.getInstance("TLS").apply { init(managers.keyManagers, null, null) }.socketFactory
        }
    }
}

/*
 * Fetches a robot vacuum's map from the MIOT cloud, parses its binary block format and renders it
 * to a Base64 JPEG, with every HTTP request sent through the proxy named by proxyBase. The usual
 * order is fetchMapUrl, which tries each region through callSignedApi until one returns an http
 * URL, then downloadMap on that URL, then gunzip, then parseRrMap, and finally renderMap.
 * callSignedApi builds a per-request nonce, derives an RC4 key from it and ssecurity, signs and
 * encrypts the form parameters, and decrypts the reply with the same key. The object holds no
 * mutable state, only the countryCodes, proxyBase and palette values.
 */
package app.bridge2

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.Base64
import android.util.Log
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Locale
import java.util.zip.GZIPInputStream
import org.json.JSONObject

/**
 * 샤오미 로봇 청소기 MIOT rr-map 렌더링 서비스
 */
object XiaomiMapService {

    // ============================================================
    // 1️⃣ 맵 다운로드 (공개 URL → 바이너리)
    // ============================================================

    /**
     * 공개 map URL에서 rr-map 바이너리를 다운로드.
     *
     * 1. 프록시 경유 URL 구성
     * 2. Cookie로 userId + serviceToken 전달
     * 3. Accept-Encoding: identity로 요청
     * 4. 응답 스트림이 없으면 빈 배열, 2xx가 아니면 예외
     */
    fun downloadMap(publicUrl: String, userId: String, assetToken: String): ByteArray {
        // The target URL is percent-encoded and appended to proxyBase, so the proxy receives it as
        // a query value rather than as the request path.
        val proxyUrl = proxyBase + URLEncoder.encode(publicUrl, "UTF-8")
        val url = URL(proxyUrl)
        val conn = url.openConnection() as HttpURLConnection
        conn.requestMethod = "GET"
        conn.connectTimeout = 30000
        conn.readTimeout = 30000
        conn.setRequestProperty("Cookie", "userId=$userId; serviceToken=$assetToken")
        conn.setRequestProperty("Accept-Encoding", "identity")

        val status = conn.responseCode
        // Error statuses are read from errorStream, because inputStream would throw instead of
        // returning the body.
        val stream = if (status >= 400) conn.errorStream else conn.inputStream
        // A null stream yields an empty array, so a 2xx reply with no body returns zero bytes
        // instead of failing.
        val data = stream?.use { it.readBytes() } ?: ByteArray(0)
        conn.disconnect()

        // The body has already been read and the connection closed, so failing here leaves nothing
        // open.
        if (status !in 200..299) throw IllegalStateException("맵 다운로드 실패: HTTP $status")
        Log.i("XiaomiMapService", "downloadMap ${data.size} bytes")
        return data
    }

    // ============================================================
    // 2️⃣ MIOT /home/getmapfileurl 호출 → 공개 URL 획득
    // ============================================================

    /**
     * MIOT /home/getmapfileurl API를 호출하여 공개 map URL을 얻는다.
     *
     * MIOT API는 요청을 RC4로 암호화하고 SHA-1로 서명해야 한다.
     */
    fun fetchMapUrl(userId: String, assetToken: String, ssecurity: String, mapName: String): String {
        val dataJson = JSONObject()
            .put("obj_name", mapName)
            .put("with_routes", false)
            .toString()

        val errors = mutableListOf<String>()
        // Regions are tried in countryCodes order and the first usable URL wins; a failure in one
        // region is logged and recorded, and the loop moves on.
        for (country in countryCodes) {
            try {
                val result = callSignedApi(country, mapOf("data" to dataJson), userId, assetToken, ssecurity)
                val resultValue = result.opt("result")
                // The result may be a plain URL string or an object whose "url" field holds it;
                // anything not starting with "http" is treated as no answer for that region.
                val url = when {
                    resultValue is String && resultValue.startsWith("http") -> resultValue
                    resultValue is JSONObject -> resultValue.optString("url").takeIf { it.startsWith("http") }
                    else -> null
                }
                if (url != null) {
                    Log.i("XiaomiMapService", "fetchMapUrl country=$country ok")
                    return url
                }
                errors.add("$country: unexpected result=${JSONObject.wrap(resultValue)}")
            } catch (e: Exception) {
                Log.w("XiaomiMapService", "fetchMapUrl country=$country failed: ${e.message}")
                errors.add("$country: ${e.message}")
            }
        }
        // Reached only when every region either threw or returned no URL; the message joins each
        // region's reason with " | ".
        throw IllegalStateException("모든 country에서 맵 URL 취득 실패: ${errors.joinToString(" | ")}")
    }

    /** MIOT API 서명: SHA-1("POST&경로&정렬된 key=value…&nonce")의 Base64 */
    fun signRequest(
        ssecrurity: String,
        params: LinkedHashMap<String, String>,
    ): String {
        // The string to hash is "POST", the fixed path, each sorted key=value pair and then the
        // ssecrurity argument, all joined with "&". Example: params {b=2, a=1} and secret S give
        // "POST&/home/getmapfileurl&a=1&b=2&S".
        val lines = mutableListOf(
            "POST".uppercase(Locale.ROOT),
            "/home/getmapfileurl",
        )
        // Keys are sorted here, so the insertion order of the map passed in does not change the
        // signature.
        for (key in params.keys.sorted()) {
            lines.add("$key=${params[key]}")
        }
        lines.add(ssecrurity)
        val joined = lines.joinToString("&")
        val sha1 = MessageDigest.getInstance("SHA-1")
        return Base64.encodeToString(sha1.digest(joined.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    }

    /**
     * fetchMapUrl queries the regions in this order, and callSignedApi turns each code into a host
     * name.
     */
    val countryCodes = listOf("sg", "cn", "de", "us", "ru", "tw", "in", "i2")

    /** Proxy every request goes through; the system property "xiaomi.proxy.base" points it elsewhere. */
    val proxyBase: String get() = System.getProperty("xiaomi.proxy.base", "https://proxy.example/xiaomi?url=")

    // ============================================================
    // 3️⃣ gzip 해제 + RRMap 파싱 + 이미지 생성
    // ============================================================

    // ---- gzip 해제 (실패 시 원본 반환) ----
    fun gunzip(data: ByteArray): ByteArray {
        // Input that is not valid gzip comes back unchanged, so already-decompressed data can be
        // passed safely.
        return try {
            GZIPInputStream(ByteArrayInputStream(data)).use { it.readBytes() }
        } catch (e: Exception) {
            Log.w("XiaomiMapService", "gunzip failed, using raw: ${e.message}")
            data
        }
    }

    // ---- 서명된 MIOT API 호출 ----
    fun callSignedApi(country: String, params: Map<String, String>, userId: String, serviceToken: String, ssecurity: String): JSONObject {
        // "cn" uses the bare host; every other code becomes a subdomain prefix, for example "de"
        // gives de.api.io.mi.com.
        val host = if (country == "cn") "api.io.mi.com" else "$country.api.io.mi.com"
        val realUrl = "https://$host/app/home/getmapfileurl"

        // nonce: 8 random bytes + 4 bytes minute timestamp = 12바이트
        val noncePrefix = ByteArray(8).also { SecureRandom().nextBytes(it) }
        // This is whole minutes since the Unix epoch, truncated to Int, and it fills the last four
        // nonce bytes most-significant byte first.
        val minuteNow = (System.currentTimeMillis() / 60000).toInt()
        val nonce = ByteArray(12) { i ->
            when {
                i < 8 -> noncePrefix[i]
                i == 8 -> (minuteNow shr 24).toByte()
                i == 9 -> (minuteNow shr 16).toByte()
                i == 10 -> (minuteNow shr 8).toByte()
                else -> minuteNow.toByte()
            }
        }
        val nonceB64 = Base64.encodeToString(nonce, Base64.NO_WRAP)
        // signNonce = SHA-256(ssecurity_bytes + nonce_bytes)
        val ssecurityBytes = Base64.decode(ssecurity, Base64.DEFAULT)
        val nonceBytes = Base64.decode(nonceB64, Base64.DEFAULT)
        // The SHA-256 of the decoded ssecurity bytes followed by the nonce bytes becomes the
        // per-request key. It is used both for signing and as the RC4 key in each direction.
        val signNonce = MessageDigest.getInstance("SHA-256")
            .digest(ssecurityBytes + nonceBytes)
        val signNonceB64 = Base64.encodeToString(signNonce, Base64.NO_WRAP)

        // rc4_hash__: 평문 params + signNonce 서명
        val rc4Hash = signRequest(signNonceB64, LinkedHashMap(params))
        val finalParams = LinkedHashMap(params)
        finalParams["rc4_hash__"] = rc4Hash
        // RC4 암호화: params values만 (key 정렬 순서)
        val encryptedParams = finalParams.keys.sorted().associateWith { key ->
            val value = finalParams[key]!!
            // Each value, rc4_hash__ included, is RC4-encrypted with the raw signNonce bytes and
            // Base64-encoded. The keys stay in plaintext.
            Base64.encodeToString(rc4Crypt(Base64.decode(signNonceB64, Base64.DEFAULT), value.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
        }
        // signature: 암호화된 params + signNonce
        val sig = LinkedHashMap(encryptedParams)
        // The outer signature covers the encrypted values. ssecurity and _nonce are added after
        // signing, so neither is part of that hash.
        sig["signature"] = signRequest(signNonceB64, sig)
        sig["ssecurity"] = ssecurity
        sig["_nonce"] = nonceB64
        // The LinkedHashMap keeps the order sorted keys, then signature, ssecurity and _nonce in
        // the form body; only the values are URL-encoded.
        val bodyForward = sig.entries.joinToString("&") { (k, v) -> "$k=${URLEncoder.encode(v, "UTF-8")}" }

        // Worker proxy 경유
        val proxyUrl = proxyBase + URLEncoder.encode(realUrl, "UTF-8")
        val url = URL(proxyUrl)
        val conn = url.openConnection() as HttpURLConnection
        conn.requestMethod = "POST"
        conn.connectTimeout = 30000
        conn.readTimeout = 30000
        conn.doOutput = true
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        conn.setRequestProperty("x-xiaomi-protocal-flag-cli", "PROTOCAL-HTTP2")
        conn.setRequestProperty("MIOT-ENCRYPT-ALGORITHM", "ENCRYPT-RC4")
        conn.setRequestProperty("User-Agent", "APP/com.xiaomi.mihome APPV/6.0.103")
        conn.setRequestProperty("Accept-Encoding", "identity")
        conn.setRequestProperty("Cookie", "userId=$userId; yetAnotherServiceToken=$serviceToken; serviceToken=$serviceToken; locale=en_GB; timezone=GMT+09:00; is_daylight=0; dst_offset=0; channel=MI_APP_STORE")
        // Writing the body before reading responseCode is required; with doOutput set, the request
        // is sent on the first response access.
        conn.outputStream.use { it.write(bodyForward.toByteArray(Charsets.UTF_8)) }
        val status = conn.responseCode
        val stream = if (status >= 400) conn.errorStream else conn.inputStream
        val body = stream?.use { it.readBytes().toString(Charsets.UTF_8) } ?: ""
        conn.disconnect()
        if (status !in 200..299) throw IllegalStateException("MiCloud HTTP $status")
        // base64 + RC4(signNonce) 복호화
        val respBytes = rc4Crypt(Base64.decode(signNonceB64, Base64.DEFAULT), Base64.decode(body, Base64.DEFAULT))
        val respJson = String(respBytes, Charsets.UTF_8)
        // JSONObject throws if the decrypted text is not JSON, and fetchMapUrl then records that
        // region as failed.
        return JSONObject(respJson)
    }

    // ---- RRMap 파싱 ----
    fun parseRrMap(imageBytes: ByteArray): RrMapData {
        // At least 20 bytes are needed, and the first two must both be 0x72.
        if (imageBytes.size < 20 || imageBytes[0] != 0x72.toByte() || imageBytes[1] != 0x72.toByte()) {
            throw IllegalStateException("RRMap 매직 불일치")
        }

        var offset = readUint16(imageBytes, 2)
        // The first block offset comes from bytes 2 and 3; values below 8 or above 256 fall back
        // to 20.
        if ((offset < 8) || (offset > 256)) offset = 20

        var image: ImageHeader? = null
        var robot: Marker? = null
        var charger: Marker? = null
        val routes = mutableListOf<RoutePoint>()
        val altRoutes = mutableListOf<RoutePoint>()

        // Each block starts with an 8-byte prefix: a 16-bit id, a 16-bit header length and a
        // 32-bit body length, all little-endian. The body follows the header.
        while (offset + 8 <= imageBytes.size) {
            val blockId = readUint16(imageBytes, offset)
            val headerLen = readUint16(imageBytes, offset + 2)
            val blockLen = readUint32(imageBytes, offset + 4)

            val nextOffset = (offset + headerLen + blockLen).toInt()
            // A header shorter than 8 bytes or a block that runs past the array ends parsing;
            // blocks read so far are kept.
            if ((headerLen < 8) || (nextOffset > imageBytes.size) || (blockLen > imageBytes.size)) break

            when (blockId) {
                0x0001 -> if (blockLen >= 8) {
                    charger = Marker(readUint32(imageBytes, offset + headerLen), readUint32(imageBytes, offset + headerLen + 4), 0)
                }
                0x0008 -> if (blockLen >= 8) {
                    robot = Marker(
                        readUint32(imageBytes, offset + headerLen),
                        readUint32(imageBytes, offset + headerLen + 4),
                        if (blockLen > 8) readUint32(imageBytes, offset + headerLen + 8).toInt().let { if (it > 255) (it and 0xFF) - 256 else it } else 0
                    )
                }
                0x0002 -> if (headerLen >= 16) {
                    val headerPos = offset + headerLen
                    // The four 32-bit values are the last 16 bytes of the block header, and the
                    // pixel bytes are the whole block body.
                    image = ImageHeader(
                        readUint32(imageBytes, headerPos - 16),
                        readUint32(imageBytes, headerPos - 12),
                        readUint32(imageBytes, headerPos - 4),
                        readUint32(imageBytes, headerPos - 8),
                        imageBytes.copyOfRange(headerPos, (offset + headerLen + blockLen).toInt())
                    )
                }
                // A later block with the same id replaces an earlier charger, robot or image,
                // while route blocks are appended.
                0x0003, 0x0004 -> {
                    // 경로 점 데이터는 블록 시작 + 20바이트부터
                    val end = offset + 20 + blockLen.toInt()
                    val points = mutableListOf<RoutePoint>()
                    var pos = offset + 20
                    // Point reading starts 20 bytes into the block, whatever headerLen says. Each
                    // point is two 16-bit words, and reading stops at the block end or the array
                    // end, whichever comes first.
                    while (pos + 4 <= end && pos + 4 <= imageBytes.size) {
                        points.add(RoutePoint(readUint16(imageBytes, pos), readUint16(imageBytes, pos + 2)))
                        pos += 4
                    }
                    if (blockId == 0x0003) routes.addAll(points) else altRoutes.addAll(points)
                }
            }
            offset = nextOffset
        }

        return RrMapData(image, robot, charger, routes, altRoutes)
    }

    /**
     * Little-endian and unsigned. readUint32 returns Long so that values of 2^31 and above stay
     * positive.
     */
    fun readUint16(data: ByteArray, pos: Int): Int =
        (data[pos].toInt() and 0xFF) or ((data[pos + 1].toInt() and 0xFF) shl 8)

    fun readUint32(data: ByteArray, pos: Int): Long =
        (data[pos].toLong() and 0xFF) or
        ((data[pos + 1].toLong() and 0xFF) shl 8) or
        ((data[pos + 2].toLong() and 0xFF) shl 16) or
        ((data[pos + 3].toLong() and 0xFF) shl 24)

    // ---- RC4 암호화/복호화 ----
    fun rc4Crypt(key: ByteArray, data: ByteArray): ByteArray {
        val S = IntArray(256) { it }
        var j = 0
        // Each key byte is sign-extended when added, but masking with 0xFF keeps j in 0..255. An
        // empty key makes i % key.size throw ArithmeticException.
        for (i in 0 until 256) {
            j = (j + S[i] + key[i % key.size]) and 0xFF
            val tmp = S[i]; S[i] = S[j]; S[j] = tmp
        }
        // 키스트림 앞 1024바이트 버림
        var i = 0; var j2 = 0
        // The first 1024 keystream bytes are discarded, so both sides must discard the same amount
        // to interoperate.
        repeat(1024) {
            i = (i + 1) and 0xFF
            j2 = (j2 + S[i]) and 0xFF
            val tmp = S[i]; S[i] = S[j2]; S[j2] = tmp
        }
        val out = ByteArray(data.size)
        for (k in data.indices) {
            i = (i + 1) and 0xFF
            j2 = (j2 + S[i]) and 0xFF
            val tmp = S[i]; S[i] = S[j2]; S[j2] = tmp
            out[k] = (data[k].toInt() and 0xFF xor S[(S[i] + S[j2]) and 0xFF]).toByte()
        }
        return out
    }

    /** RRMap을 최대 800px JPEG로 렌더링해 Base64 문자열로 반환 */
    fun renderMap(rr: RrMapData): String {
        val img = rr.image ?: throw IllegalStateException("IMAGE 블록 없음")
        val pixelCount = img.pixels.size.toLong()
        // The width, the height and their product must each fit within the pixel byte count; these
        // checks run in Long before the Int conversion below.
        if (img.width > pixelCount || img.height > pixelCount || img.width * img.height > pixelCount) {
            throw IllegalStateException("IMAGE width/height가 픽셀 데이터 크기를 초과")
        }
        val w = img.width.toInt()
        val h = img.height.toInt()
        if (w == 0 || h == 0) throw IllegalStateException("IMAGE width/height == 0")

        val MAX_SIZE = 800
        // Images of at least 100×100 only ever shrink to fit 800 px, while smaller ones are
        // enlarged. For example, 400×300 gives min(2, 2.67, 1) = 1, but 50×80 gives min(16, 10) =
        // 10 and a 500×800 output.
        val scale = if (w >= 100 && h >= 100) minOf(minOf(MAX_SIZE / w.toFloat(), MAX_SIZE / h.toFloat()), 1f)
                    else minOf(MAX_SIZE / w.toFloat(), MAX_SIZE / h.toFloat())
        val outW = (w * scale).toInt()
        val outH = (h * scale).toInt()

        val rawBmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val pixels = IntArray(w * h)
        for (py in 0 until h) {
            for (px in 0 until w) {
                // Source rows are read bottom-up, so output row 0 shows the last stored row.
                val srcIdx = ((h - 1 - py) * w) + px
                val raw = if (srcIdx in img.pixels.indices) img.pixels[srcIdx].toInt() and 0xFF else 0
                val argb = when {
                    raw == 0 -> Color.rgb(19, 87, 148)
                    raw == 0x01 -> Color.rgb(100, 196, 254)
                    raw == 0xFF -> Color.rgb(32, 115, 185)
                    raw == 0x07 -> Color.rgb(223, 223, 223)
                    // Infix and binds tighter than ==, so this tests the low three bits. For
                    // example, 0x08 has low bits 0 and becomes gray, while 0x02 matches nothing
                    // and falls to black.
                    raw and 0x07 == 0 || raw and 0x07 == 1 -> Color.rgb(93, 109, 126)
                    // The high nibble selects one of the 16 palette colours. For example, 0x37
                    // gives 0x37 ushr 4 = 3, so palette[3].
                    raw and 0x07 == 0x07 -> palette[(raw and 0xFF ushr 4) % palette.size].let { Color.rgb(it[0], it[1], it[2]) }
                    else -> Color.BLACK
                }
                pixels[py * w + px] = argb
            }
        }
        rawBmp.setPixels(pixels, 0, w, 0, 0, w, h)
        // Scaling is done without filtering, so each map cell stays a solid block of colour.
        val bmp = Bitmap.createScaledBitmap(rawBmp, outW, outH, false)
        // An unscaled copy may be the same bitmap, which must stay usable.
        if (bmp !== rawBmp) rawBmp.recycle()

        val canvas = Canvas(bmp)
        val originX = img.originX
        val originY = img.originY

        // Routes are drawn over the scaled bitmap before the markers, so the markers appear on
        // top.
        if (rr.routes.size > 1) drawRoute(canvas, scale, originX, h, originY, rr.routes as ArrayList<RoutePoint>, Color.argb(255, 147, 194, 238))
        if (rr.altRoutes.size > 1) drawRoute(canvas, scale, originX, h, originY, rr.altRoutes as ArrayList<RoutePoint>, Color.GREEN)

        rr.markerC?.let { marker ->
            val sp = toScreenPoint(originX, scale, h, originY, marker.x, marker.y)
            val r = (8 * scale).coerceAtLeast(5f)
            canvas.drawCircle(sp.first, sp.second, r, Paint().apply { color = Color.rgb(0, 200, 0) })
            canvas.drawCircle(sp.first, sp.second, r, Paint().apply { color = Color.WHITE; style = Paint.Style.STROKE; strokeWidth = 1f })
            val textPaint = Paint().apply { color = Color.WHITE; textSize = (12 * scale).coerceAtLeast(10f); textAlign = Paint.Align.CENTER; isAntiAlias = true }
            canvas.drawText("⚡", sp.first, textPaint.textSize * 0.35f + sp.second, textPaint)
        }

        rr.markerB?.let { marker ->
            val sp = toScreenPoint(originX, scale, h, originY, marker.x, marker.y)
            val r = (8 * scale).coerceAtLeast(5f)
            val rad = marker.angle.toFloat()
            // The canvas is moved to the marker and rotated by the angle in degrees; restore()
            // below undoes this for any later drawing.
            canvas.save(); canvas.translate(sp.first, sp.second); canvas.rotate(rad)
            canvas.drawCircle(0f, 0f, r, Paint().apply { color = Color.WHITE; isAntiAlias = true })
            canvas.drawCircle(0f, 0f, r, Paint().apply { color = Color.rgb(51, 51, 51); style = Paint.Style.STROKE; strokeWidth = 1.5f; isAntiAlias = true })
            canvas.drawCircle(0f, 0f, r * 0.4f, Paint().apply { color = Color.rgb(240, 240, 240); isAntiAlias = true })
            canvas.drawCircle(0f, 0f, r * 0.4f, Paint().apply { color = Color.rgb(153, 153, 153); style = Paint.Style.STROKE; strokeWidth = 0.5f; isAntiAlias = true })
            canvas.drawArc(RectF(-r + 2f, -r + 2f, r - 2f, r - 2f), -36f, 72f, false, Paint().apply { color = Color.rgb(255, 103, 0); style = Paint.Style.STROKE; strokeWidth = 2f; isAntiAlias = true })
            canvas.restore()
        }

        val out = ByteArrayOutputStream()
        // JPEG at quality 88. The scaled bitmap is recycled right after, so it cannot be used once
        // this method returns.
        bmp.compress(Bitmap.CompressFormat.JPEG, 88, out)
        bmp.recycle()
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
    }

    fun drawRoute(canvas: Canvas, scale: Float, originX: Long, h: Int, originY: Long, route: ArrayList<RoutePoint>, color: Int) {
        if (route.size < 2) return
        // The stroke width follows the scale, but never drops below 0.5 px.
        val paint = Paint().apply { this.color = color; strokeWidth = scale.coerceAtLeast(0.5f); style = Paint.Style.STROKE; isAntiAlias = true; strokeCap = Paint.Cap.ROUND; strokeJoin = Paint.Join.ROUND }
        val path = Path()
        val first = toScreenPoint(originX, scale, h, originY, route[0].x.toLong(), route[0].y.toLong())
        path.moveTo(first.first, first.second)
        for (i in 1 until route.size) {
            val pt = toScreenPoint(originX, scale, h, originY, route[i].x.toLong(), route[i].y.toLong())
            path.lineTo(pt.first, pt.second)
        }
        canvas.drawPath(path, paint)
    }

    fun toScreenPoint(originX: Long, scale: Float, h: Int, originY: Long, wx: Long, wy: Long): Pair<Float, Float> {
        val x = (wx.toFloat() / 50f - originX) * scale
        // Coordinates are divided by 50 to get map cells, offset by the origin, and y is flipped
        // to match the bottom-up rows. For example, with wy=20000, originY=300, h=600 and scale 2:
        // 400 - 300 = 100, then 600 - 100 - 1 = 499, times 2 gives 998.
        val y = (h - (wy.toFloat() / 50f - originY) - 1) * scale
        return x to y
    }

    /**
     * Sixteen RGB entries indexed by a pixel's high nibble, and several colours appear twice.
     */
    val palette = arrayOf(
        intArrayOf(240, 178, 122), intArrayOf(133, 193, 233), intArrayOf(217, 136, 128),
        intArrayOf(52, 152, 219), intArrayOf(205, 97, 85), intArrayOf(243, 156, 18),
        intArrayOf(88, 214, 141), intArrayOf(245, 176, 65), intArrayOf(252, 212, 81),
        intArrayOf(72, 201, 176), intArrayOf(84, 153, 199), intArrayOf(133, 193, 233),
        intArrayOf(245, 176, 65), intArrayOf(82, 190, 128), intArrayOf(72, 201, 176),
        intArrayOf(165, 105, 189),
    )

}

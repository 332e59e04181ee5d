package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

/**
 * Stand-in for the robot-vacuum map's outside servers: the proxy ("/xiaomi?url=") and what it reaches, the
 * vendor cloud (the signed, RC4-encrypted POST to <region>.api.io.mi.com/app/home/getmapfileurl, checked as
 * the app computes it, for its one account in region "de") and the map file host (/files/..), which serves
 * a gzipped RRMap of its own small floor plan. Point the app at it: system property xiaomi.proxy.base = proxyBase().
 */
public final class XiaomiMapProxy {
    public final String region = "de";
    public final String userId = "1000001";
    public final String serviceToken = StandIns.token();
    /** The account's session secret, Base64 as the app passes it. */
    public final String ssecurity;
    /** The name of the account's one map object. */
    public final String mapName = "robomap/1000001/7";
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final HttpServer server;

    public XiaomiMapProxy(int port) throws Exception {
        byte[] secret = new byte[16];
        StandIns.RANDOM.nextBytes(secret);
        ssecurity = Base64.getEncoder().encodeToString(secret);
        server = StandIns.serve(port, this::handle);
    }

    public int port() { return server.getAddress().getPort(); }
    public String baseUrl() { return "http://127.0.0.1:" + port(); }
    public String proxyBase() { return baseUrl() + "/xiaomi?url="; }
    public void stop() { server.stop(0); }

    private void handle(HttpExchange ex) throws Exception {
        String path = ex.getRequestURI().getPath(), own = baseUrl() + "/files/";
        String target = path.equals("/xiaomi") ? String.valueOf(StandIns.form(ex.getRequestURI().getRawQuery()).get("url")) : baseUrl() + path;
        byte[] file = target.startsWith(own) ? files.get(target.substring(own.length())) : null;
        if (target.matches("https://([a-z0-9]+\\.)?api\\.io\\.mi\\.com/app/home/getmapfileurl")) cloud(ex, target.startsWith("https://" + region + "."));
        else if (file != null) StandIns.reply(ex, 200, "application/octet-stream", file);
        else StandIns.reply(ex, 404, "text/plain", "not found");
    }

    /** The vendor cloud's getmapfileurl: checks the session cookie, the signature and rc4_hash__, answers RC4-encrypted. */
    private void cloud(HttpExchange ex, boolean inRegion) throws Exception {
        Map<String, String> cookie = StandIns.form(String.valueOf(ex.getRequestHeaders().getFirst("Cookie")).replace(';', '&').replace(" ", ""));
        Map<String, String> form = StandIns.form(new String(StandIns.readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
        if (!userId.equals(cookie.get("userId")) || !serviceToken.equals(cookie.get("serviceToken")) || form.get("_nonce") == null) {
            StandIns.reply(ex, 401, "text/plain", "auth err");
            return;
        }
        MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
        sha256.update(Base64.getDecoder().decode(ssecurity));
        byte[] signNonce = sha256.digest(Base64.getDecoder().decode(form.get("_nonce")));
        String nonceKey = Base64.getEncoder().encodeToString(signNonce);
        Map<String, String> encrypted = new TreeMap<>(form), plain = new TreeMap<>();
        String signature = encrypted.remove("signature");
        encrypted.remove("ssecurity");
        encrypted.remove("_nonce");
        for (Map.Entry<String, String> e : encrypted.entrySet()) {
            plain.put(e.getKey(), new String(rc4(signNonce, Base64.getDecoder().decode(e.getValue())), StandardCharsets.UTF_8));
        }
        String rc4Hash = plain.remove("rc4_hash__");
        if (!sign(nonceKey, encrypted).equals(signature) || !sign(nonceKey, plain).equals(rc4Hash)) {
            StandIns.reply(ex, 403, "text/plain", "invalid signature");
            return;
        }
        String objName = new JSONObject(String.valueOf(plain.get("data"))).optString("obj_name");
        JSONObject answer = new JSONObject().put("code", -1).put("message", "no such map");
        if (inRegion && objName.equals(mapName)) {
            String name = StandIns.token() + ".gz";
            files.put(name, gzip(rrMap()));
            answer = new JSONObject().put("code", 0).put("message", "ok").put("result", new JSONObject()
                    .put("obj_name", objName).put("url", baseUrl() + "/files/" + name));
        }
        byte[] sealed = rc4(signNonce, answer.toString().getBytes(StandardCharsets.UTF_8));
        StandIns.reply(ex, 200, "text/plain", Base64.getEncoder().encodeToString(sealed));
    }

    /** Base64 SHA-1 of "POST&/home/getmapfileurl&k=v&..(keys sorted)&key". */
    private static String sign(String key, Map<String, String> sortedParams) throws Exception {
        StringBuilder text = new StringBuilder("POST&/home/getmapfileurl");
        for (Map.Entry<String, String> e : sortedParams.entrySet()) text.append('&').append(e.getKey()).append('=').append(e.getValue());
        text.append('&').append(key);
        byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.toString().getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(digest);
    }

    /** RC4 with the first 1024 keystream bytes dropped. */
    private static byte[] rc4(byte[] key, byte[] data) {
        int[] s = new int[256];
        for (int i = 0; i < 256; i++) s[i] = i;
        for (int i = 0, j = 0; i < 256; i++) {
            j = (j + s[i] + key[i % key.length]) & 0xFF;
            int t = s[i]; s[i] = s[j]; s[j] = t;
        }
        byte[] out = new byte[data.length];
        for (int n = -1024, i = 0, j = 0; n < data.length; n++) {
            i = (i + 1) & 0xFF;
            j = (j + s[i]) & 0xFF;
            int t = s[i]; s[i] = s[j]; s[j] = t;
            if (n >= 0) out[n] = (byte) (data[n] ^ s[(s[i] + s[j]) & 0xFF]);
        }
        return out;
    }

    /**
     * The map: a 48x32 image (left 200, top 210 in 50-unit pixels) with a walled flat of two rooms,
     * the charger, the robot and the path it drove from the charger. Little-endian, rows bottom-up.
     */
    private static byte[] rrMap() {
        int w = 48, h = 32, left = 200, top = 210;
        int[][] path = {{6, 6}, {6, 14}, {20, 14}, {30, 14}, {30, 20}};
        ByteBuffer b = ByteBuffer.allocate(20 + 16 + 20 + 24 + w * h + 20 + 4 * path.length).order(ByteOrder.LITTLE_ENDIAN);
        // header: magic, header length, data length, version 1.0, map index, map sequence
        b.put((byte) 'r').put((byte) 'r').putShort((short) 20).putInt(b.capacity() - 20).putShort((short) 1).putShort((short) 0).putInt(0).putInt(7);
        // blocks: id, header length, body length, rest of header, body. Charger (1), robot (8, with its heading)
        b.putShort((short) 1).putShort((short) 8).putInt(8).putInt((left + 6) * 50).putInt((top + 6) * 50);
        b.putShort((short) 8).putShort((short) 8).putInt(12).putInt((left + 30) * 50).putInt((top + 20) * 50).putInt(90);
        // image (2): top, left, height, width; a byte per pixel: 0 outside, 1 wall, room n as n << 4 | 7
        b.putShort((short) 2).putShort((short) 24).putInt(w * h).putInt(top).putInt(left).putInt(h).putInt(w);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                boolean inside = x >= 3 && x < 45 && y >= 3 && y < 29;
                boolean wall = inside && (x == 3 || x == 44 || y == 3 || y == 28 || (x == 24 && (y < 12 || y > 16)));
                b.put((byte) (!inside ? 0 : wall ? 1 : x < 24 ? 0x17 : 0x27));
            }
        }
        // path (3): point count, two unused words, then x, y pairs
        b.putShort((short) 3).putShort((short) 20).putInt(4 * path.length).putInt(path.length).putInt(0).putInt(0);
        for (int[] p : path) b.putShort((short) ((left + p[0]) * 50)).putShort((short) ((top + p[1]) * 50));
        return b.array();
    }

    private static byte[] gzip(byte[] data) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream zip = new GZIPOutputStream(out)) { zip.write(data); }
        return out.toByteArray();
    }
}

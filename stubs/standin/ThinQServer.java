package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the ThinQ cloud outside the phone. Its API (Bearer PAT, x-country, x-client-id) answers
 * GET /route with its MQTT endpoint and POST /client/certificate {"body":{"csr":PEM}} with a certificate
 * for the request's key and the topic issued with it. Its MQTT 3.1.1 endpoint (TLS, client certificate
 * required) grants each client its own topic only; publishEvent sends a device event there.
 * Certificates are DER written here and signed with java.security (the JDK has no public API to make
 * them). Its CA, also the broker's certificate for 127.0.0.1, is added to this JVM's default trust store
 * (javax.net.ssl.trustStore = a temp copy of the JDK's cacerts), as the phone trusts the real broker's CA:
 * start it before TLS is first used. Point the app at it with the system property thinq.api.base = baseUrl().
 */
public final class ThinQServer {
    private static final byte[] SHA256_RSA = {0x30, 13, 6, 9, 0x2A, (byte) 0x86, 0x48, (byte) 0x86, (byte) 0xF7, 13, 1, 1, 11, 5, 0};
    private static final byte[] CA_NAME = der(0x30, der(0x31, der(0x30, new byte[] {6, 3, 0x55, 4, 3}, der(0x0C, "ThinQ stand-in CA".getBytes()))));
    private static KeyPair caKeys;
    private static X509Certificate caCert;
    private final Set<String> pats = ConcurrentHashMap.newKeySet();
    private final Map<BigInteger, String> topics = new ConcurrentHashMap<>();
    /** Open MQTT connections and the topic each subscribed to ("" before). */
    private final Map<Socket, String> sessions = new ConcurrentHashMap<>();
    private final HttpServer api;
    private final SSLServerSocket mqtt;

    public ThinQServer(int apiPort, int mqttPort) throws Exception {
        setUpCa();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        keys.load(null);
        keys.setKeyEntry("ca", caKeys.getPrivate(), new char[0], new Certificate[] {caCert});
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, new char[0]);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(keys);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        mqtt = (SSLServerSocket) tls.getServerSocketFactory().createServerSocket(mqttPort, 50, InetAddress.getLoopbackAddress());
        mqtt.setNeedClientAuth(true);
        daemon(() -> { while (true) { Socket s = mqtt.accept(); daemon(() -> session((SSLSocket) s)); } });
        api = StandIns.serve(apiPort, this::handle);
    }

    public int port() { return api.getAddress().getPort(); }
    public int mqttPort() { return mqtt.getLocalPort(); }
    public String baseUrl() { return "http://127.0.0.1:" + port(); }
    public void stop() throws Exception {
        api.stop(0);
        mqtt.close();
        for (Socket s : sessions.keySet()) s.close();
    }

    /** A new personal access token of an account of this cloud, as its user would create one. */
    public String createPat() {
        String pat = "thinqpat_" + StandIns.token();
        pats.add(pat);
        return pat;
    }

    /** Publishes a device event to every subscribed client; returns how many got it (0 until one subscribes). */
    public synchronized int publishEvent(String json) throws Exception {
        int sent = 0;
        for (Map.Entry<Socket, String> s : sessions.entrySet()) {
            if (s.getValue().isEmpty()) continue;
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            new DataOutputStream(body).writeUTF(s.getValue());
            body.writeBytes(json.getBytes(StandardCharsets.UTF_8));
            send(s.getKey(), 0x30, body.toByteArray());
            sent++;
        }
        return sent;
    }

    private void handle(HttpExchange ex) throws Exception {
        String auth = String.valueOf(ex.getRequestHeaders().getFirst("Authorization"));
        String clientId = ex.getRequestHeaders().getFirst("x-client-id"), path = ex.getRequestURI().getPath();
        JSONObject response = null;
        if (!auth.startsWith("Bearer ") || !pats.contains(auth.substring(7).trim())) {
            StandIns.json(ex, 401, new JSONObject().put("error", "invalid token"));
            return;
        } else if (clientId == null || ex.getRequestHeaders().getFirst("x-country") == null) {
            response = null;
        } else if (path.equals("/route")) {
            response = new JSONObject().put("mqttServer", "mqtts://127.0.0.1:" + mqttPort());
        } else if (path.equals("/client/certificate") && ex.getRequestMethod().equals("POST")) {
            try {
                JSONObject body = new JSONObject(new String(StandIns.readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
                X509Certificate cert = certify(body.getJSONObject("body").getString("csr"));
                String topic = "app/clients/" + clientId + "/push";
                topics.put(cert.getSerialNumber(), topic);
                response = new JSONObject().put("result", new JSONObject().put("subscriptions", new JSONArray().put(topic))
                        .put("certificatePem", "-----BEGIN CERTIFICATE-----\n" + Base64.getMimeEncoder().encodeToString(cert.getEncoded())
                                + "\n-----END CERTIFICATE-----\n"));
            } catch (Exception e) {
                response = null; // not a well-formed certificate request signed by its own key
            }
        }
        if (response == null) StandIns.json(ex, 400, new JSONObject().put("error", "bad request"));
        else StandIns.json(ex, 200, new JSONObject().put("response", response));
    }

    /** Checks a PKCS#10 request's signature by its own key and certifies its subject and key. */
    private static X509Certificate certify(String csrPem) throws Exception {
        byte[] csr = Base64.getMimeDecoder().decode(csrPem.replaceAll("-----[^-]+-----", ""));
        int[] info = tlv(csr, tlv(csr, 0)[1]), subject = tlv(csr, tlv(csr, info[1])[2]), key = tlv(csr, subject[2]);
        int[] signature = tlv(csr, tlv(csr, info[2])[2]);
        byte[] keyInfo = Arrays.copyOfRange(csr, key[0], key[2]);
        Signature check = Signature.getInstance("SHA256withRSA");
        check.initVerify(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyInfo)));
        check.update(csr, info[0], info[2] - info[0]);
        if (!check.verify(Arrays.copyOfRange(csr, signature[1] + 1, signature[2]))) throw new IllegalArgumentException("bad signature");
        return sign(Arrays.copyOfRange(csr, subject[0], subject[2]), keyInfo, new byte[0]);
    }

    /** {start, content start, end} of the DER element at pos. */
    private static int[] tlv(byte[] d, int pos) {
        int len = d[pos + 1] & 0xFF, at = pos + 2;
        if (len > 127) for (int n = len - 128, i = len = 0; i < n; i++) len = (len << 8) | (d[at++] & 0xFF);
        return new int[] {pos, at, at + len};
    }

    private static byte[] der(int tag, byte[]... parts) {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (byte[] p : parts) body.writeBytes(p);
        int n = body.size();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(n > 255 ? new byte[] {(byte) tag, (byte) 0x82, (byte) (n >> 8), (byte) n} : n > 127 ? new byte[] {(byte) tag, (byte) 0x81, (byte) n} : new byte[] {(byte) tag, (byte) n});
        out.writeBytes(body.toByteArray());
        return out.toByteArray();
    }

    /** A v3 certificate signed by the CA, valid from an hour ago for a year. */
    private static X509Certificate sign(byte[] subject, byte[] publicKeyInfo, byte[] extensions) throws Exception {
        SimpleDateFormat utc = new SimpleDateFormat("yyMMddHHmmss'Z'");
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        long now = System.currentTimeMillis();
        byte[] validity = der(0x30, der(0x17, utc.format(new Date(now - 3_600_000L)).getBytes()), der(0x17, utc.format(new Date(now + 31_536_000_000L)).getBytes()));
        byte[] tbs = der(0x30, new byte[] {(byte) 0xA0, 3, 2, 1, 2}, der(2, new BigInteger(63, StandIns.RANDOM).toByteArray()),
                SHA256_RSA, CA_NAME, validity, subject, publicKeyInfo, extensions);
        Signature signer = Signature.getInstance("SHA256withRSA");
        signer.initSign(caKeys.getPrivate());
        signer.update(tbs);
        byte[] cert = der(0x30, tbs, SHA256_RSA, der(3, new byte[] {0}, signer.sign()));
        return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(cert));
    }

    /** Once per JVM: the CA (a CA for 127.0.0.1 and localhost) and the default trust store that includes it. */
    private static synchronized void setUpCa() throws Exception {
        if (caCert != null) return;
        KeyPairGenerator rsa = KeyPairGenerator.getInstance("RSA");
        rsa.initialize(2048);
        caKeys = rsa.generateKeyPair();
        byte[] caTrue = {1, 1, -1}, names = der(0x30, der(0x87, new byte[] {127, 0, 0, 1}), der(0x82, "localhost".getBytes()));
        caCert = sign(CA_NAME, caKeys.getPublic().getEncoded(), der(0xA3, der(0x30,
                der(0x30, new byte[] {6, 3, 0x55, 0x1D, 0x13}, caTrue, der(4, der(0x30, caTrue))),
                der(0x30, new byte[] {6, 3, 0x55, 0x1D, 0x11}, der(4, names)))));
        String path = System.getProperty("javax.net.ssl.trustStore", System.getProperty("java.home") + "/lib/security/cacerts");
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
        KeyStore trust = KeyStore.getInstance(new File(path), password);
        trust.setCertificateEntry("thinq-standin-ca", caCert);
        File copy = File.createTempFile("standin-trust", ".jks");
        copy.deleteOnExit();
        try (OutputStream out = new FileOutputStream(copy)) { trust.store(out, password); }
        System.setProperty("javax.net.ssl.trustStore", copy.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", new String(password));
        System.setProperty("javax.net.ssl.trustStoreType", trust.getType());
    }

    /** One MQTT connection: CONNECT, SUBSCRIBE (to the topic issued with the client's certificate), PINGREQ, DISCONNECT. */
    private void session(SSLSocket socket) throws Exception {
        try (socket) {
            socket.startHandshake();
            String allowed = topics.get(((X509Certificate) socket.getSession().getPeerCertificates()[0]).getSerialNumber());
            DataInputStream in = new DataInputStream(socket.getInputStream());
            for (int type; (type = in.read()) >= 0; ) {
                int length = 0;
                for (int shift = 0, b = 128; b > 127; shift += 7) length |= ((b = in.read()) & 127) << shift;
                byte[] body = new byte[length];
                in.readFully(body);
                if (type == 0x10) { // CONNECT, refused for a certificate this cloud did not issue
                    send(socket, 0x20, new byte[] {0, (byte) (allowed == null ? 5 : 0)});
                    if (allowed == null) return;
                    sessions.put(socket, "");
                } else if (type == 0x82) { // SUBSCRIBE: QoS 0 for the client's own topic, refused for others
                    ByteArrayOutputStream granted = new ByteArrayOutputStream();
                    granted.write(body, 0, 2);
                    for (int at = 2, n; at < length; at += n + 3) {
                        n = ((body[at] & 0xFF) << 8) | (body[at + 1] & 0xFF);
                        boolean own = new String(body, at + 2, n, StandardCharsets.UTF_8).equals(allowed);
                        granted.write(own ? 0 : 0x80);
                        if (own) sessions.put(socket, allowed);
                    }
                    send(socket, 0x90, granted.toByteArray());
                } else if (type == 0xC0) { // PINGREQ
                    send(socket, 0xD0, new byte[0]);
                } else if (type == 0xE0) { // DISCONNECT
                    return;
                }
            }
        } finally {
            sessions.remove(socket);
        }
    }

    private static void send(Socket socket, int type, byte[] body) throws Exception {
        ByteArrayOutputStream packet = new ByteArrayOutputStream();
        packet.write(type);
        for (int n = body.length; n > 0 || packet.size() == 1; n >>= 7) packet.write(n > 127 ? (n & 127) | 128 : n);
        packet.writeBytes(body);
        synchronized (socket) { socket.getOutputStream().write(packet.toByteArray()); }
    }

    private interface Job { void run() throws Exception; }

    private static void daemon(Job job) {
        Thread t = new Thread(() -> { try { job.run(); } catch (Exception ignored) { } }, "standin-mqtt");
        t.setDaemon(true);
        t.start();
    }
}

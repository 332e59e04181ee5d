package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the SmartThings cloud outside the phone: the REST API (GET /v1/devices[?deviceId=..],
 * /v1/devices/{id}, /v1/devices/{id}/status) over its own small home of devices, and the OAuth token
 * endpoint (POST /oauth/token, grant_type=refresh_token, client credentials by Basic auth or form).
 * API calls need "Authorization: Bearer" with an access token it issued that has not expired.
 * Point the app at it with the system properties smartthings.api.base = baseUrl() and
 * smartthings.token.url = tokenUrl().
 */
public final class SmartThingsServer {
    /** The credentials of the app registered with it. */
    public final String clientId = "standin-client", clientSecret = StandIns.token();
    /** Lifetime of the access tokens it issues. */
    public volatile long accessLifetimeMs = 86_400_000L;
    private final HttpServer server;
    private final Map<String, Long> accessTokens = new ConcurrentHashMap<>();
    private final Set<String> refreshTokens = ConcurrentHashMap.newKeySet();
    private final Map<String, JSONObject> devices = new LinkedHashMap<>();
    private final Map<String, JSONObject> statuses = new LinkedHashMap<>();
    /** The hub whose child devices are the sensors, the air monitor and the lamp. */
    public final String hubId;

    /** Starts on 127.0.0.1:port (0 = any free port). */
    public SmartThingsServer(int port) throws Exception {
        hubId = add("Living room hub", null);
        add("Living room sensor", hubId, "temperatureMeasurement", "temperature", 23.5, "C",
                "relativeHumidityMeasurement", "humidity", 41, "%", "battery", "battery", 87, "%");
        add("Air monitor", hubId, "dustSensor", "fineDustLevel", 12, "\u00b5g/m^3", "dustSensor", "dustLevel", 20, "ug/m^3",
                "carbonDioxideMeasurement", "carbonDioxide", 612, "ppm");
        add("Desk lamp", hubId, "switch", "switch", "on", null, "powerMeter", "power", 7.2, "W");
        add("Front door", null, "contactSensor", "contact", "closed", null, "battery", "battery", 64, "%");
        server = StandIns.serve(port, this::handle);
    }

    public int port() { return server.getAddress().getPort(); }
    public String baseUrl() { return "http://127.0.0.1:" + port(); }
    public String tokenUrl() { return baseUrl() + "/oauth/token"; }
    public void stop() { server.stop(0); }

    /** What a completed sign-in hands the app: {access token, refresh token, expiry in epoch ms}. */
    public String[] signIn() {
        String access = StandIns.token(), refresh = StandIns.token();
        long expiresAt = System.currentTimeMillis() + accessLifetimeMs;
        accessTokens.put(access, expiresAt);
        refreshTokens.add(refresh);
        return new String[] {access, refresh, String.valueOf(expiresAt)};
    }

    /** Adds a device with (capability, attribute, value, unit) quadruples in its main component. */
    private String add(String label, String parentId, Object... attributes) throws Exception {
        String id = UUID.nameUUIDFromBytes(label.getBytes(StandardCharsets.UTF_8)).toString();
        JSONObject main = new JSONObject();
        for (int i = 0; i < attributes.length; i += 4) {
            if (!main.has((String) attributes[i])) main.put((String) attributes[i], new JSONObject());
            main.getJSONObject((String) attributes[i]).put((String) attributes[i + 1],
                    new JSONObject().put("value", attributes[i + 2]).putOpt("unit", attributes[i + 3]));
        }
        if (parentId != null) {
            JSONObject parent = devices.get(parentId);
            if (!parent.has("childDevices")) parent.put("childDevices", new JSONArray());
            parent.getJSONArray("childDevices").put(new JSONObject().put("deviceId", id));
        }
        devices.put(id, new JSONObject().put("deviceId", id).put("name", label).put("label", label).putOpt("parentDeviceId", parentId));
        statuses.put(id, new JSONObject().put("components", new JSONObject().put("main", main)));
        return id;
    }

    private void handle(HttpExchange ex) throws Exception {
        String path = ex.getRequestURI().getPath();
        if (path.equals("/oauth/token")) {
            token(ex);
            return;
        }
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        Long expiresAt = auth != null && auth.regionMatches(true, 0, "Bearer ", 0, 7) ? accessTokens.get(auth.substring(7).trim()) : null;
        if (expiresAt == null || expiresAt < System.currentTimeMillis()) {
            StandIns.json(ex, 401, error("UnauthorizedError"));
            return;
        }
        String[] parts = path.split("/");
        boolean get = ex.getRequestMethod().equals("GET");
        JSONObject found = null;
        if (get && path.equals("/v1/devices")) {
            String wanted = StandIns.form(ex.getRequestURI().getRawQuery()).get("deviceId");
            List<String> ids = wanted == null ? null : Arrays.asList(wanted.split(","));
            JSONArray items = new JSONArray();
            for (JSONObject device : devices.values()) {
                if (ids == null || ids.contains(device.getString("deviceId"))) items.put(device);
            }
            found = new JSONObject().put("items", items);
        } else if (get && path.startsWith("/v1/devices/")) {
            found = parts.length == 4 ? devices.get(parts[3]) : parts.length == 5 && parts[4].equals("status") ? statuses.get(parts[3]) : null;
        }
        if (found == null) StandIns.json(ex, 404, error("NotFoundError"));
        else StandIns.json(ex, 200, found);
    }

    /** Refresh grant: a known client and an unused refresh token get a new pair; the old refresh token is spent. */
    private void token(HttpExchange ex) throws Exception {
        Map<String, String> form = StandIns.form(new String(StandIns.readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
        String id = form.get("client_id"), secret = form.get("client_secret");
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth != null && auth.regionMatches(true, 0, "Basic ", 0, 6)) {
            String pair = new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8);
            id = pair.substring(0, Math.max(pair.indexOf(':'), 0));
            secret = pair.substring(pair.indexOf(':') + 1);
        }
        if (!ex.getRequestMethod().equals("POST") || !clientId.equals(id) || !clientSecret.equals(secret)) {
            StandIns.json(ex, 401, new JSONObject().put("error", "invalid_client"));
        } else if (!"refresh_token".equals(form.get("grant_type"))) {
            StandIns.json(ex, 400, new JSONObject().put("error", "unsupported_grant_type"));
        } else if (!refreshTokens.remove(String.valueOf(form.get("refresh_token")))) {
            StandIns.json(ex, 400, new JSONObject().put("error", "invalid_grant"));
        } else {
            String[] issued = signIn();
            StandIns.json(ex, 200, new JSONObject().put("access_token", issued[0]).put("token_type", "bearer")
                    .put("refresh_token", issued[1]).put("expires_in", accessLifetimeMs / 1000).put("scope", "r:devices:* x:devices:*"));
        }
    }

    private static JSONObject error(String code) throws Exception {
        return new JSONObject().put("error", new JSONObject().put("code", code));
    }
}

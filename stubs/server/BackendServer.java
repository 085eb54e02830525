// Replacement for the app's backend (not available): a small HTTP server on the loopback address with
// the six calls of ApiService (config, WeChat login, user info, new-user reward, device and price reports).
package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Answers {code, msg, data} with HTTP 200: code 2000 on success, 401 when the "token" header is
 * missing or unknown where a user is needed. Everything is kept in memory.
 */
public class BackendServer {
    public final Map<String, Object> config = new LinkedHashMap<>();
    public final List<String> deviceReports = new ArrayList<>();
    public final List<String> priceReports = new ArrayList<>();

    private final Gson gson = new Gson();
    private final Map<String, User> byIdentity = new HashMap<>();
    private final Map<String, User> byToken = new HashMap<>();
    private int nextUserId = 10001;
    private long nextTraceId = 1;
    private HttpServer http;

    private static class User {
        int id;
        String token, nickName, avatar, rewardUuid;
        boolean doubled;
        long traceId;
    }

    private BackendServer() {
        config.put("newcomer", "1");
        config.put("welfare", "1");
        config.put("drama_draw_interval", 5);
        config.put("drama_banner_interval", 3);
    }

    public static BackendServer start(int port) throws IOException {
        BackendServer server = new BackendServer();
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.http.createContext("/", server::handle);
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonObject body = text.isEmpty() ? new JsonObject() : gson.fromJson(text, JsonObject.class);
        JsonObject reply;
        synchronized (this) {
            reply = route(ex.getRequestURI().getPath(), ex.getRequestHeaders().getFirst("token"), body);
        }
        int status = reply == null ? 404 : 200;
        if (reply == null) reply = result(404, "not found", null);
        byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private JsonObject route(String path, String token, JsonObject body) {
        User user = token == null ? null : byToken.get(token);
        switch (path) {
            case "/api/config":
                return result(2000, "ok", gson.toJsonTree(config));
            case "/api/login/wechat":
                return login(body);
            case "/api/user/info":
                return user == null ? expired() : result(2000, "ok", userJson(user));
            case "/api/reward/newuser":
                return user == null ? expired() : reward(user, body);
            case "/api/report/device":
                // Anonymous reports are taken; a token that is not known has expired.
                if (token != null && user == null) return expired();
                deviceReports.add(body.toString());
                return result(2000, "ok", null);
            case "/api/report/inters":
                priceReports.add(body.toString());
                return result(2000, "ok", null);
            default:
                return null;
        }
    }

    // One user and one token per WeChat identity (union_id, else open_id).
    private JsonObject login(JsonObject body) {
        String identity = str(body, "union_id");
        if (identity.isEmpty()) identity = str(body, "open_id");
        if (identity.isEmpty()) return result(400, "微信授权信息缺失", null);
        User user = byIdentity.get(identity);
        if (user == null) {
            user = new User();
            user.id = nextUserId++;
            user.token = UUID.randomUUID().toString();
            user.rewardUuid = UUID.randomUUID().toString();
            user.nickName = str(body, "nick_name");
            user.avatar = str(body, "avatar");
            byIdentity.put(identity, user);
            byToken.put(user.token, user);
        }
        JsonObject data = new JsonObject();
        data.addProperty("token", user.token);
        return result(2000, "登录成功", data);
    }

    // A single claim once per user returns a trace id; the doubled claim needs that trace id, once.
    private JsonObject reward(User user, JsonObject body) {
        boolean isDouble = body.has("double") && body.get("double").getAsBoolean();
        if (!isDouble) {
            if (user.traceId != 0) return result(3001, "新人奖励已领取", null);
            user.traceId = nextTraceId++;
        } else {
            if (user.traceId == 0 || !body.has("trace_id") || body.get("trace_id").getAsLong() != user.traceId) {
                return result(3002, "请先领取新人奖励", null);
            }
            if (user.doubled) return result(3003, "奖励已翻倍", null);
            user.doubled = true;
        }
        JsonObject data = new JsonObject();
        data.addProperty("trace_id", user.traceId);
        return result(2000, "领取成功", data);
    }

    private JsonObject userJson(User user) {
        JsonObject data = new JsonObject();
        data.addProperty("id", user.id);
        data.addProperty("nick_name", user.nickName);
        data.addProperty("avatar", user.avatar);
        data.addProperty("is_vip", 0);
        data.addProperty("reward_uuid", user.rewardUuid);
        return data;
    }

    private JsonObject expired() {
        return result(401, "登录已过期，请重新登录", null);
    }

    private static JsonObject result(int code, String msg, JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        reply.add("data", data);
        return reply;
    }

    private static String str(JsonObject body, String key) {
        JsonElement e = body.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}

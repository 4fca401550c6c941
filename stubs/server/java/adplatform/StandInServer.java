// Stand-in for the ad platform servers (MelteFen: activation and sense lookup; neomobi: init, getAdsense and
// reports; creatives and landing pages): not those servers. It answers the contract's wire protocol on
// http://localhost:18021 from stubs/server/data.json (or the file named by the system property adplatform.data),
// where "{base}" stands for its own address. Tokens are made at activation and live as long as this server.
package adplatform;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class StandInServer {

    static final int PORT = 18021;
    static final String BASE = "http://localhost:" + PORT;

    private static final Set<String> meltefenTokens = ConcurrentHashMap.newKeySet();
    private static final Set<String> neomobiTokens = ConcurrentHashMap.newKeySet();
    private static final List<JSONObject> reports = Collections.synchronizedList(new ArrayList<>());
    private static boolean started;
    private static JSONObject data;
    private static File creatives;

    /** Starts the server once; if the port is taken, the server is taken to be up already. */
    public static synchronized void start() {
        if (started) {
            return;
        }
        File file = new File(System.getProperty("adplatform.data", "stubs/server/data.json")).getAbsoluteFile();
        try {
            data = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).replace("{base}", BASE));
            creatives = new File(file.getParentFile(), "creative");
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
            server.createContext("/", StandInServer::handle);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
        } catch (BindException e) {
            System.out.println("port " + PORT + " is taken: the stand-in server is taken to be up");
        } catch (IOException | JSONException e) {
            throw new IllegalStateException(e);
        }
        started = true;
    }

    /** The report bodies received (neomobi's {"adId","adType","type"}, and MelteFen's), in arrival order. */
    public static List<JSONObject> reports() {
        return reports;
    }

    public static void main(String[] args) {
        start();
        System.out.println("Stand-in ad platform on " + BASE);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (path.startsWith("/creative/")) {
            File file = new File(creatives, name);
            if (!file.isFile()) {
                send(exchange, 404, "text/plain", "not found");
                return;
            }
            send(exchange, 200, name.endsWith(".png") ? "image/png" : "video/mp4", Files.readAllBytes(file.toPath()));
        } else if (path.startsWith("/landing/")) {
            send(exchange, 200, "text/html; charset=utf-8", "<html><body><h1>Ad " + name + "</h1></body></html>");
        } else {
            try {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                JSONObject answer = answer(path, new JSONObject(body.isEmpty() ? "{}" : body));
                if (answer == null) {
                    send(exchange, 404, "text/plain", "not found");
                } else {
                    send(exchange, 200, "application/json; charset=utf-8", answer.toString());
                }
            } catch (JSONException e) {
                send(exchange, 400, "text/plain", e.toString());
            }
        }
    }

    private static JSONObject answer(String path, JSONObject request) throws JSONException {
        String today = LocalDate.now().toString();
        switch (path) {
            case "/meltefen/api/activate": {
                JSONObject app = app("meltefen", request);
                if (app == null) {
                    return reply("retCode", 401, "unknown appId/appKey");
                }
                return reply("retCode", 200, "ok").put("data", app.put("token", token(meltefenTokens))
                        .put("reportUrl", BASE + "/meltefen/api/report").put("interfaceUrl", BASE).put("sameDay", today));
            }
            case "/meltefen/api/sense": {
                if (!meltefenTokens.contains(request.optString("token"))) {
                    return reply("retCode", 301, "token overdue");
                }
                JSONArray sources = data.getJSONObject("meltefen").getJSONObject("senses")
                        .optJSONArray(request.optString("adsenseid"));
                if (sources == null) {
                    return reply("retCode", 404, "unknown adsenseid");
                }
                JSONArray list = new JSONArray();
                for (int i = 0; i < sources.length(); i++) {
                    list.put(new JSONObject(sources.getJSONObject(i).toString()).put("sameDay", today));
                }
                return reply("retCode", 200, "ok").put("data", list);
            }
            case "/rocad-api/neomobi/api/init": {
                JSONObject app = app("neomobi", request);
                if (app == null) {
                    return reply("code", 401, "unknown appId/appKey");
                }
                return reply("code", 200, "ok").put("data", app.put("token", token(neomobiTokens))
                        .put("reportUrl", BASE + "/rocad-api/neomobi/api/report").put("interfaceUrl", BASE).put("sameDay", today));
            }
            case "/rocad-api/neomobi/api/getAdsense": {
                if (!neomobiTokens.contains(request.optString("token"))) {
                    return reply("code", 301, "token overdue");
                }
                JSONObject app = app("neomobi", request);
                JSONArray all = app == null ? new JSONArray() : app.getJSONArray("adsenseList");
                JSONArray list = new JSONArray();
                for (int i = 0; i < all.length(); i++) {
                    if (all.getJSONObject(i).optString("adsenseId").equals(request.optString("adsenseId"))) {
                        list.put(all.getJSONObject(i));
                    }
                }
                return reply("code", 200, "ok").put("data", new JSONObject().put("adsenseList", list));
            }
            case "/meltefen/api/report":
            case "/rocad-api/neomobi/api/report":
                reports.add(request);
                return reply(path.startsWith("/meltefen") ? "retCode" : "code", 200, "ok");
            default:
                return null;
        }
    }

    /** A copy of the platform's app with the request's appId and appKey, without those two, or null. */
    private static JSONObject app(String platform, JSONObject request) throws JSONException {
        JSONArray apps = data.getJSONObject(platform).getJSONArray("apps");
        for (int i = 0; i < apps.length(); i++) {
            JSONObject app = apps.getJSONObject(i);
            if (app.getString("appId").equals(request.optString("appId"))
                    && app.getString("appKey").equals(request.optString("appKey"))) {
                JSONObject copy = new JSONObject(app.toString());
                copy.remove("appId");
                copy.remove("appKey");
                return copy;
            }
        }
        return null;
    }

    private static String token(Set<String> tokens) {
        String token = UUID.randomUUID().toString();
        tokens.add(token);
        return token;
    }

    private static JSONObject reply(String codeName, int code, String message) throws JSONException {
        return new JSONObject().put(codeName, code).put("message", message);
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        send(exchange, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

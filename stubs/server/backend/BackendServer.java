// Stand-in for the app's backend servers (the fixed 203.0.113.x addresses): a local HTTP server that the
// app reaches through the JVM's HTTP proxy setting; it answers the request codes from the data in Store.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Runs a loopback HttpServer that answers the app's requests. Paths ending in ".action" go to
 * action(), which reads the urlencoded requestData field, runs the Api registered for its code and
 * wraps the result in a code/msg/response object; every other path goes to Files. Sessions map a
 * JSESSIONID cookie value to a login name: a handler's startSession adds one, and the cookie is
 * set on that reply. Every *Api class registers its codes in the constructor, before http.start().
 * start() keeps a single instance and points the JVM proxy properties at its port.
 */
public final class BackendServer {

    /** A request code's work: returns the "response" object, or throws an ApiError. */
    public interface Api {
        JsonElement handle(Call call) throws ApiError;
    }

    /**
     * The one server that start() creates and returns; start() is synchronized, so concurrent
     * first calls build only one.
     */
    private static BackendServer instance;

    private final HttpServer http;
    private final Store store = new Store();
    private final Map<String, Api> apis = new HashMap<>();
    /**
     * Maps a session id to its login name; it is a concurrent map because expireSessions can be
     * called from a thread other than the backend thread.
     */
    private final Map<String, String> sessions = new ConcurrentHashMap<>();

    /** Starts the server once (on 127.0.0.1, a free port) and points the JVM's HTTP proxy at it. */
    public static synchronized BackendServer start() throws IOException {
        // Later calls reuse the running server but set the proxy properties again.
        if (instance == null) {
            instance = new BackendServer();
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(instance.port()));
        // what libraries try over https (the map's tiles and key check) stays on this machine too
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(instance.port()));
        return instance;
    }

    private BackendServer() throws IOException {
        // Port 0 lets the system pick a free port, and a backlog of 0 uses the system default.
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::serve);
        // With one thread, requests are handled one at a time, so handlers and Store never run
        // concurrently; the daemon flag keeps this thread from holding the JVM open.
        http.setExecutor(Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        // Codes go into a HashMap, so a code registered twice keeps only the later handler.
        AccountApi.register(this);
        GiftCardApi.register(this);
        CardApi.register(this);
        InsuranceApi.register(this);
        ViolationApi.register(this);
        OilTrafficApi.register(this);
        OrderApi.register(this);
        ProfileApi.register(this);
        HomeMenuApi.register(this);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public Store store() {
        return store;
    }

    /** The address under which this server hands out its files (images, QR codes, downloads). */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void register(String code, Api api) {
        apis.put(code, api);
    }

    String login(String loginName) {
        // Each login makes a new id, and the user's earlier ids stay valid until expireSessions.
        String id = UUID.randomUUID().toString();
        sessions.put(id, loginName);
        return id;
    }

    /** Ends the user's sessions, as a session that times out on the server. */
    public void expireSessions(String loginName) {
        // Removing through the values view also removes the matching entries from the map.
        sessions.values().removeIf(loginName::equals);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.endsWith(".action")) {
                JsonObject out = action(ex, path);
                answer(ex, 200, "application/json;charset=UTF-8",
                        out == null ? new byte[0] : out.toString().getBytes(StandardCharsets.UTF_8));
            } else {
                Files.serve(this, ex, path);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            // Closing in finally ends the exchange even after a failure.
            ex.close();
        }
    }

    private JsonObject action(HttpExchange ex, String path) throws IOException {
        Form form = Form.read(ex);
        // The session is looked up before parsing, so a handler's user() sees null when the cookie
        // is missing or unknown.
        Call call = new Call(this, path, session(ex));
        JsonObject out = new JsonObject();
        try {
            String data = form.fields.get("requestData");
            if (data == null) {
                // Errors still go out with HTTP 200; only the code and msg fields report them.
                throw new ApiError("9999", "缺少请求数据");
            }
            JsonObject body = JsonParser.parseString(data).getAsJsonObject();
            // A missing or null code becomes "", which answers 9998 unless "" was registered.
            call.code = body.has("code") && !body.get("code").isJsonNull() ? body.get("code").getAsString() : "";
            // If request is absent or not an object, the call keeps its empty object and str()
            // gives "".
            if (body.has("request") && body.get("request").isJsonObject()) {
                call.request = body.getAsJsonObject("request");
            }
            Api api = apis.get(call.code);
            if (api == null) {
                throw new ApiError("9998", "未知的请求：" + call.code);
            }
            JsonElement response = api.handle(call);
            if (call.bare) {
                return response.getAsJsonObject();
            }
            // JsonNull and Java null differ here: JsonNull gives an empty HTTP body, while null
            // gives {"code":…,"msg":"成功","response":{}}.
            if (response == JsonNull.INSTANCE) {
                return null; // the code answers its success with an empty body
            }
            out.addProperty("code", call.okCode);
            out.addProperty("msg", "成功");
            out.add("response", response == null ? new JsonObject() : response);
            // top is added last, so a key such as msg in top replaces the value set above.
            for (Map.Entry<String, JsonElement> e : call.top.entrySet()) {
                out.add(e.getKey(), e.getValue());
            }
        } catch (ApiError e) {
            out.addProperty("code", e.code);
            out.addProperty("msg", e.getMessage());
            if (e.response != null) {
                out.add("response", e.response);
            }
        }
        // The cookie is added whenever startSession ran, even if the handler threw afterwards.
        if (call.newSession != null) {
            ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + call.newSession + "; Path=/");
        }
        return out;
    }

    private String session(HttpExchange ex) {
        String cookies = ex.getRequestHeaders().getFirst("Cookie");
        if (cookies == null) {
            return null;
        }
        // The first JSESSIONID cookie decides the session; an id that has expired gives null.
        for (String c : cookies.split(";")) {
            String[] kv = c.trim().split("=", 2);
            if (kv.length == 2 && kv[0].equals("JSESSIONID")) {
                return sessions.get(kv[1]);
            }
        }
        return null;
    }

    static void answer(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // A length of -1 tells HttpServer that no body follows; a length of 0 would mean a chunked
        // body.
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
    }

    /** The form fields of a POST (urlencoded). */
    static final class Form {
        final Map<String, String> fields = new HashMap<>();

        static Form read(HttpExchange ex) throws IOException {
            Form form = new Form();
            // Query fields are read before body fields, so on a duplicate name the body's value
            // wins.
            String query = ex.getRequestURI().getRawQuery();
            if (query != null) {
                form.urlencoded(query);
            }
            form.urlencoded(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
            return form;
        }

        private void urlencoded(String s) {
            for (String pair : s.split("&")) {
                // Empty pairs, as in "a=1&&b=2" or an empty body, are skipped.
                if (pair.isEmpty()) {
                    continue;
                }
                // The limit of 2 keeps any '=' inside the value, and a key without '=' gets "".
                String[] kv = pair.split("=", 2);
                fields.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }
}

// Part of the backend stand-in (see BackendServer): one request code as the app posted it.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class Call {
    public final BackendServer server;
    public final String path;
    public String code = "";
    public JsonObject request = new JsonObject();
    /** The code of a successful answer: "0000", or the code a screen checks for its own service. */
    public String okCode = "0000";
    /** Keys of the answer beside code and response (msg, or a list that a screen reads at the top level). */
    public final JsonObject top = new JsonObject();
    private final String loginName;
    String newSession;
    /** Answer the response object itself as the whole reply (a code that passes an outside service's answer on). */
    public boolean bare;

    Call(BackendServer server, String path, String loginName) {
        this.server = server;
        this.path = path;
        this.loginName = loginName;
    }

    /** A request field as text, "" when absent or null. */
    public String str(String key) {
        JsonElement e = request.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** The logged-in user's login name; without a session the code answers A0798. */
    public String user() throws ApiError {
        if (loginName == null) {
            throw new ApiError("A0798", "登录已过期，请重新登录");
        }
        return loginName;
    }

    public void startSession(String loginName) {
        newSession = server.login(loginName);
    }

    /** A URL under which this server serves the given path. */
    public String url(String path) {
        return server.baseUrl() + path;
    }
}

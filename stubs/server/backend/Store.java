// Part of the backend stand-in (see BackendServer): the server's data, loaded from the data files in
// stubs/server/data (one JSON array a table) and changed by the requests.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Store {
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private long lastId = System.currentTimeMillis() / 1000 * 1000;

    /** The rows of a table, loaded from data/NAME.json on first use (an empty table if there is none). */
    public synchronized List<JsonObject> table(String name) {
        List<JsonObject> rows = tables.get(name);
        if (rows == null) {
            rows = new ArrayList<>();
            InputStream in = Store.class.getResourceAsStream("/data/" + name + ".json");
            if (in != null) {
                for (JsonElement e : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonArray()) {
                    rows.add(e.getAsJsonObject());
                }
            }
            tables.put(name, rows);
        }
        return rows;
    }

    /** The rows whose key has the value (all rows when the value is empty). */
    public synchronized List<JsonObject> where(String table, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : table(table)) {
            if (value == null || value.isEmpty() || value.equals(str(row, key))) {
                out.add(row);
            }
        }
        return out;
    }

    public synchronized JsonObject find(String table, String key, String value) throws ApiError {
        for (JsonObject row : table(table)) {
            if (value != null && value.equals(str(row, key))) {
                return row;
            }
        }
        throw ApiError.fail("记录不存在");
    }

    public synchronized JsonObject insert(String table, JsonObject row) {
        table(table).add(0, row);
        return row;
    }

    /** A new unique id (also used as order number). */
    public synchronized String nextId() {
        return String.valueOf(++lastId);
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public static String str(JsonObject row, String key) {
        JsonElement e = row.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** One page of rows: pageNum counts from 1; a missing size means 10. */
    public static JsonArray page(List<JsonObject> rows, String pageNum, String pageSize) {
        int num = parse(pageNum, 1);
        int size = parse(pageSize, 10);
        JsonArray out = new JsonArray();
        for (int i = (num - 1) * size; i >= 0 && i < rows.size() && i < num * size; i++) {
            out.add(rows.get(i).deepCopy());
        }
        return out;
    }

    private static int parse(String s, int otherwise) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    /**
     * A new order to pay by QR code: state 1 (unpaid). Payment is a billing service that this stand-in
     * does not have, so an order stays unpaid until a test's own call to setOrderState.
     */
    public synchronized JsonObject newOrder(Call call, String businessType, String money) throws ApiError {
        return newOrder(call, call.user(), businessType, money);
    }

    /** The same for a code that carries no session: the order is the given user's. */
    public synchronized JsonObject newOrder(Call call, String loginName, String businessType, String money) {
        JsonObject order = new JsonObject();
        String id = nextId();
        order.addProperty("orderId", id);
        order.addProperty("orderNum", id);
        order.addProperty("loginName", loginName);
        order.addProperty("businessType", businessType);
        order.addProperty("money", money);
        order.addProperty("state", "1");
        order.addProperty("createTime", now());
        order.addProperty("QRcodeURL", call.url("/qr/" + id + ".png"));
        order.addProperty("channel_code", "WXPAY");
        return insert("orders", order);
    }

    /** The test's call that stands for the payer: "4" paid, "5" failed. */
    public synchronized void setOrderState(String orderId, String state) throws ApiError {
        find("orders", "orderId", orderId).addProperty("state", state);
    }

    public synchronized void putFile(String path, byte[] data) {
        files.put(path, data);
    }

    public synchronized byte[] file(String path) {
        return files.get(path);
    }
}

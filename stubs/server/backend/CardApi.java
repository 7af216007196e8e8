// Part of the backend stand-in (see BackendServer): credit cards (channels, products, order input), the
// news of the home tabs and their details, and the app store list.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

final class CardApi {
    /** A grid entry of this product type opens the app store, it is no card channel. */
    private static final String APP_STORE = "100";

    private CardApi() {
    }

    static void register(BackendServer s) {
        Store st = s.store();
        // the cards of a business: its channels, each with its products, and the recommended products
        // (lit); a home tab asks by bstype and modle: modle 10 shows the channels as its grid, modle 20
        // the tab's news with its head picture
        s.register("A0600", c -> {
            c.user();
            String type = c.str("businessType").isEmpty() ? c.str("bstype") : c.str("businessType");
            JsonObject res = new JsonObject();
            JsonArray list = new JsonArray();
            if ("20".equals(c.str("modle"))) {
                for (JsonObject n : st.where("news", "businessType", type)) {
                    list.add(copy(n, "id", "title", "createTime"));
                }
                res.add("list", list);
                res.addProperty("url", c.url("/images/news/" + type + ".png"));
                return res;
            }
            JsonArray lit = new JsonArray();
            for (JsonObject ch : st.where("cardchannels", "businessType", type)) {
                if (APP_STORE.equals(Store.str(ch, "productType")) && c.str("modle").isEmpty()) {
                    continue;
                }
                JsonObject o = copy(ch, "productType", "channelNum", "channelNumChild", "channelName",
                        "ccl_channelName", "describe", "iocName", "agentnum");
                o.addProperty("channelUrl", c.url(Store.str(ch, "channelUrl")));
                o.addProperty("phoneImageUrl", c.url(Store.str(ch, "phoneImageUrl")));
                o.addProperty("padImageUrl", c.url(Store.str(ch, "padImageUrl")));
                JsonArray products = new JsonArray();
                for (JsonObject p : products(st, ch)) {
                    JsonObject q = copy(p, "productName", "successNum", "describe1", "describe2");
                    q.addProperty("productImgUrl", c.url(Store.str(p, "productImgUrl")));
                    q.addProperty("productUrl", c.url(Store.str(p, "productUrl")));
                    products.add(q);
                    if ("1".equals(Store.str(p, "recommend"))) {
                        lit.add(q);
                    }
                }
                o.add("list", products);
                list.add(o);
            }
            res.add("list", list);
            res.add("lit", lit);
            return res;
        });
        // a news item's detail, from the home tabs' news or the insurance news
        s.register("A0601", c -> {
            c.user();
            for (String table : new String[] {"news", "insurance_news"}) {
                List<JsonObject> rows = st.where(table, "id", c.str("id"));
                if (!c.str("id").isEmpty() && !rows.isEmpty()) {
                    return copy(rows.get(0), "title", "content", "createTime");
                }
            }
            throw ApiError.fail("资讯不存在");
        });
        // the channels (banks) in which orders of a business are entered
        s.register("B0300", c -> {
            c.user();
            JsonArray list = new JsonArray();
            for (JsonObject ch : st.where("cardchannels", "businessType", c.str("bstype"))) {
                if (!APP_STORE.equals(Store.str(ch, "productType"))) {
                    list.add(copy(ch, "channelName", "channelNum", "channelNumChild", "ccl_channelName"));
                }
            }
            JsonObject res = new JsonObject();
            res.add("list", list);
            return res;
        });
        // the card products of a channel
        s.register("B0400", c -> {
            c.user();
            JsonArray list = new JsonArray();
            for (JsonObject p : st.where("cardproducts", "channelNumChild", c.str("channelNumChild"))) {
                if (Store.str(p, "channelNum").equals(c.str("channelNum"))) {
                    list.add(copy(p, "productNum", "productName", "channelNum", "channelName"));
                }
            }
            JsonObject res = new JsonObject();
            res.add("list", list);
            return res;
        });
        // a customer's card application entered for a product: a new order of the user, state 1 (accepted)
        s.register("B0200", c -> {
            String user = c.user();
            JsonObject product;
            try {
                product = st.find("cardproducts", "productNum", c.str("productNum"));
            } catch (ApiError e) {
                throw ApiError.fail("请选择产品");
            }
            if (!Store.str(product, "channelNum").equals(c.str("channelNum"))) {
                throw ApiError.fail("产品不属于所选渠道");
            }
            if (!c.str("customerCard").matches("\\d{17}[\\dXx]")) {
                throw ApiError.fail("身份证号码有误");
            }
            JsonObject order = new JsonObject();
            String id = st.nextId();
            order.addProperty("id", id);
            order.addProperty("orderId", id);
            order.addProperty("orderNum", id);
            order.addProperty("loginName", user);
            order.addProperty("businessType", c.str("bstype"));
            for (String key : new String[] {"productNum", "productName", "channelNum", "bank", "channelName",
                    "customerCard", "applyTime"}) {
                order.addProperty(key, c.str(key));
            }
            // the customer under the names and values that the card orders' detail shows (OrderApi)
            order.addProperty("customerName", c.str("name"));
            order.addProperty("customerPhone", c.str("mobilePhone"));
            order.addProperty("gender", c.str("gender").equals("0") ? "女" : c.str("gender").equals("1") ? "男" : "");
            order.addProperty("state", "1");
            order.addProperty("createTime", Store.now());
            st.insert("orders", order);
            return new JsonObject();
        });
        // the apps of the store of a type (1 phone services, 2 top-up centre), with their download addresses
        s.register("Q0200", c -> {
            JsonArray list = new JsonArray();
            for (JsonObject app : st.where("apps", "TYPE", c.str("TYPE"))) {
                if (Store.str(app, "PROVIDERID").equals(c.str("PROVIDERID"))) {
                    JsonObject o = copy(app, "appName", "packageName", "version", "content", "downCount");
                    o.add("id", app.get("id"));
                    o.addProperty("url", c.url(Store.str(app, "url")));
                    list.add(o);
                }
            }
            JsonObject res = new JsonObject();
            res.add("appinfo", list);
            return res;
        });
    }

    /** The products of a channel (the same bank and sub-channel). */
    private static List<JsonObject> products(Store st, JsonObject ch) {
        List<JsonObject> rows = st.where("cardproducts", "channelNumChild", Store.str(ch, "channelNumChild"));
        rows.removeIf(p -> !Store.str(p, "channelNum").equals(Store.str(ch, "channelNum")));
        return rows;
    }

    private static JsonObject copy(JsonObject row, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            o.addProperty(k, Store.str(row, k));
        }
        return o;
    }
}

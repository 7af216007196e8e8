// Part of the backend stand-in (see BackendServer): the home menu, and receiving money by QR code (the
// merchant's category, its registration, key download and key check, the collection orders) and the
// businesses opened by paying a fee.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

final class HomeMenuApi {
    private HomeMenuApi() {
    }

    static void register(BackendServer s) {
        // the home menu: MainActivity's tabs (on /app_cyy), or HomePayActivity's banners (lit), modules,
        // primary functions (template4), service grid (list), the user's invite code and the notices
        s.register("A0500", c -> {
            JsonObject user = ProfileApi.info(s.store(), c.user());
            JsonObject res = new JsonObject();
            if (c.path.startsWith("/app_cyy/")) {
                res.add("list", rows(s.store().where("hometabs", "loginType", c.str("loginType"))));
                return res;
            }
            res.add("lit", menu(c, "1"));
            res.add("module", menu(c, "2"));
            res.add("list", menu(c, "3"));
            res.add("template4", menu(c, "4"));
            res.addProperty("inviteCode", Store.str(user, "inviteCode"));
            res.add("notice", rows(s.store().where("notices", "status", "1")));
            return res;
        });
        // is the business open: a fee business by its paid opening order, QR collection by the merchant's state
        s.register("A3002", c -> {
            JsonObject user = ProfileApi.info(s.store(), c.user());
            JsonObject business = business(c, c.str("businessType"));
            JsonObject res = new JsonObject();
            res.addProperty("verifyState", verifyState(user));
            if (business.has("openFee")) {
                res.addProperty("status", paid(c, c.str("businessType")) ? "1" : "0");
                return res;
            }
            JsonObject m = merchant(c);
            if (m == null) {
                res.addProperty("status", "0");
                return res;
            }
            throw step(m);
        });
        // may the user register for QR collection
        s.register("A3100", c -> {
            if (!verifyState(ProfileApi.info(s.store(), c.user())).equals("2")) {
                throw new ApiError("A0903", "您未实名认证");
            }
            JsonObject m = merchant(c);
            if (m != null) {
                throw step(m);
            }
            return new JsonObject();
        });
        // registration with the pay channel: a channel number and the password for the key download
        s.register("A3200", c -> {
            JsonObject m = merchant(c);
            if (m != null) {
                throw step(m);
            }
            m = newMerchant(c, "");
            JsonObject res = new JsonObject();
            res.addProperty("channelNum", Store.str(m, "channelNum"));
            res.addProperty("password", Store.str(m, "password"));
            return res;
        });
        // the key download, with the channel number and password of the registration
        s.register("A3300", c -> {
            JsonObject m = registered(c, "0300");
            if (!Store.str(m, "password").equals(c.str("password"))) {
                throw ApiError.fail("秘钥下载失败");
            }
            m.addProperty("step", "0400");
            JsonObject res = new JsonObject();
            res.addProperty("channelNum", Store.str(m, "channelNum"));
            return res;
        });
        // the key check: after it the merchant can receive money
        s.register("A3400", c -> {
            JsonObject m = registered(c, "0400");
            m.addProperty("step", "0500");
            JsonObject res = new JsonObject();
            res.addProperty("channelNum", Store.str(m, "channelNum"));
            return res;
        });
        // the merchant categories of a first level, grouped by their second level
        s.register("A3001", c -> {
            c.user();
            Map<String, JsonArray> groups = new LinkedHashMap<>();
            for (JsonObject row : s.store().where("qrcategories", "categoryLevel1", c.str("categoryLevel1"))) {
                groups.computeIfAbsent(Store.str(row, "categoryLevel2"), k -> new JsonArray()).add(row.deepCopy());
            }
            JsonArray list = new JsonArray();
            for (Map.Entry<String, JsonArray> e : groups.entrySet()) {
                JsonObject group = new JsonObject();
                group.addProperty("categoryLevel2", e.getKey());
                group.add("list", e.getValue());
                list.add(group);
            }
            JsonObject res = new JsonObject();
            res.add("list", list);
            return res;
        });
        // opening QR collection in a category: registers the merchant (its key is still to download)
        s.register("A3003", c -> {
            c.user();
            JsonObject category = s.store().find("qrcategories", "categoryCode", c.str("categoryCode"));
            if (merchant(c) != null) {
                throw ApiError.fail("扫码收款已开通");
            }
            newMerchant(c, Store.str(category, "categoryCode"));
            return new JsonObject();
        });
        // a collection: an order of the amount that the payer pays by scanning its QR code
        s.register("A3500", c -> {
            c.user();
            JsonObject m = merchant(c);
            if (m == null || !Store.str(m, "step").equals("0500") || !Store.str(m, "channelNum").equals(c.str("channelNum"))) {
                throw ApiError.fail("扫码收款未开通");
            }
            BigDecimal money;
            try {
                money = new BigDecimal(c.str("paymoney"));
            } catch (NumberFormatException e) {
                throw ApiError.fail("收款金额有误");
            }
            if (money.signum() <= 0) {
                throw ApiError.fail("收款金额有误");
            }
            JsonObject order = s.store().newOrder(c, c.str("businessType"), money.toPlainString());
            order.addProperty("channelNum", c.str("channelNum"));
            order.addProperty("channel_code", c.str("channel_code").isEmpty() ? "WXPAY" : c.str("channel_code"));
            JsonObject res = new JsonObject();
            res.addProperty("QRcodeURL", Store.str(order, "QRcodeURL"));
            res.addProperty("orderId", Store.str(order, "orderId"));
            res.addProperty("channel_code", Store.str(order, "channel_code"));
            return res;
        });
        // opening a fee business: an order of its opening fee, to pay by QR code
        s.register("A3701", c -> {
            c.user();
            JsonObject business = business(c, c.str("productType"));
            if (!business.has("openFee")) {
                throw ApiError.fail("该业务无需开通");
            }
            JsonObject order = s.store().newOrder(c, c.str("productType"), Store.str(business, "openFee"));
            order.addProperty("openFee", Store.str(business, "openFee"));
            JsonObject res = new JsonObject();
            for (String key : new String[]{"orderId", "QRcodeURL", "money", "channel_code"}) {
                res.addProperty(key, Store.str(order, key));
            }
            return res;
        });
    }

    private static JsonArray rows(Iterable<JsonObject> rows) {
        JsonArray out = new JsonArray();
        for (JsonObject row : rows) {
            out.add(row.deepCopy());
        }
        return out;
    }

    /** The shown entries of one part of the home menu, with the server's addresses for their pictures and pages. */
    private static JsonArray menu(Call c, String template) {
        JsonArray out = new JsonArray();
        for (JsonObject row : c.server.store().where("homemenu", "template", template)) {
            if (Store.str(row, "status").equals("1")) {
                JsonObject e = row.deepCopy();
                e.remove("openFee");
                e.addProperty("imageurl", c.url(Store.str(row, "imageurl")));
                if (!Store.str(row, "accessurl").isEmpty()) {
                    e.addProperty("accessurl", c.url(Store.str(row, "accessurl")));
                }
                out.add(e);
            }
        }
        return out;
    }

    /** A business of the home menu's modules. */
    private static JsonObject business(Call c, String type) throws ApiError {
        for (JsonObject row : c.server.store().where("homemenu", "template", "2")) {
            if (!type.isEmpty() && Store.str(row, "businessType").equals(type)) {
                return row;
            }
        }
        throw ApiError.fail("业务类型有误");
    }

    /** "2" when the user's real name is verified (the user's row in myinfo, ProfileApi), else "1". */
    private static String verifyState(JsonObject user) {
        return Store.str(user, "verifyState").equals("2") ? "2" : "1";
    }

    private static boolean paid(Call c, String type) throws ApiError {
        for (JsonObject order : c.server.store().where("orders", "loginName", c.user())) {
            if (Store.str(order, "businessType").equals(type) && Store.str(order, "state").equals("4")) {
                return true;
            }
        }
        return false;
    }

    /** The user's QR collection merchant of the request's business type, or null. */
    private static JsonObject merchant(Call c) throws ApiError {
        for (JsonObject m : c.server.store().where("merchants", "loginName", c.user())) {
            if (Store.str(m, "businessType").equals(c.str("businessType"))) {
                return m;
            }
        }
        return null;
    }

    private static JsonObject newMerchant(Call c, String categoryCode) throws ApiError {
        JsonObject m = new JsonObject();
        m.addProperty("loginName", c.user());
        m.addProperty("businessType", c.str("businessType"));
        m.addProperty("categoryCode", categoryCode);
        m.addProperty("channelNum", c.server.store().nextId());
        m.addProperty("password", String.format("%06d", new Random().nextInt(1000000)));
        m.addProperty("step", "0300");
        m.addProperty("createTime", Store.now());
        return c.server.store().insert("merchants", m);
    }

    /** The merchant at the given step of its registration, with the request's channel number. */
    private static JsonObject registered(Call c, String step) throws ApiError {
        JsonObject m = merchant(c);
        if (m == null || !Store.str(m, "channelNum").equals(c.str("channelNum"))) {
            throw ApiError.fail("商户未注册");
        }
        if (!Store.str(m, "step").equals(step)) {
            throw step(m);
        }
        return m;
    }

    /**
     * The merchant's step as the answer's code: 0300 registered (download the key with this password),
     * 0400 key downloaded (check it), 0500 key checked (receive money).
     */
    private static ApiError step(JsonObject m) {
        String step = Store.str(m, "step");
        ApiError e = new ApiError(step, step.equals("0300") ? "请下载秘钥" : step.equals("0400") ? "请验证秘钥" : "扫码收款已开通");
        JsonObject res = new JsonObject();
        res.addProperty("channelNum", Store.str(m, "channelNum"));
        if (step.equals("0300")) {
            res.addProperty("password", Store.str(m, "password"));
        }
        e.response = res;
        return e;
    }
}

// Part of the backend stand-in (see BackendServer): orders by business (lists, details) and phone recharge.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

/*
 * An order is a row of the orders table: orderId, orderNum, loginName, businessType, money, state, createTime
 * (as Store.newOrder writes them) and the business's own fields under the names its screens read. The list
 * and detail codes hand each row on with the screen's names for the common fields added.
 */
final class OrderApi {
    /** The labels of a traffic order's state codes (the detail shows the label). */
    private static final String[][] TRAFFIC_STATES = {{"0", "新订单"}, {"1", "审核中"}, {"2", "审核通过"},
            {"3", "已付款"}, {"5", "已收款"}, {"6", "办理中"}, {"7", "已下网"}, {"8", "已退款"}, {"11", "处理成功"},
            {"12", "订单取消"}, {"13", "未完善证件信息"}, {"14", "审核失败"}, {"15", "处理失败"}};

    private OrderApi() {
    }

    static void register(BackendServer s) {
        // the order types shown as tabs: name, the list code of the business, its business type
        s.register("B0001", c -> {
            c.user();
            JsonArray list = new JsonArray();
            for (JsonObject t : s.store().table("ordertypes")) {
                list.add(t.deepCopy());
            }
            JsonObject res = new JsonObject();
            res.add("list", list);
            return res;
        });
        // credit card applications
        s.register("B0100", c -> bills(s, c, OrderApi::card));
        s.register("B0101", c -> detail(s, c, OrderApi::card));
        // phone recharges
        s.register("B8510", c -> bills(s, c, OrderApi::phone));
        s.register("B8511", c -> detail(s, c, OrderApi::phone));
        // traffic fines paid for the user
        s.register("C0510", c -> bills(s, c, OrderApi::traffic));
        s.register("C0511", c -> detail(s, c, OrderApi::traffic));
        // car insurance records: the enquiries of InsuranceApi (C0100), whose detail is C0300
        s.register("C0200", c -> bills(s, c, "insurance_records", o -> { }));
        // oil card recharges
        s.register("C1100", c -> bills(s, c, OrderApi::oil));
        s.register("C1101", c -> detail(s, c, OrderApi::oil));
        // money received by QR code
        s.register("A3600", c -> bills(s, c, o -> receipt(c, o)));
        s.register("A3601", c -> detail(s, c, o -> receipt(c, o)));
        // gift cards bought
        s.register("E0200", c -> bills(s, c, OrderApi::giftCard));
        s.register("E0201", c -> detail(s, c, OrderApi::giftCard));
        // loan applications
        s.register("A3901", c -> bills(s, c, OrderApi::loan));
        s.register("A3902", c -> detail(s, c, OrderApi::loan));

        // the recharge amounts of a phone recharge product type
        s.register("B8503", c -> {
            c.user();
            JsonArray list = new JsonArray();
            for (JsonObject p : s.store().where("phoneproducts", "productType", c.str("productType"))) {
                list.add(p.deepCopy());
            }
            JsonObject res = new JsonObject();
            res.add("list", list);
            return res;
        });
        // a phone recharge: an order of the chosen amount for the number, to pay by QR code
        s.register("B8500", c -> {
            c.user();
            if (!c.str("phoneno").matches("1\\d{10}")) {
                throw ApiError.fail("手机号码有误");
            }
            JsonObject product;
            try {
                product = s.store().find("phoneproducts", "proid", c.str("proid"));
            } catch (ApiError e) {
                throw ApiError.fail("请选择充值面额");
            }
            String type = c.str("productType").isEmpty() ? Store.str(product, "productType") : c.str("productType");
            JsonObject order = s.store().newOrder(c, type, Store.str(product, "amount"));
            order.addProperty("phoneno", c.str("phoneno"));
            order.addProperty("proid", Store.str(product, "proid"));
            if (!c.str("channel_code").isEmpty()) {
                order.addProperty("channel_code", c.str("channel_code"));
            }
            return order.deepCopy();
        });
    }

    /**
     * One page of the user's orders of the business type asked for (of the code's own business types when
     * none is asked for), newest first, as billList: [{list: [...]}] (no group when the page is empty).
     */
    private static JsonObject bills(BackendServer s, Call c, Consumer<JsonObject> view) throws ApiError {
        return bills(s, c, "orders", view);
    }

    /** The same from another table of the user's orders, whose rows carry their own id. */
    private static JsonObject bills(BackendServer s, Call c, String table, Consumer<JsonObject> view) throws ApiError {
        String user = c.user();
        List<String> types = new ArrayList<>();
        if (!c.str("businessType").isEmpty()) {
            types.add(c.str("businessType"));
        } else {
            for (JsonObject t : s.store().where("ordertypes", "orderStatus", c.code)) {
                types.add(Store.str(t, "businessType"));
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : s.store().where(table, "loginName", user)) {
            // a business's opening fee (A3701) is no order of that business
            if (types.contains(Store.str(o, "businessType")) && !o.has("openFee")) {
                rows.add(o);
            }
        }
        rows.sort(Comparator.comparing((JsonObject o) -> Store.str(o, "createTime")).reversed());
        JsonArray page = Store.page(rows, c.str("pageNum"), c.str("pageSize"));
        JsonArray bills = new JsonArray();
        if (page.size() > 0) {
            for (int i = 0; i < page.size(); i++) {
                JsonObject o = page.get(i).getAsJsonObject();
                if (o.has("orderId")) {
                    o.add("id", o.get("orderId"));
                }
                view.accept(o);
            }
            JsonObject group = new JsonObject();
            group.add("list", page);
            bills.add(group);
        }
        JsonObject res = new JsonObject();
        res.add("billList", bills);
        return res;
    }

    /** One of the user's orders by its id. */
    private static JsonObject detail(BackendServer s, Call c, Consumer<JsonObject> view) throws ApiError {
        JsonObject o = s.store().find("orders", "orderId", c.str("id"));
        if (!Store.str(o, "loginName").equals(c.user()) || o.has("openFee")) {
            throw ApiError.fail("记录不存在");
        }
        o = o.deepCopy();
        o.add("id", o.get("orderId"));
        view.accept(o);
        return o;
    }

    /** A card order: the customer's application date as entered (B0200), else the order's date. */
    private static void card(JsonObject o) {
        if (Store.str(o, "applyTime").isEmpty()) {
            o.add("applyTime", o.get("createTime"));
        }
    }

    private static void phone(JsonObject o) {
        o.add("orderid", o.get("orderId"));
        o.add("rechargeTime", o.get("createTime"));
        o.add("cardnum", o.get("money"));
        o.add("gameState", o.get("state"));
        o.addProperty("retainage", less(o, "cardMoney"));
    }

    private static void traffic(JsonObject o) {
        // the app reads orderId as orderid too: the row names its order number alone (as ViolationApi does)
        o.remove("orderId");
        o.add("orderid", o.get("orderNum"));
        o.add("configtime", o.get("createTime"));
        o.add("total", o.get("money"));
        o.addProperty("state", trafficState(o));
    }

    /**
     * The label of a traffic order's state code (also the agency's answer, ViolationApi); an order without
     * a code of its own is given one by its payment: new (0) until paid (3).
     */
    static String trafficState(JsonObject o) {
        if (Store.str(o, "statecode").isEmpty()) {
            o.addProperty("statecode", Store.str(o, "state").equals("4") ? "3" : "0");
        }
        for (String[] label : TRAFFIC_STATES) {
            if (label[0].equals(Store.str(o, "statecode"))) {
                return label[1];
            }
        }
        return Store.str(o, "state");
    }

    private static void oil(JsonObject o) {
        o.add("orderid", o.get("orderId"));
        o.add("configtime", o.get("createTime"));
        o.add("amount", o.get("money"));
        o.add("gameState", o.get("state"));
        o.addProperty("actualMoney", less(o, "cardMoney"));
    }

    private static void receipt(Call c, JsonObject o) {
        o.add("orderid", o.get("orderId"));
        o.add("payorder", o.get("orderNum"));
        o.add("paytime", o.get("createTime"));
        o.add("paymoney", o.get("money"));
        o.add("payType", o.get("channel_code"));
        o.addProperty("money", less(o, "poundate"));
        if (Store.str(o, "payurl").startsWith("/")) {
            o.addProperty("payurl", c.url(Store.str(o, "payurl")));
        }
    }

    private static void giftCard(JsonObject o) {
        o.add("userorderid", o.get("orderNum"));
        o.add("productname", o.get("productName"));
        o.add("buydate", o.get("createTime"));
        o.add("states", o.get("state"));
        o.add("totalmoney", o.get("money"));
        o.add("buynum", o.get("num"));
    }

    private static void loan(JsonObject o) {
        o.add("applicationTime", o.get("createTime"));
        o.add("loadMoney", o.get("money"));
        o.add("loadState", o.get("state"));
    }

    /** The order's money less the named amount (a coupon, a fee), 0 when it has none. */
    private static String less(JsonObject o, String key) {
        BigDecimal money = new BigDecimal(Store.str(o, "money").isEmpty() ? "0" : Store.str(o, "money"));
        String minus = Store.str(o, key);
        return money.subtract(new BigDecimal(minus.isEmpty() ? "0" : minus)).toString();
    }
}

// Part of the backend stand-in (see BackendServer): gift cards and the pay state of QR-code orders.
package backend;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

final class GiftCardApi {
    private GiftCardApi() {
    }

    static void register(BackendServer s) {
        // gift cards of a business type whose name holds the key words, a page at a time
        s.register("E0300", c -> {
            c.user();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject card : s.store().where("giftcards", "businessType", c.str("businessType"))) {
                if (Store.str(card, "productName").contains(c.str("name"))) {
                    rows.add(card);
                }
            }
            JsonObject res = new JsonObject();
            res.add("list", Store.page(rows, c.str("pageNum"), c.str("pageSize")));
            return res;
        });
        // buying gift cards: an order of num cards at the card's price, to pay by QR code
        s.register("E0301", c -> {
            JsonObject card = s.store().find("giftcards", "productId", c.str("productId"));
            int num;
            try {
                num = Integer.parseInt(c.str("num"));
            } catch (NumberFormatException e) {
                throw ApiError.fail("购买数量有误");
            }
            if (num < 1) {
                throw ApiError.fail("购买数量有误");
            }
            String total = new BigDecimal(Store.str(card, "realValue")).multiply(BigDecimal.valueOf(num)).toString();
            JsonObject order = s.store().newOrder(c, Store.str(card, "businessType"), total);
            order.addProperty("productId", Store.str(card, "productId"));
            order.addProperty("productName", Store.str(card, "productName"));
            order.addProperty("num", String.valueOf(num));
            order.addProperty("telephone", c.str("telephone"));
            order.addProperty("channel_code", c.str("channel_code").isEmpty() ? "WXPAY" : c.str("channel_code"));
            return order.deepCopy();
        });
        // the pay state of an order: 1-3 paying, 4 paid, 5 failed
        s.register("A3602", c -> {
            c.user();
            JsonObject order = s.store().find("orders", "orderId", c.str("orderId"));
            JsonObject res = new JsonObject();
            res.addProperty("state", Store.str(order, "state"));
            return res;
        });
    }
}

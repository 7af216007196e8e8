// Part of the backend stand-in (see BackendServer): traffic violations: query, agency payment, capture upload.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.Base64;
import java.util.List;

final class ViolationApi {
    /** The violation agency's screens check this code for success. */
    private static final String AGENCY_OK = "200";
    /** The business type of traffic fine orders (the order list's 违章 tab). */
    private static final String AGENCY_BUSINESS = "108";

    private ViolationApi() {
    }

    static void register(BackendServer s) {
        // violations of a car: with a region, the query screen's list (agency answer) of that car in that
        // city; without, the records screen's list of the car asked for, or of all the user's cars
        s.register("C0500", c -> {
            String user = c.user();
            JsonObject res = new JsonObject();
            JsonArray list = new JsonArray();
            if (!c.request.has("province")) {
                List<JsonObject> cars = c.str("carNo").isEmpty() ? s.store().where("cars", "loginName", user) : List.of(car(s, c));
                for (JsonObject car : cars) {
                    for (JsonObject v : s.store().where("violations", "carNo", Store.str(car, "carNo"))) {
                        JsonObject row = new JsonObject();
                        row.addProperty("violationTime", Store.str(v, "time"));
                        row.addProperty("violationAddr", Store.str(v, "area"));
                        row.addProperty("violationDetail", Store.str(v, "act"));
                        row.addProperty("fen", Store.str(v, "fen"));
                        row.addProperty("lateFees", Store.str(v, "zhinajin"));
                        row.addProperty("dealFlag", Store.str(v, "handled"));
                        list.add(row);
                    }
                }
                res.add("list", list);
                return res;
            }
            JsonObject car = car(s, c);
            BigDecimal money = BigDecimal.ZERO;
            int fen = 0;
            for (JsonObject v : s.store().where("violations", "carNo", Store.str(car, "carNo"))) {
                if (Store.str(v, "province").equals(c.str("province")) && Store.str(v, "city").equals(c.str("city"))) {
                    JsonObject row = new JsonObject();
                    for (String key : new String[]{"time", "carNo", "city", "act", "fen", "area", "handled", "money", "illegalID"}) {
                        row.addProperty(key, Store.str(v, key));
                    }
                    list.add(row);
                    // a violation without a fine amount adds nothing to the total
                    money = money.add(new BigDecimal(Store.str(v, "money").isEmpty() ? "0" : Store.str(v, "money")));
                    fen += Integer.parseInt(Store.str(v, "fen"));
                }
            }
            c.okCode = AGENCY_OK;
            res.addProperty("length", String.valueOf(list.size()));
            res.addProperty("totalMoney", money.toPlainString());
            res.addProperty("totalFen", String.valueOf(fen));
            res.add("list", list);
            return res;
        });
        // the agency's quote for one violation: only camera-captured violations, not yet handled
        s.register("C0550", c -> {
            c.user();
            JsonObject v = violation(s, c);
            JsonObject res = new JsonObject();
            res.addProperty("serviceFee", Store.str(v, "serviceFee"));
            res.addProperty("zhinajin", Store.str(v, "zhinajin"));
            res.addProperty("recordId", Store.str(v, "recordId"));
            res.addProperty("camViolationid", Store.str(v, "camViolationid"));
            res.addProperty("money", Store.str(v, "money"));
            c.okCode = AGENCY_OK;
            return res;
        });
        // an agency order for the quoted violation and its contact, to pay by QR code (posted without a
        // session: the order is the car owner's); it is an order of the traffic fines business
        s.register("C0520", c -> {
            JsonObject v = violation(s, c);
            if (!Store.str(v, "recordId").equals(c.str("recordIds"))) {
                throw ApiError.fail("代缴记录不存在");
            }
            String owner = "";
            for (JsonObject car : s.store().where("cars", "carNo", Store.str(v, "carNo"))) {
                owner = Store.str(car, "loginName");
            }
            BigDecimal total = new BigDecimal(Store.str(v, "money")).add(new BigDecimal(Store.str(v, "serviceFee")))
                    .add(new BigDecimal(Store.str(v, "zhinajin")));
            JsonObject order = s.store().newOrder(c, owner, AGENCY_BUSINESS, total.toPlainString());
            String id = Store.str(order, "orderId");
            order.addProperty("orderNum", "JT" + id);
            order.addProperty("userOrderId", "U" + id);
            order.addProperty("carno", Store.str(v, "carNo"));
            order.addProperty("illegalId", Store.str(v, "illegalID"));
            order.addProperty("contactName", c.str("contactName"));
            order.addProperty("tel", c.str("tel"));
            order.addProperty("behavior", Store.str(v, "act"));
            order.addProperty("address", Store.str(v, "area"));
            order.addProperty("finemony", Store.str(v, "money"));
            order.addProperty("deductpoint", Store.str(v, "fen"));
            order.addProperty("servicefee", Store.str(v, "serviceFee"));
            order.addProperty("zhinajin", Store.str(v, "zhinajin"));
            order.addProperty("imageState", "0");
            order.addProperty("filetype", Store.str(v, "filetype"));
            JsonObject row = new JsonObject();
            row.addProperty("id", id);
            row.addProperty("orderid", Store.str(order, "orderNum"));
            row.addProperty("userOrderId", Store.str(order, "userOrderId"));
            row.addProperty("total", Store.str(order, "money"));
            JsonArray list = new JsonArray();
            list.add(row);
            JsonObject res = new JsonObject();
            res.add("list", list);
            c.okCode = AGENCY_OK;
            return res;
        });
        // paying an agency order: its total by its QR code (posted without a session)
        s.register("C0530", c -> {
            JsonObject order = agencyOrder(s, c);
            if (c.str("total").isEmpty() || new BigDecimal(Store.str(order, "money")).compareTo(new BigDecimal(c.str("total"))) != 0) {
                throw ApiError.fail("订单金额有误");
            }
            JsonObject res = new JsonObject();
            res.addProperty("QRcodeURL", Store.str(order, "QRcodeURL"));
            res.addProperty("orderId", Store.str(order, "orderId"));
            c.okCode = AGENCY_OK;
            return res;
        });
        // the papers of an agency order: "flag-base64" items, kept as images under /app_cyy/
        s.register("C0560", c -> {
            JsonObject order = order(s, c);
            JsonArray list = new JsonArray();
            List<String> types = List.of(Store.str(order, "filetype").split(","));
            for (String item : c.str("files").split(",")) {
                String[] fb = item.split("-", 2);
                if (fb.length < 2 || !types.contains(fb[0])) {
                    throw ApiError.fail("资料类型有误");
                }
                String path = "upload/violation/" + Store.str(order, "orderId") + "/" + fb[0] + ".jpg";
                s.store().putFile("/app_cyy/" + path, Base64.getMimeDecoder().decode(fb[1]));
                JsonObject row = new JsonObject();
                row.addProperty("filetype", fb[0]);
                row.addProperty("imageUrl", path);
                list.add(row);
            }
            order.add("files", list);
            order.addProperty("imageState", "1");
            order.addProperty("statecode", "1");
            JsonObject res = new JsonObject();
            res.add("list", list);
            c.okCode = AGENCY_OK;
            return res;
        });
        // an agency order's state after its papers
        s.register("C0540", c -> {
            JsonObject order = order(s, c);
            JsonObject res = new JsonObject();
            res.addProperty("orderId", Store.str(order, "orderNum"));
            res.addProperty("userOrderId", Store.str(order, "userOrderId"));
            res.addProperty("total", Store.str(order, "money"));
            res.addProperty("state", OrderApi.trafficState(order.deepCopy()));
            c.okCode = AGENCY_OK;
            return res;
        });
    }

    /** The car asked for: its type and the last six characters of its frame and engine numbers must match. */
    private static JsonObject car(BackendServer s, Call c) throws ApiError {
        for (JsonObject car : s.store().where("cars", "carNo", c.str("carNo"))) {
            if (Store.str(car, "carType").equals(c.str("carType")) && c.str("frameNo").length() == 6
                    && Store.str(car, "frameNo").endsWith(c.str("frameNo")) && c.str("engineNo").length() == 6
                    && Store.str(car, "engineNo").endsWith(c.str("engineNo"))) {
                return car;
            }
        }
        throw ApiError.fail("车辆信息有误，请核对后重新查询");
    }

    /** The violation of the request's car that the agency can pay. */
    private static JsonObject violation(BackendServer s, Call c) throws ApiError {
        JsonObject v = s.store().find("violations", "illegalID", c.str("illegalID"));
        if (!Store.str(v, "carNo").equals(c.str("carNo"))) {
            throw ApiError.fail("记录不存在");
        }
        if (Store.str(v, "handled").equals("1")) {
            throw ApiError.fail("该违章已处理");
        }
        if (Store.str(v, "camViolationid").isEmpty() || (c.request.has("camViolationid")
                && !Store.str(v, "camViolationid").equals(c.str("camViolationid")))) {
            throw ApiError.fail("该违章非电子眼抓拍，暂不支持代缴");
        }
        return v;
    }

    /** The agency order of the request (its id and userOrderId) in the orders table. */
    private static JsonObject agencyOrder(BackendServer s, Call c) throws ApiError {
        JsonObject order = s.store().find("orders", "orderId", c.str("id"));
        if (c.str("userOrderId").isEmpty() || !Store.str(order, "userOrderId").equals(c.str("userOrderId"))) {
            throw ApiError.fail("订单不存在");
        }
        return order;
    }

    /** The user's agency order of the request. */
    private static JsonObject order(BackendServer s, Call c) throws ApiError {
        JsonObject order = agencyOrder(s, c);
        if (!Store.str(order, "loginName").equals(c.user())) {
            throw ApiError.fail("记录不存在");
        }
        return order;
    }
}

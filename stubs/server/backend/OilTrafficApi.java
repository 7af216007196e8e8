// Part of the backend stand-in (see BackendServer): regions, oil stations and oil cards, traffic limits, parking.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class OilTrafficApi {
    private static final String[] WEEK = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};

    private OilTrafficApi() {
    }

    static void register(BackendServer s) {
        // provinces, in the order of the regions table
        s.register("C2000", c -> {
            JsonArray list = new JsonArray();
            List<String> seen = new ArrayList<>();
            for (JsonObject row : s.store().table("regions")) {
                String province = Store.str(row, "province");
                if (!seen.contains(province)) {
                    seen.add(province);
                    JsonObject p = new JsonObject();
                    p.addProperty("province", province);
                    list.add(p);
                }
            }
            JsonObject res = new JsonObject();
            res.add("provincelist", list);
            return res;
        });
        // the cities of a province (none for an unknown one)
        s.register("C2001", c -> {
            JsonArray list = new JsonArray();
            for (JsonObject row : s.store().table("regions")) {
                if (Store.str(row, "province").equals(c.str("province"))) {
                    JsonObject city = new JsonObject();
                    city.addProperty("city", Store.str(row, "city"));
                    list.add(city);
                }
            }
            JsonObject res = new JsonObject();
            res.add("citylist", list);
            return res;
        });
        // stations of a city whose name, brand or address holds the key words, 10 a page
        s.register("D7001", c -> {
            List<JsonObject> rows = new ArrayList<>();
            String words = c.str("keywords");
            for (JsonObject st : s.store().table("oilstations")) {
                if (Store.str(st, "city").equals(c.str("city")) && (Store.str(st, "name").contains(words)
                        || Store.str(st, "brandname").contains(words) || Store.str(st, "address").contains(words))) {
                    rows.add(st);
                }
            }
            return stations(rows, c.str("page"));
        });
        // stations within r metres of the given point, nearest first, 10 a page
        s.register("D7002", c -> {
            double[] at = point(c.str("lat"), c.str("lon"));
            double r = number(c.str("r"), 3000);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject st : s.store().table("oilstations")) {
                if (distance(at, st, "lat", "lon") <= r) {
                    rows.add(st);
                }
            }
            rows.sort(Comparator.comparingDouble(st -> distance(at, st, "lat", "lon")));
            return stations(rows, c.str("page"));
        });
        // the values of oil cards: 中石化 (chargeType 1) and 中石油 (2)
        s.register("C1003", c -> {
            JsonObject res = new JsonObject();
            res.add("shihuaList", cardValues(s, "1"));
            res.add("shiyouList", cardValues(s, "2"));
            return res;
        });
        // an oil card recharge: an order at the chosen value, to pay by QR code
        s.register("C1000", c -> {
            c.user();
            JsonObject product;
            try {
                product = s.store().find("oilcards", "proid", c.str("proid"));
            } catch (ApiError e) {
                throw ApiError.fail("请选择充值金额");
            }
            if (!Store.str(product, "chargeType").equals(c.str("chargeType"))) {
                throw ApiError.fail("请选择充值金额");
            }
            // 中石化 cards: 19 digits from 100011; 中石油 cards: 16 digits from 9
            String card = c.str("game_userid");
            if (!card.matches(c.str("chargeType").equals("1") ? "100011\\d{13}" : "9\\d{15}")) {
                throw ApiError.fail("加油卡卡号有误");
            }
            int num;
            try {
                num = Integer.parseInt(c.str("cardnum"));
            } catch (NumberFormatException e) {
                num = 0;
            }
            if (num < 1) {
                throw ApiError.fail("充值数量有误");
            }
            String amount = Store.str(product, "amount");
            String total = new BigDecimal(amount).multiply(BigDecimal.valueOf(num)).toString();
            // the order under the names that the oil card orders' list and detail read (OrderApi)
            JsonObject order = s.store().newOrder(c, c.str("productType"), total);
            order.addProperty("proid", Store.str(product, "proid"));
            order.addProperty("unitPrice", amount);
            order.addProperty("num", String.valueOf(num));
            order.addProperty("chargetype", c.str("chargeType"));
            order.addProperty("cardname", c.str("chargeType").equals("1") ? "中石化加油卡" : "中石油加油卡");
            order.addProperty("gameUserid", card);
            order.addProperty("gascardname", c.str("gasCardName"));
            order.addProperty("gascardtel", c.str("gasCardTel"));
            order.addProperty("channel_code", c.str("channel_code").isEmpty() ? "WXPAY" : c.str("channel_code"));
            JsonObject res = new JsonObject();
            res.addProperty("orderId", Store.str(order, "orderId"));
            res.addProperty("QRcodeURL", Store.str(order, "QRcodeURL"));
            res.addProperty("channel_code", Store.str(order, "channel_code"));
            return res;
        });
        // the cities with traffic limits
        s.register("C0900", c -> {
            JsonArray list = new JsonArray();
            for (JsonObject row : s.store().table("limitcities")) {
                JsonObject city = new JsonObject();
                city.addProperty("city", Store.str(row, "city"));
                city.addProperty("cityname", Store.str(row, "cityname"));
                list.add(city);
            }
            JsonObject res = new JsonObject();
            res.addProperty("error_code", "0");
            res.add("result", list);
            return res;
        });
        // a city's limits on day type (1 today, 2 tomorrow, ...): answered bare, as the limit service gives it
        s.register("C0910", c -> {
            JsonObject city;
            try {
                city = s.store().find("limitcities", "city", c.str("city"));
            } catch (ApiError e) {
                throw ApiError.fail("暂无该城市的限行信息");
            }
            LocalDate day = LocalDate.now().plusDays((long) number(c.str("type"), 1) - 1);
            int weekday = day.getDayOfWeek().getValue();
            JsonObject rows = city.getAsJsonObject("weekdays");
            JsonArray tails = rows.has(String.valueOf(weekday)) ? rows.getAsJsonArray(String.valueOf(weekday)) : new JsonArray();
            JsonObject result = new JsonObject();
            result.addProperty("date", day.toString());
            result.addProperty("week", WEEK[weekday - 1]);
            result.addProperty("cityname", Store.str(city, "cityname"));
            result.addProperty("remarks", Store.str(city, "remarks"));
            result.addProperty("fine", Store.str(city, "fine"));
            result.addProperty("isxianxing", tails.size() > 0 ? "1" : "0");
            result.add("xxweihao", tails.deepCopy());
            result.addProperty("holiday", "");
            result.add("des", city.get("des").deepCopy());
            JsonObject res = new JsonObject();
            res.addProperty("error_code", "0");
            res.addProperty("reason", "查询成功");
            res.add("result", result);
            c.bare = true;
            return res;
        });
        // parks around the point: category TCCFL, type TCCLX, within JLCX metres, with free spaces when
        // SDXX is 1, nearest first when JLPX is 1 (posted without a session)
        s.register("C0800", c -> {
            double[] at = point(c.str("latitude"), c.str("longitude"));
            double within = number(c.str("JLCX"), 3000);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject park : s.store().table("parks")) {
                if (Store.str(park, "TCCFL").equals(c.str("TCCFL")) && Store.str(park, "TCCLX").equals(c.str("TCCLX"))
                        && distance(at, park, "lat", "lng") <= within
                        && !(c.str("SDXX").equals("1") && number(Store.str(park, "KCW"), 0) < 1)) {
                    rows.add(park);
                }
            }
            if (c.str("JLPX").equals("1")) {
                rows.sort(Comparator.comparingDouble(p -> distance(at, p, "lat", "lng")));
            }
            JsonArray result = new JsonArray();
            for (JsonObject park : rows) {
                JsonObject p = new JsonObject();
                for (String key : new String[]{"CCMC", "CCFL", "CCDZ", "KCW", "ZCW"}) {
                    p.addProperty(key, Store.str(park, key));
                }
                p.addProperty("mine", String.valueOf(Math.round(distance(at, park, "lat", "lng"))));
                result.add(p);
            }
            JsonObject res = new JsonObject();
            res.add("result", result);
            return res;
        });
    }

    private static JsonObject stations(List<JsonObject> rows, String page) {
        JsonArray data = new JsonArray();
        for (com.google.gson.JsonElement e : Store.page(rows, page, "10")) {
            JsonObject st = e.getAsJsonObject();
            st.remove("city");
            data.add(st);
        }
        JsonObject res = new JsonObject();
        res.add("data", data);
        return res;
    }

    private static JsonArray cardValues(BackendServer s, String chargeType) {
        JsonArray list = new JsonArray();
        for (JsonObject row : s.store().where("oilcards", "chargeType", chargeType)) {
            JsonObject v = new JsonObject();
            v.addProperty("proid", Store.str(row, "proid"));
            v.addProperty("amount", Store.str(row, "amount"));
            list.add(v);
        }
        return list;
    }

    /** The user's position from the request; without one the search cannot be made. */
    private static double[] point(String lat, String lng) throws ApiError {
        try {
            return new double[]{Double.parseDouble(lat), Double.parseDouble(lng)};
        } catch (NumberFormatException e) {
            throw ApiError.fail("未获取到您的位置，请开启定位后再试");
        }
    }

    private static double number(String s, double otherwise) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** Metres between the point and a row's position (great-circle distance). */
    private static double distance(double[] at, JsonObject row, String latKey, String lngKey) {
        double lat1 = Math.toRadians(at[0]);
        double lat2 = Math.toRadians(number(Store.str(row, latKey), 0));
        double a = lat1 - lat2;
        double b = Math.toRadians(at[1]) - Math.toRadians(number(Store.str(row, lngKey), 0));
        return 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(b / 2), 2))) * 6378137;
    }
}

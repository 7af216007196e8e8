// Part of the backend stand-in (see BackendServer): my info and the real-name check, the settlement card,
// the card package, profit reports, invitations, system messages and feedback.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ProfileApi {
    private static final String[] INFO_KEYS = {"legalPerson", "idNum", "headquartersName", "branchName",
            "settleAccount", "settleCard", "mobile", "integral", "inviteCode", "agentName", "legalPhone"};

    private ProfileApi() {
    }

    static void register(BackendServer s) {
        Store st = s.store();
        // my info: the real-name data, the balance and my agent accounts with their unused cards
        s.register("A0801", c -> {
            JsonObject row = info(st, c.user());
            JsonObject res = new JsonObject();
            for (String key : INFO_KEYS) {
                res.addProperty(key, Store.str(row, key));
            }
            res.addProperty("verifyState", Store.str(row, "verifyState"));
            // the region as the city picker shows it: province and city names
            res.addProperty("standby2", Store.str(row, "standby2").isEmpty() ? ""
                    : areaName(st, Store.str(row, "standby2")) + areaName(st, Store.str(row, "standby1")));
            BigDecimal all = BigDecimal.ZERO.setScale(2);
            JsonArray list = new JsonArray();
            for (JsonElement e : row.getAsJsonArray("agents")) {
                JsonObject agent = e.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.addProperty("businessType", Store.str(agent, "businessType"));
                item.addProperty("typeName", Store.str(agent, "typeName"));
                item.addProperty("agentNum", Store.str(agent, "agentNum"));
                item.addProperty("balance", Store.str(agent, "balance"));
                int unused = 0;
                for (JsonObject card : st.where("cardpackage", "agentNum", Store.str(agent, "agentNum"))) {
                    unused += Store.str(card, "useState").equals("0") ? 1 : 0;
                }
                item.addProperty("couponSize", String.valueOf(unused));
                all = all.add(new BigDecimal(Store.str(agent, "balance")));
                list.add(item);
            }
            res.addProperty("allBanlace", all.toString());
            res.add("list", list);
            return res;
        });
        // the head banks for the settlement card
        s.register("B0500", c -> {
            JsonObject res = new JsonObject();
            res.add("list", Store.page(st.table("settlebanks"), "1", "1000"));
            return res;
        });
        // the branches of a head bank in a city (region code); the screens read them at the top level
        s.register("B0301", c -> {
            JsonArray data = new JsonArray();
            for (JsonObject b : st.where("bankbranches", "city", c.str("citycode"))) {
                if (Store.str(b, "bankCode").equals(c.str("mainbank"))) {
                    data.add(b.deepCopy());
                }
            }
            c.top.add("data", data);
            JsonObject res = new JsonObject();
            res.addProperty("code", "0000");
            return res;
        });
        // the real-name check (verifyState 1) and the change of the settlement card (verifyState 2)
        s.register("A1300", c -> {
            String user = c.user();
            for (String key : new String[] {"legalPerson", "idNum", "standby1", "standby2", "headquartersName",
                    "branchName", "settleCard", "mobile"}) {
                if (c.str(key).isEmpty()) {
                    throw ApiError.fail("请填写完整的结算信息");
                }
            }
            JsonObject row = info(st, user);
            boolean verified = Store.str(row, "verifyState").equals("2");
            if (c.str("verifyState").equals("2")) {
                if (!verified) {
                    throw ApiError.fail("您未实名认证");
                }
                if (!c.str("legalPerson").equals(Store.str(row, "legalPerson")) || !c.str("idNum").equals(Store.str(row, "idNum"))) {
                    throw ApiError.fail("持卡人信息与实名信息不符");
                }
            } else {
                if (verified) {
                    throw ApiError.fail("您已实名认证");
                }
                for (JsonObject other : st.where("myinfo", "idNum", c.str("idNum"))) {
                    if (Store.str(other, "verifyState").equals("2")) {
                        throw ApiError.fail("该身份证号已被认证");
                    }
                }
            }
            // the branch must be one of the head bank's in the chosen city
            boolean branchOk = false;
            for (JsonObject b : st.where("bankbranches", "alliedBankCode", c.str("langLasalle"))) {
                for (JsonObject bank : st.where("settlebanks", "bankid", Store.str(b, "bankCode"))) {
                    branchOk |= !c.str("langLasalle").isEmpty() && Store.str(bank, "bankname").equals(c.str("headquartersName"))
                            && Store.str(b, "city").equals(c.str("standby1")) && Store.str(b, "name").equals(c.str("branchName"));
                }
            }
            if (!branchOk) {
                throw ApiError.fail("开户支行有误");
            }
            for (String key : new String[] {"legalPerson", "idNum", "standby1", "standby2", "headquartersName",
                    "branchName", "langLasalle", "settleCard", "mobile", "settleAccount"}) {
                if (!c.str(key).isEmpty()) {
                    row.addProperty(key, c.str(key));
                }
            }
            c.top.addProperty("msg", verified ? "结算卡变更成功" : "实名认证成功");
            row.addProperty("verifyState", "2");
            save(st, row);
            return new JsonObject();
        });
        // the card package of one of my agent accounts: unused (0) or used (1) cards, a page at a time
        s.register("A2100", c -> {
            List<JsonObject> rows = new ArrayList<>();
            if (agent(info(st, c.user()), c.str("agentNum")) != null) {
                for (JsonObject card : st.where("cardpackage", "agentNum", c.str("agentNum"))) {
                    if (Store.str(card, "businessType").equals(c.str("businessType"))
                            && (c.str("useState").isEmpty() || Store.str(card, "useState").equals(c.str("useState")))) {
                        rows.add(card);
                    }
                }
            }
            JsonObject res = new JsonObject();
            res.add("list", Store.page(rows, c.str("pageNum"), c.str("pageSize")));
            return res;
        });
        // profit sharing by month (bank settlements)
        s.register("A3811", c -> {
            Map<String, List<JsonObject>> months = group(bills(st, c, "bank"), 7);
            List<JsonObject> rows = new ArrayList<>();
            for (Map.Entry<String, List<JsonObject>> m : months.entrySet()) {
                JsonObject row = new JsonObject();
                row.addProperty("id", m.getKey());
                row.addProperty("profitTime", m.getKey());
                row.addProperty("profitMoney", sum(m.getValue(), "profitAmount"));
                rows.add(row);
            }
            return billList(Store.page(rows, c.str("pageNum"), c.str("pageSize")));
        });
        // the bank settlements of one month (the id of A3811's row)
        s.register("A3812", c -> {
            JsonArray list = new JsonArray();
            for (JsonObject b : bills(st, c, "bank")) {
                if (Store.str(b, "time").startsWith(c.str("id") + "-")) {
                    JsonObject row = new JsonObject();
                    row.addProperty("profitTime", Store.str(b, "time"));
                    row.addProperty("profitOrder", Store.str(b, "orderid"));
                    row.addProperty("inMoney", Store.str(b, "inMoney"));
                    row.addProperty("outMoney", Store.str(b, "outMoney"));
                    row.addProperty("profitMoney", Store.str(b, "profitAmount"));
                    row.addProperty("amount", Store.str(b, "amount"));
                    list.add(row);
                }
            }
            return billList(list);
        });
        // profit sharing of QR-code payments by day, Alipay and WeChat apart, with this month's and all totals
        s.register("A3801", c -> {
            List<JsonObject> qr = bills(st, c, "qr");
            List<JsonObject> rows = new ArrayList<>();
            for (Map.Entry<String, List<JsonObject>> d : group(qr, 10).entrySet()) {
                JsonObject row = new JsonObject();
                row.addProperty("id", d.getKey());
                row.addProperty("rechargeTime", d.getKey());
                row.addProperty("ZFBamount", sum(payType(d.getValue(), "ALIPAY"), "profitAmount"));
                row.addProperty("WXamount", sum(payType(d.getValue(), "WXPAY"), "profitAmount"));
                rows.add(row);
            }
            List<JsonObject> month = group(qr, 7).get(new SimpleDateFormat("yyyy-MM").format(new Date()));
            month = month == null ? new ArrayList<>() : month;
            JsonObject res = billList(Store.page(rows, c.str("pageNum"), c.str("pageSize")));
            res.addProperty("mFenrun", sum(month, "profitAmount"));
            res.addProperty("mTurnover", sum(month, "amount"));
            res.addProperty("cFenrun", sum(qr, "profitAmount"));
            res.addProperty("cTurnover", sum(qr, "amount"));
            return res;
        });
        // the QR-code payments of one day (payTime) and one pay type
        s.register("A3802", c -> {
            JsonArray list = new JsonArray();
            for (JsonObject b : payType(bills(st, c, "qr"), c.str("payType"))) {
                if (Store.str(b, "time").startsWith(c.str("payTime"))) {
                    JsonObject row = new JsonObject();
                    row.addProperty("time", Store.str(b, "time"));
                    row.addProperty("orderid", Store.str(b, "orderid"));
                    row.addProperty("payType", Store.str(b, "payType"));
                    row.addProperty("amount", Store.str(b, "amount"));
                    row.addProperty("profitAmount", Store.str(b, "profitAmount"));
                    list.add(row);
                }
            }
            return billList(list);
        });
        // profit sharing of recharges, one row each
        s.register("A3831", c -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject b : bills(st, c, "recharge")) {
                JsonObject row = new JsonObject();
                row.addProperty("id", Store.str(b, "orderid"));
                row.addProperty("rechargeTime", Store.str(b, "time"));
                row.addProperty("profitAmount", Store.str(b, "profitAmount"));
                row.addProperty("payType", Store.str(b, "payType"));
                rows.add(row);
            }
            return billList(Store.page(rows, c.str("pageNum"), c.str("pageSize")));
        });
        // the business types that I have joined through an invitation code, and the others
        s.register("A1200", c -> {
            JsonObject row = info(st, c.user());
            JsonArray has = new JsonArray();
            JsonArray no = new JsonArray();
            for (JsonObject t : st.table("invitetypes")) {
                (business(row, Store.str(t, "code")) != null ? has : no).add(t.deepCopy());
            }
            JsonObject res = new JsonObject();
            res.add("hasTypeList", has);
            res.add("nohasTypeList", no);
            return res;
        });
        // joining a business type with another agent's invitation code: a new agent account of mine
        s.register("A1100", c -> {
            String user = c.user();
            JsonObject type = st.find("invitetypes", "code", c.str("typeCode"));
            JsonObject row = info(st, user);
            if (business(row, c.str("typeCode")) != null) {
                throw ApiError.fail("您已加入该业务");
            }
            String inviter = null;
            for (JsonObject u : st.table("users")) {
                if (Store.str(info(st, Store.str(u, "loginName")), "inviteCode").equalsIgnoreCase(c.str("inviteCode"))) {
                    inviter = Store.str(u, "loginName");
                }
            }
            if (inviter == null) {
                throw ApiError.fail("邀请码不存在");
            }
            if (inviter.equals(user)) {
                throw ApiError.fail("不能填写自己的邀请码");
            }
            JsonObject agent = new JsonObject();
            agent.addProperty("businessType", Store.str(type, "code"));
            agent.addProperty("typeName", Store.str(type, "type"));
            agent.addProperty("agentNum", "AG" + st.nextId());
            agent.addProperty("balance", "0.00");
            agent.addProperty("inviteCode", Store.str(info(st, inviter), "inviteCode"));
            row.getAsJsonArray("agents").add(agent);
            save(st, row);
            c.top.addProperty("msg", "邀请码提交成功");
            return new JsonObject();
        });
        // system messages for everyone and for me, newest first, a page at a time
        s.register("E0101", c -> {
            String user = c.user();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject m : st.table("sysmsgs")) {
                if (Store.str(m, "loginName").isEmpty() || Store.str(m, "loginName").equals(user)) {
                    JsonObject msg = m.deepCopy();
                    msg.addProperty("picurl", Store.str(m, "picurl").isEmpty() ? "" : c.url(Store.str(m, "picurl")));
                    rows.add(msg);
                }
            }
            return billList(Store.page(rows, c.str("pageNum"), c.str("pageSize")));
        });
        // feedback
        s.register("E0100", c -> {
            String user = c.user();
            if (c.str("opinon").trim().isEmpty()) {
                throw ApiError.fail("请填写您的意见");
            }
            JsonObject row = new JsonObject();
            row.addProperty("loginName", user);
            row.addProperty("opinon", c.str("opinon"));
            row.addProperty("createTime", Store.now());
            st.insert("feedback", row);
            c.top.addProperty("msg", "提交成功，感谢您的反馈");
            return new JsonObject();
        });
    }

    /**
     * My row in myinfo (the one place of the real-name state and the invite code, HomeMenuApi reads them
     * here too); a user without one is new: unverified, no agent accounts.
     */
    static JsonObject info(Store st, String loginName) {
        try {
            return st.find("myinfo", "loginName", loginName);
        } catch (ApiError e) {
            JsonObject row = new JsonObject();
            row.addProperty("loginName", loginName);
            row.addProperty("verifyState", "1");
            row.addProperty("integral", "0");
            row.addProperty("inviteCode", "YQ" + loginName.substring(Math.max(0, loginName.length() - 4)));
            row.add("agents", new JsonArray());
            return row;
        }
    }

    private static void save(Store st, JsonObject row) {
        if (!st.table("myinfo").contains(row)) {
            st.insert("myinfo", row);
        }
    }

    private static JsonObject agent(JsonObject row, String agentNum) {
        for (JsonElement e : row.getAsJsonArray("agents")) {
            if (Store.str(e.getAsJsonObject(), "agentNum").equals(agentNum)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject business(JsonObject row, String businessType) {
        for (JsonElement e : row.getAsJsonArray("agents")) {
            if (Store.str(e.getAsJsonObject(), "businessType").equals(businessType)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String areaName(Store st, String id) {
        try {
            return Store.str(st.find("areacodes", "id", id), "name");
        } catch (ApiError e) {
            return "";
        }
    }

    /** My profit bills of one kind, newest first; only a verified user shares profits. */
    private static List<JsonObject> bills(Store st, Call c, String kind) throws ApiError {
        if (!Store.str(info(st, c.user()), "verifyState").equals("2")) {
            throw new ApiError("A0902", "您还未实名认证，暂无分润");
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : st.where("profitbills", "loginName", c.user())) {
            if (Store.str(b, "kind").equals(kind)) {
                out.add(b);
            }
        }
        out.sort((a, b) -> Store.str(b, "time").compareTo(Store.str(a, "time")));
        return out;
    }

    /** Bills grouped by the first chars of their time (7: month, 10: day), in the bills' order. */
    private static Map<String, List<JsonObject>> group(List<JsonObject> bills, int chars) {
        Map<String, List<JsonObject>> out = new LinkedHashMap<>();
        for (JsonObject b : bills) {
            out.computeIfAbsent(Store.str(b, "time").substring(0, chars), k -> new ArrayList<>()).add(b);
        }
        return out;
    }

    private static List<JsonObject> payType(List<JsonObject> bills, String payType) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : bills) {
            if (Store.str(b, "payType").equals(payType)) {
                out.add(b);
            }
        }
        return out;
    }

    private static String sum(List<JsonObject> bills, String key) {
        BigDecimal total = BigDecimal.ZERO.setScale(2);
        for (JsonObject b : bills) {
            total = total.add(new BigDecimal(Store.str(b, key)));
        }
        return total.toString();
    }

    private static JsonObject billList(JsonArray list) {
        JsonObject res = new JsonObject();
        res.add("billList", list);
        return res;
    }
}

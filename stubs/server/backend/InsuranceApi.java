// Part of the backend stand-in (see BackendServer): car insurance, insurance services and news, province and city lists.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

final class InsuranceApi {
    /** The coverages an enquiry may carry, as the app names them. */
    private static final String[] RISKS = {"forceRisk", "TravelTax", "vehicleDamaged", "businessLiability", "stealRisk",
            "driverLiability", "fareLiability", "glassRisk", "disastersRisk", "scratchRisk", "wadeRisk", "facilityRisk",
            "repairRisk", "damageRisk", "compensationRisk", "comfortRisk", "cargoRisk"};
    /** The driving licence fields, as the app names them. */
    private static final String[] LICENCE = {"cardno", "vehicleType", "name", "address", "useCharacte", "vin", "enginePN",
            "model", "registerDate", "issueDate"};
    /** The photos an insured record needs: ID card both sides, driving licence both sides. */
    private static final String[] NEEDED_PHOTOS = {"12", "15", "22", "25"};

    private InsuranceApi() {
    }

    static void register(BackendServer s) {
        Store st = s.store();

        // personal info check: starts an application; a car on the register must match its owner
        s.register("C3100", c -> {
            String user = c.user();
            if (!c.str("cardno").matches("\\d{17}[\\dXx]")) {
                throw ApiError.fail("身份证号码格式不正确");
            }
            JsonObject car = registeredCar(st, c.str("carNum"));
            if (car != null && !(Store.str(car, "ownerName").equals(c.str("name"))
                    && Store.str(car, "idCard").equalsIgnoreCase(c.str("cardno")))) {
                throw ApiError.fail("车主姓名或身份证号与车辆登记信息不符");
            }
            JsonObject app = new JsonObject();
            app.addProperty("id", st.nextId());
            app.addProperty("loginName", user);
            app.addProperty("applicant", c.str("name"));
            app.addProperty("idCard", c.str("cardno"));
            app.addProperty("carNum", c.str("carNum"));
            JsonObject licence = car != null ? licenceOf(car) : licenceOf(null);
            licence.addProperty("cardno", c.str("carNum"));
            licence.addProperty("name", c.str("name"));
            app.add("licence", licence);
            st.insert("insurance_applications", app);
            JsonObject res = licence.deepCopy();
            res.addProperty("id", Store.str(app, "id"));
            return res;
        });
        // driving licence photo: kept, and read as the licence registered for the application's car
        s.register("C3101", c -> {
            JsonObject app = application(st, c);
            byte[] img = image(c.str("base64"));
            String path = "/insurance/licence/" + Store.str(app, "id") + "." + ext(c.str("ext"));
            st.putFile(path, img);
            app.addProperty("licenseUrl", path);
            JsonObject car = registeredCar(st, Store.str(app, "carNum"));
            JsonObject licence = licenceOf(car);
            if (car != null) {
                app.add("licence", licence.deepCopy());
            }
            licence.addProperty("id", Store.str(app, "id"));
            return licence;
        });
        // the driving licence details as the user confirmed or corrected them
        s.register("C0102", c -> {
            JsonObject app = application(st, c);
            if (c.str("cardno").isEmpty()) {
                throw ApiError.fail("请填写车牌号");
            }
            JsonObject licence = new JsonObject();
            for (String k : LICENCE) {
                licence.addProperty(k, c.str(k));
            }
            app.add("licence", licence);
            return new JsonObject();
        });
        // the insurers for a business type
        s.register("C0401", c -> {
            JsonArray list = new JsonArray();
            for (JsonObject row : st.where("insurance_companies", "businessType", c.str("businessType"))) {
                JsonObject o = new JsonObject();
                o.addProperty("channelName", Store.str(row, "channelName"));
                list.add(o);
            }
            JsonObject res = new JsonObject();
            res.add("list", list);
            return res;
        });
        // an enquiry: from an application (id) or from the enquiry form; a new record to be quoted
        s.register("C0100", c -> {
            String user = c.user();
            if (c.str("insureCompany").isEmpty()) {
                throw ApiError.fail("请选择投保公司");
            }
            JsonObject r = new JsonObject();
            String id = st.nextId();
            r.addProperty("id", id);
            r.addProperty("orderNum", "CX" + id);
            r.addProperty("loginName", user);
            r.addProperty("businessType", c.str("businessType").isEmpty() ? c.str("bstype") : c.str("businessType"));
            r.addProperty("state", "1");
            if (!c.str("id").isEmpty()) {
                JsonObject app = application(st, c);
                JsonObject l = app.getAsJsonObject("licence");
                r.addProperty("name", Store.str(app, "applicant"));
                r.addProperty("idCard", Store.str(app, "idCard"));
                r.addProperty("carNum", Store.str(l, "cardno"));
                r.addProperty("carType", Store.str(l, "vehicleType"));
                r.addProperty("carUser", Store.str(l, "name"));
                r.addProperty("carUseType", Store.str(l, "useCharacte"));
                r.addProperty("address", Store.str(l, "address"));
                r.addProperty("carBrand", Store.str(l, "model"));
                r.addProperty("carIdcode", Store.str(l, "vin"));
                r.addProperty("engineNum", Store.str(l, "enginePN"));
                r.addProperty("registerTime", Store.str(l, "registerDate"));
                r.addProperty("certificateTime", Store.str(l, "issueDate"));
                r.addProperty("licenseUrl", Store.str(app, "licenseUrl"));
            } else {
                if (c.str("licenseNumber").isEmpty()) {
                    throw ApiError.fail("请填写车辆信息");
                }
                boolean company = c.str("user").isEmpty();
                r.addProperty("name", company ? c.str("companyName") : c.str("user"));
                r.addProperty("idCard", company ? c.str("institutional") : c.str("idNumber"));
                r.addProperty("carNum", c.str("licenseNumber"));
                r.addProperty("carType", c.str("vehicleType"));
                r.addProperty("carUser", c.str("vehicleHolder"));
                r.addProperty("carUseType", c.str("vehicleForm"));
                r.addProperty("address", company ? c.str("companyAddress") : c.str("familyAddress"));
                r.addProperty("carBrand", c.str("trademark"));
                r.addProperty("carIdcode", c.str("vehicleDiscern"));
                r.addProperty("engineNum", c.str("engineNumber"));
                r.addProperty("registerTime", c.str("registerTime"));
                r.addProperty("certificateTime", c.str("dateIssue"));
            }
            r.addProperty("mailingAddress", c.str("mailingAddress"));
            r.addProperty("createTime", Store.now());
            for (String k : new String[]{"orderMoney", "carMoney", "businessMoney", "insuranceMoney"}) {
                r.addProperty(k, "--");
            }
            r.addProperty("recommendCompany", "");
            r.addProperty("intentionCompany", c.str("insureCompany"));
            r.addProperty("insuranceCompany", "");
            r.addProperty("intentionNum", "");
            JsonObject types = new JsonObject();
            for (String k : RISKS) {
                String v = c.str(k);
                if (!v.isEmpty()) {
                    // the enquiry form sends the third party amount alone
                    types.addProperty(k, k.equals("businessLiability") && v.matches("\\d+") ? "商业第三责任险-" + v : v);
                }
            }
            r.add("InsuranceType", types);
            r.add("imageInformation", new JsonObject());
            st.insert("insurance_records", r);
            JsonObject res = new JsonObject();
            res.addProperty("id", id);
            res.addProperty("orderNum", Store.str(r, "orderNum"));
            return res;
        });
        // a certificate photo of a record, kept and shown back by the record
        s.register("C3102", c -> {
            String user = c.user();
            JsonObject r = null;
            for (JsonObject row : st.where("insurance_records", "orderNum", c.str("orderNum"))) {
                if (!c.str("orderNum").isEmpty() && Store.str(row, "loginName").equals(user)) {
                    r = row;
                }
            }
            if (r == null) {
                throw ApiError.fail("订单不存在");
            }
            if (c.str("imageName").isEmpty()) {
                throw ApiError.fail("请选择照片类型");
            }
            byte[] img = image(c.str("base64"));
            String path = "/insurance/" + c.str("orderNum") + "/" + c.str("imageName") + "." + ext(c.str("ext"));
            st.putFile(path, img);
            r.getAsJsonObject("imageInformation").addProperty(c.str("imageName"), path);
            return new JsonObject();
        });
        // a record's detail: its coverages, its photos and the record
        s.register("C0300", c -> {
            JsonObject r = record(st, c);
            JsonObject res = new JsonObject();
            JsonObject images = new JsonObject();
            for (String k : r.getAsJsonObject("imageInformation").keySet()) {
                images.addProperty(k, c.url(Store.str(r.getAsJsonObject("imageInformation"), k)));
            }
            res.addProperty("picture", images.size() > 0);
            res.add("InsuranceType", r.getAsJsonObject("InsuranceType").deepCopy());
            res.add("imageInformation", images);
            JsonObject order = r.deepCopy();
            order.remove("InsuranceType");
            order.remove("imageInformation");
            order.remove("loginName");
            res.add("camInsuranceOrder", order);
            return res;
        });
        // insuring a quoted record with one of its two insurers, once its photos are there
        s.register("C0400", c -> {
            JsonObject r = record(st, c);
            if (!Store.str(r, "state").equals("2")) {
                throw ApiError.fail("该订单当前状态不能投保");
            }
            String company = c.str("company");
            if (company.isEmpty() || !(company.equals(Store.str(r, "recommendCompany"))
                    || company.equals(Store.str(r, "intentionCompany")))) {
                throw ApiError.fail("请选择投保公司");
            }
            for (String k : NEEDED_PHOTOS) {
                if (!r.getAsJsonObject("imageInformation").has(k)) {
                    throw ApiError.fail("请先上传身份证和行驶证照片");
                }
            }
            r.addProperty("state", "3");
            r.addProperty("insuranceCompany", company);
            return new JsonObject();
        });

        // insurance services of a type (all types when none is given)
        s.register("A1400", c -> {
            JsonArray list = new JsonArray();
            for (JsonObject row : st.where("insurance_services", "bsType", c.str("bstype"))) {
                JsonObject o = row.deepCopy();
                o.addProperty("imageUrl", c.url(Store.str(row, "imageUrl")));
                list.add(o);
            }
            JsonObject res = new JsonObject();
            res.add("list", list);
            return res;
        });
        // buying an insurance service at its price while it is on sale
        s.register("A1500", c -> {
            String user = c.user();
            JsonObject item;
            try {
                item = st.find("insurance_services", "cardNum", c.str("cardNum"));
            } catch (ApiError e) {
                throw ApiError.fail("该保险已下架");
            }
            if (Store.str(item, "endTime").compareTo(Store.now()) < 0) {
                throw ApiError.fail("该保险已停售");
            }
            if (!Store.str(item, "saleMoney").equals(c.str("money"))) {
                throw ApiError.fail("价格已变动，请刷新后再购买");
            }
            int sales = Store.str(item, "sales").isEmpty() ? 0 : Integer.parseInt(Store.str(item, "sales"));
            item.addProperty("sales", String.valueOf(sales + 1));
            JsonObject order = new JsonObject();
            order.addProperty("orderNum", st.nextId());
            order.addProperty("loginName", user);
            order.addProperty("cardNum", Store.str(item, "cardNum"));
            order.addProperty("title", Store.str(item, "title"));
            order.addProperty("money", Store.str(item, "saleMoney"));
            // unpaid: payment is a billing service this stand-in does not have
            order.addProperty("state", "1");
            order.addProperty("createTime", Store.now());
            st.insert("insurance_service_orders", order);
            return new JsonObject();
        });
        // insurance news of a business type, a page at a time, with the list's head picture
        s.register("A0602", c -> {
            List<JsonObject> rows = new ArrayList<>();
            if (!c.str("businessType").isEmpty()) {
                rows = st.where("insurance_news", "businessType", c.str("businessType"));
            }
            JsonArray list = new JsonArray();
            for (JsonElement e : Store.page(rows, c.str("pageNum"), c.str("pageSize"))) {
                JsonObject o = e.getAsJsonObject();
                o.remove("businessType");
                list.add(o);
            }
            JsonObject res = new JsonObject();
            res.add("list", list);
            res.addProperty("url", c.url("/images/news/" + c.str("businessType") + ".png"));
            return res;
        });
    }

    private static JsonObject registeredCar(Store st, String carNum) {
        List<JsonObject> cars = carNum.isEmpty() ? new ArrayList<>() : st.where("insurance_cars", "carNum", carNum);
        return cars.isEmpty() ? null : cars.get(0);
    }

    /** The licence fields of a registered car (all empty for none). */
    private static JsonObject licenceOf(JsonObject car) {
        String[] from = {"carNum", "vehicleType", "ownerName", "address", "useCharacte", "vin", "enginePN", "model",
                "registerDate", "issueDate"};
        JsonObject l = new JsonObject();
        for (int i = 0; i < LICENCE.length; i++) {
            l.addProperty(LICENCE[i], car == null ? "" : Store.str(car, from[i]));
        }
        return l;
    }

    /** The user's application named by the request's id. */
    private static JsonObject application(Store st, Call c) throws ApiError {
        String user = c.user();
        for (JsonObject app : st.where("insurance_applications", "id", c.str("id"))) {
            if (!c.str("id").isEmpty() && Store.str(app, "loginName").equals(user)) {
                return app;
            }
        }
        throw ApiError.fail("投保信息已失效，请重新填写");
    }

    /** The user's insurance record named by the request's id. */
    private static JsonObject record(Store st, Call c) throws ApiError {
        String user = c.user();
        for (JsonObject r : st.where("insurance_records", "id", c.str("id"))) {
            if (!c.str("id").isEmpty() && Store.str(r, "loginName").equals(user)) {
                return r;
            }
        }
        throw ApiError.fail("记录不存在");
    }

    private static byte[] image(String base64) throws ApiError {
        try {
            byte[] img = Base64.getMimeDecoder().decode(base64);
            if (img.length > 0) {
                return img;
            }
        } catch (IllegalArgumentException e) {
            // not an image
        }
        throw ApiError.fail("请选择照片");
    }

    private static String ext(String ext) {
        return ext.matches("[A-Za-z]{3,4}") ? ext.toLowerCase() : "jpg";
    }
}

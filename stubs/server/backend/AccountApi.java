// Part of the backend stand-in (see BackendServer): accounts: app version, login, passwords.
package backend;

import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Random;

final class AccountApi {
    private AccountApi() {
    }

    static void register(BackendServer s) {
        // the app version record that LoginActivity compares with its own
        s.register("Q0100", c -> {
            JsonObject v = s.store().find("appversion", "APPID", c.str("APPID")).deepCopy();
            v.addProperty("url", c.url(Store.str(v, "url")));
            return v;
        });
        // login: the password arrives as its MD5, as the users table keeps it
        s.register("A0700", c -> {
            JsonObject user;
            try {
                user = s.store().find("users", "loginName", c.str("loginName"));
            } catch (ApiError e) {
                throw ApiError.fail("用户名或密码错误");
            }
            if (!Store.str(user, "passWord").equalsIgnoreCase(c.str("passWord"))) {
                throw ApiError.fail("用户名或密码错误");
            }
            c.startSession(c.str("loginName"));
            return new JsonObject();
        });
        // a verification code for a phone number: kept in the captchas table, where the SMS would carry it
        s.register("A0900", c -> {
            String mobile = c.str("mobile");
            if (mobile.isEmpty()) {
                throw ApiError.fail("手机号不能为空");
            }
            JsonObject row = captcha(s, mobile);
            if (row == null) {
                row = new JsonObject();
                row.addProperty("mobile", mobile);
                s.store().insert("captchas", row);
            }
            row.addProperty("captcha", String.format("%06d", RANDOM.nextInt(1000000)));
            row.addProperty("verified", false);
            return new JsonObject();
        });
        // register: a new user with the phone number as login name; the password arrives plain
        s.register("A0100", c -> {
            checkCaptcha(s, c.str("loginName"), c.str("captcha"));
            if (!s.store().where("users", "loginName", c.str("loginName")).isEmpty()) {
                throw ApiError.fail("该手机号已注册");
            }
            JsonObject user = new JsonObject();
            user.addProperty("loginName", c.str("loginName"));
            user.addProperty("passWord", md5(c.str("passWord")));
            user.addProperty("name", "");
            s.store().insert("users", user);
            captcha(s, c.str("loginName")).addProperty("captcha", "");
            return new JsonObject();
        });
        // forgotten password, step 1: the code proves the phone
        s.register("A0001", c -> {
            user(s, c.str("loginName"));
            checkCaptcha(s, c.str("loginName"), c.str("captcha"));
            JsonObject row = captcha(s, c.str("loginName"));
            row.addProperty("captcha", "");
            row.addProperty("verified", true);
            return new JsonObject();
        });
        // forgotten password, step 2: the new password for the phone proved in step 1
        s.register("A0002", c -> {
            JsonObject row = captcha(s, c.str("loginName"));
            if (row == null || !row.get("verified").getAsBoolean()) {
                throw ApiError.fail("请先验证手机号");
            }
            row.addProperty("verified", false);
            user(s, c.str("loginName")).addProperty("passWord", md5(c.str("passWord")));
            return new JsonObject();
        });
        // change password: the logged-in user's code and new password
        s.register("A0200", c -> {
            String loginName = c.user();
            checkCaptcha(s, loginName, c.str("captcha"));
            captcha(s, loginName).addProperty("captcha", "");
            user(s, loginName).addProperty("passWord", md5(c.str("newpassWord")));
            return new JsonObject();
        });
    }

    private static final Random RANDOM = new Random();

    private static JsonObject captcha(BackendServer s, String mobile) {
        if (mobile.isEmpty()) {
            return null;
        }
        List<JsonObject> rows = s.store().where("captchas", "mobile", mobile);
        return rows.isEmpty() ? null : rows.get(0);
    }

    private static void checkCaptcha(BackendServer s, String mobile, String captcha) throws ApiError {
        JsonObject row = captcha(s, mobile);
        if (row == null || captcha.isEmpty() || !captcha.equals(Store.str(row, "captcha"))) {
            throw ApiError.fail("验证码错误");
        }
    }

    private static JsonObject user(BackendServer s, String loginName) throws ApiError {
        try {
            return s.store().find("users", "loginName", loginName);
        } catch (ApiError e) {
            throw ApiError.fail("该用户不存在");
        }
    }

    /** The users table keeps passwords as their MD5, as the app sends them at login. */
    static String md5(String plain) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(plain.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

// Part of the backend stand-in (see BackendServer): accounts: app version, login, passwords.
package backend;

import com.google.gson.JsonObject;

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
    }
}

/*
 * Part of the stand-in back end (see StubServer): sign-in paths (auth/...).
 */
package server;

import com.google.gson.JsonObject;

public class AuthRoutes {
    public static void register(StubServer server) {
        Store store = server.store;
        // {loginAccount, loginPwd}: the account is found by its account name, phone or e-mail
        server.route("auth/identificationmp/account/login", ex -> {
            JsonObject body = ex.json();
            String name = body.get("loginAccount").getAsString();
            JsonObject account = store.account("loginAccount", name);
            if (account == null) {
                account = store.account("mobilePhone", name);
            }
            if (account == null) {
                account = store.account("email", name);
            }
            if (account == null || !account.get("loginPwd").getAsString().equals(body.get("loginPwd").getAsString())) {
                return StubServer.envelope("500", "账号或密码错误", null);
            }
            return signIn(ex, account);
        });
    }

    /** Opens a session for the account: its token comes back in data and as the SESSION cookie. */
    public static JsonObject signIn(Exchange ex, JsonObject account) {
        String token = ex.server.store.openSession(account);
        ex.setCookies.add("SESSION=" + token + "; Path=/; HttpOnly");
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        for (String key : new String[]{"tenantId", "loginId", "loginBind", "loginName", "loginType"}) {
            data.add(key, account.get(key));
        }
        data.addProperty("policyResult", true);
        data.addProperty("policyTips", "");
        return StubServer.ok(data);
    }
}

/*
 * Part of the stand-in back end (see StubServer): SMS/e-mail codes, SMS login, register, password
 * reset, the login's preference and push-bind calls, and the account screens' edits and bindings.
 * A code is issued per phone number or address (Store.smsCodes) and is used up by the check.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;

public class AccountRoutes {
    static final SecureRandom RANDOM = new SecureRandom();

    public static void register(StubServer server) {
        Store store = server.store;
        // {mobileNum}: only a registered phone gets a login code
        server.route("auth/identificationmp/mobile/sms-code-send", ex -> {
            String phone = text(ex.json(), "mobileNum");
            if (store.account("mobilePhone", phone) == null) {
                return StubServer.envelope("500", "该手机号未注册", null);
            }
            return issueCode(store, phone);
        });
        // {mobilePhone, smsCode, brand, model, markValue}
        server.route("auth/identificationmp/mobile/login", ex -> {
            JsonObject body = ex.json();
            String phone = text(body, "mobilePhone");
            JsonObject account = store.account("mobilePhone", phone);
            if (account == null || !checkCode(store, phone, text(body, "smsCode"))) {
                return StubServer.envelope("500", "验证码错误", null);
            }
            return AuthRoutes.signIn(ex, account);
        });
        // {mobileNum}: only a new phone gets a register code
        server.route("auth/tenantmp/tenant/register-send-sms", ex -> {
            String phone = text(ex.json(), "mobileNum");
            if (store.account("mobilePhone", phone) != null) {
                return StubServer.envelope("500", "该手机号已注册", null);
            }
            return issueCode(store, phone);
        });
        // {mobile, smsCode, loginPwd, relName, companyName}
        server.route("auth/tenantmp/tenant/register", ex -> {
            JsonObject body = ex.json();
            String phone = text(body, "mobile");
            if (store.account("mobilePhone", phone) != null) {
                return StubServer.envelope("500", "该手机号已注册", null);
            }
            if (!checkCode(store, phone, text(body, "smsCode"))) {
                return StubServer.envelope("500", "验证码错误", null);
            }
            int n = store.accounts.size() + 1001;
            JsonObject account = new JsonObject();
            account.addProperty("accountId", "A" + n);
            account.addProperty("loginId", "L" + n);
            account.addProperty("loginAccount", phone);
            account.addProperty("loginPwd", text(body, "loginPwd"));
            account.addProperty("mobilePhone", phone);
            account.addProperty("email", "");
            account.addProperty("loginName", text(body, "relName"));
            account.addProperty("loginBind", phone);
            account.addProperty("loginType", "account");
            account.addProperty("tenantId", "T" + n);
            account.addProperty("companyName", text(body, "companyName"));
            account.addProperty("accountName", text(body, "relName"));
            account.addProperty("deptName", "");
            account.addProperty("jobGroupName", "");
            account.addProperty("positionName", "");
            account.addProperty("gender", "");
            account.addProperty("isBindWx", "no");
            store.accounts.add(account);
            return StubServer.ok(null);
        });
        // {noticeNum, noticeWay: smsWay|emailWay}
        server.route("auth/tenantmp/tenant/forget-pwd-send-sms", ex -> {
            JsonObject body = ex.json();
            String to = text(body, "noticeNum");
            if (store.account("emailWay".equals(text(body, "noticeWay")) ? "email" : "mobilePhone", to) == null) {
                return StubServer.envelope("500", "账号不存在", null);
            }
            return issueCode(store, to);
        });
        // {mobileNum, smsCode, loginPwd, confirmLoginPwd, noticeWay}
        server.route("auth/tenantmp/tenant/reset-pwd", ex -> {
            JsonObject body = ex.json();
            String to = text(body, "mobileNum");
            JsonObject account = store.account("emailWay".equals(text(body, "noticeWay")) ? "email" : "mobilePhone", to);
            if (account == null) {
                return StubServer.envelope("500", "账号不存在", null);
            }
            if (!text(body, "loginPwd").equals(text(body, "confirmLoginPwd"))) {
                return StubServer.envelope("500", "两次输入的密码不一致", null);
            }
            if (!checkCode(store, to, text(body, "smsCode"))) {
                return StubServer.envelope("500", "验证码错误", null);
            }
            account.addProperty("loginPwd", text(body, "loginPwd"));
            return StubServer.ok(null);
        });
        // {appCode}
        server.route("my/tenantmp/tenant/abnormal-reshoot-preferences-info", ex -> {
            JsonObject account = ex.account();
            if (account == null) {
                return timeout();
            }
            JsonObject data = new JsonObject();
            data.addProperty("abnormalReshootSwitch", textOr(account, "abnormalReshootSwitch", "N"));
            return StubServer.ok(data);
        });
        // {appCode}
        server.route("my/tenantmp/tenant/video-upload-preferences-info", ex -> {
            JsonObject account = ex.account();
            if (account == null) {
                return timeout();
            }
            JsonObject data = new JsonObject();
            data.addProperty("videoUploadSwitch", textOr(account, "videoUploadSwitch", "Y"));
            data.addProperty("videoUploadDuration", textOr(account, "videoUploadDuration", "15"));
            return StubServer.ok(data);
        });
        // {cid, meta}: the push client id of the account's device
        server.route("info/remindmp/account/bind", ex -> {
            JsonObject account = ex.account();
            if (account == null) {
                return timeout();
            }
            account.addProperty("pushCid", text(ex.json(), "cid"));
            return StubServer.ok(null);
        });
        // {nickName, gender}
        server.route("personalsetting/tenantmp/account/accountbase/account-base-edit", ex -> {
            JsonObject account = ex.account();
            if (account == null) {
                return timeout();
            }
            JsonObject body = ex.json();
            if (!text(body, "nickName").isEmpty()) {
                account.addProperty("accountName", text(body, "nickName"));
            }
            if (!text(body, "gender").isEmpty()) {
                account.addProperty("gender", text(body, "gender"));
            }
            return StubServer.ok(null);
        });
        server.route("my/tenantmp/account/query-bind", ex -> {
            JsonObject account = ex.account();
            if (account == null) {
                return timeout();
            }
            JsonObject data = new JsonObject();
            data.addProperty("mobilePhone", text(account, "mobilePhone"));
            data.addProperty("email", text(account, "email"));
            data.addProperty("isBindWx", "yes".equals(text(account, "isBindWx")));
            return StubServer.ok(data);
        });
        // {sendAccount, optionType: smsWay|emailWay}
        server.route("my/tenantmp/tenant/modify-account-send-sms", ex -> {
            if (ex.account() == null) {
                return timeout();
            }
            String to = text(ex.json(), "sendAccount");
            if (to.isEmpty()) {
                return StubServer.envelope("500", "账号不能为空", null);
            }
            return issueCode(store, to);
        });
        // {optionType, oldBind, oldBindYzmCode, newBind, newBindYzmCode}: the phone (smsWay) or
        // e-mail of the account moves to newBind; a new phone is the login account, so log in again
        server.route("my/tenantmp/account/modify-bind", ex -> {
            JsonObject account = ex.account();
            if (account == null) {
                return timeout();
            }
            JsonObject body = ex.json();
            boolean phone = !"emailWay".equals(text(body, "optionType"));
            String key = phone ? "mobilePhone" : "email";
            String oldBind = text(body, "oldBind");
            String newBind = text(body, "newBind");
            if (!oldBind.equals(text(account, key))) {
                return StubServer.envelope("500", "原绑定账号不正确", null);
            }
            if (store.account(key, newBind) != null) {
                return StubServer.envelope("500", "新账号已被绑定", null);
            }
            String oldCode = text(body, "oldBindYzmCode");
            String newCode = text(body, "newBindYzmCode");
            if (oldCode.isEmpty() || newCode.isEmpty() || !oldCode.equals(store.smsCodes.get(oldBind)) || !newCode.equals(store.smsCodes.get(newBind))) {
                return StubServer.envelope("500", "验证码错误", null);
            }
            store.smsCodes.remove(oldBind);
            store.smsCodes.remove(newBind);
            account.addProperty(key, newBind);
            if (phone) {
                account.addProperty("loginBind", newBind);
            }
            JsonObject data = new JsonObject();
            data.addProperty("toLogin", phone);
            return StubServer.ok(data);
        });
        // {oldPwd, newPwd, confirmNewPwd}
        server.route("my/tenantmp/account/modify-pwd", ex -> {
            JsonObject account = ex.account();
            if (account == null) {
                return timeout();
            }
            JsonObject body = ex.json();
            if (!text(body, "oldPwd").equals(text(account, "loginPwd"))) {
                return StubServer.envelope("500", "当前密码不正确", null);
            }
            if (text(body, "newPwd").isEmpty() || !text(body, "newPwd").equals(text(body, "confirmNewPwd"))) {
                return StubServer.envelope("500", "两次输入的密码不一致", null);
            }
            account.addProperty("loginPwd", text(body, "newPwd"));
            return StubServer.ok(null);
        });
        // {optionType: bind, emailCode (the address), emailYzm (its code)}
        server.route("my/tenantmp/account/email-bind-or-unbind", ex -> {
            JsonObject account = ex.account();
            if (account == null) {
                return timeout();
            }
            JsonObject body = ex.json();
            String email = text(body, "emailCode");
            if (!checkCode(store, email, text(body, "emailYzm"))) {
                return StubServer.envelope("500", "验证码错误", null);
            }
            account.addProperty("email", "bind".equals(text(body, "optionType")) ? email : "");
            return StubServer.ok(null);
        });
        // {appCode}: the message-notification preference as [{text, value, checked}]
        server.route("my/tenantmp/tenant/message-preferences-info", ex -> {
            JsonObject account = ex.account();
            if (account == null) {
                return timeout();
            }
            JsonObject item = new JsonObject();
            item.addProperty("text", "接收消息通知");
            item.addProperty("value", "messagePush");
            item.addProperty("checked", !"N".equals(textOr(account, "messagePush", "Y")));
            JsonArray data = new JsonArray();
            data.add(item);
            return StubServer.ok(data);
        });
        // {appCode, value, checked}
        server.route("my/tenantmp/tenant/message-preferences-save", ex -> {
            JsonObject account = ex.account();
            if (account == null) {
                return timeout();
            }
            JsonObject body = ex.json();
            account.addProperty("messagePush", body.has("checked") && body.get("checked").getAsBoolean() ? "Y" : "N");
            return StubServer.ok(null);
        });
    }

    /** Issues a new 6-digit code to a phone number or address; it is valid for 60 s of the app's countdown. */
    static JsonObject issueCode(Store store, String to) {
        store.smsCodes.put(to, String.format("%06d", RANDOM.nextInt(1000000)));
        JsonObject data = new JsonObject();
        data.addProperty("surplusSecond", 60);
        return StubServer.ok(data);
    }

    /** True when code is the one last issued to "to"; a right code is used up. */
    static boolean checkCode(Store store, String to, String code) {
        if (to.isEmpty() || code.isEmpty() || !code.equals(store.smsCodes.get(to))) {
            return false;
        }
        store.smsCodes.remove(to);
        return true;
    }

    static JsonObject timeout() {
        return StubServer.envelope("203", "登录超时，请重新登录", null);
    }

    static String text(JsonObject o, String key) {
        return textOr(o, key, "");
    }

    static String textOr(JsonObject o, String key, String fallback) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? fallback : e.getAsString();
    }
}

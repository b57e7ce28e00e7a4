// Backend stand-in (stands in for the shop's HTTP backend on port 8086): account endpoints — login, logout,
// registration, forgotten and changed password, push registration.
package com.calvevio.stub;

import static com.calvevio.stub.Api.err;
import static com.calvevio.stub.Api.ok;

import com.calvevio.stub.Api.Handler;
import com.calvevio.stub.Api.Req;
import com.google.gson.JsonObject;
import java.util.LinkedHashMap;
import java.util.Map;

final class AccountApi {
    private AccountApi() {}

    static void routes(Map<String, Handler> r) {
        r.put("/admin/zxrlogin", AccountApi::login);
        r.put("/apps/userAppLoginOutController/userLoginOut", q -> logout(q, "true")); // caller wants msg "true"
        r.put("/apps/loginOut/userLoginOut", q -> logout(q, "退出成功"));
        r.put("/nologinapps/appuser/captcha", AccountApi::registerCode);
        r.put("/nologinapps/userapplogin/regUser", AccountApi::register);
        r.put("/nologinapps/appuser/upcaptcha", AccountApi::forgotCode);
        r.put("/nologinapps/appuser/recoverPwd", AccountApi::recover);
        r.put("/nologinapps/BackPassword/validateCode", AccountApi::imageCode);
        r.put("/nologinapps/BackPassword/BackCaptcha", q -> smsAfterImage(q, q.store.accountByLogin(q.str("username")), "该手机号未注册"));
        r.put("/nologinapps/BackPassword/SavePhoto", AccountApi::forgotCheck);
        r.put("/nologinapps/BackPassword/BackPsw", AccountApi::forgotSet);
        r.put("/apps/UpdatePws/validateCode", AccountApi::imageCode);
        r.put("/apps/UpdatePws/UpdateCaptcha", q -> smsAfterImage(q, q.user.loginName.equals(q.str("username")) ? q.user : null, "手机号与当前账号不符"));
        r.put("/apps/UpdatePws/SavePhoto", q -> q.store.smsMatches(q.str("username"), q.str("captcha")) ? ok("验证成功", null) : err("验证码错误"));
        r.put("/apps/UpdatePws/UpdatePsw", AccountApi::changeSet);
        r.put("/nologinapps/jpushuser/push", AccountApi::push);
    }

    /** {username, password} → data {id, loginName, sessionid, mobileLogin} (read into the app's UserInfo). */
    static JsonObject login(Req r) {
        Store.Account a = r.store.accountByLogin(r.str("username"));
        if (a == null || !a.password.equals(r.str("password"))) return err("用户名或密码错误");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", a.id);
        data.put("loginName", a.loginName);
        data.put("sessionid", r.store.newSession(a));
        data.put("mobileLogin", true);
        return ok("登录成功", data);
    }

    /** Ends the request's session. */
    static JsonObject logout(Req r, String msg) {
        r.store.sessions.remove(r.sid);
        return ok(msg, null);
    }

    /** {loginName} → an SMS code for a phone not yet registered. */
    static JsonObject registerCode(Req r) {
        String phone = r.str("loginName");
        if (!phone.matches("1\\d{10}")) return err("请输入正确的手机号");
        if (r.store.accountByLogin(phone) != null) return err("该手机号已注册");
        r.store.sendSms(phone);
        return ok("验证码已发送", null);
    }

    /** {loginName, captcha, password} → a new account (then zxrlogin logs in with it). */
    static JsonObject register(Req r) {
        String phone = r.str("loginName");
        if (!r.store.smsMatches(phone, r.str("captcha"))) return err("验证码错误");
        if (r.store.accountByLogin(phone) != null) return err("该手机号已注册");
        if (r.str("password").isEmpty()) return err("密码不能为空");
        r.store.addAccount(phone, r.str("password"));
        return ok("注册成功", null);
    }

    /** Old forgotten password: {loginName} → an SMS code for a registered phone. */
    static JsonObject forgotCode(Req r) {
        Store.Account a = r.store.accountByLogin(r.str("loginName"));
        if (a == null) return err("该手机号未注册");
        r.store.sendSms(a.loginName);
        return ok("验证码已发送", null);
    }

    /** Old forgotten password: {loginName, captcha, password} → sets the password; msg "true" (the caller wants it). */
    static JsonObject recover(Req r) {
        Store.Account a = r.store.accountByLogin(r.str("loginName"));
        if (a == null || !r.store.smsMatches(a.loginName, r.str("captcha"))) return err("验证码错误");
        if (r.str("password").isEmpty()) return err("密码不能为空");
        a.password = r.str("password");
        return ok("true", null);
    }

    /** data = the new image captcha text (the app draws it). */
    static JsonObject imageCode(Req r) {
        return ok(r.store.newImageCode());
    }

    /** {validateCode, username} → the last image code must match, then an SMS code goes to the account. */
    static JsonObject smsAfterImage(Req r, Store.Account a, String noAccount) {
        if (r.store.imageCode == null || !r.store.imageCode.equalsIgnoreCase(r.str("validateCode"))) return err("图形验证码错误");
        if (a == null) return err(noAccount);
        r.store.sendSms(a.loginName);
        return ok("验证码已发送", null);
    }

    /** {username, captcha} → the SMS code must match; allows one BackPsw for that phone. */
    static JsonObject forgotCheck(Req r) {
        if (!r.store.smsMatches(r.str("username"), r.str("captcha"))) return err("验证码错误");
        r.store.resetVerified.add(r.str("username"));
        return ok("验证成功", null);
    }

    /** {newPwd, username} → sets the password, only after SavePhoto succeeded for that phone. */
    static JsonObject forgotSet(Req r) {
        Store.Account a = r.store.accountByLogin(r.str("username"));
        if (r.str("newPwd").isEmpty()) return err("密码不能为空");
        if (a == null || !r.store.resetVerified.remove(a.loginName)) return err("请先完成短信验证");
        a.password = r.str("newPwd");
        return ok("密码重置成功", null);
    }

    /** {password (old), newPwd} → changes the session account's password. */
    static JsonObject changeSet(Req r) {
        if (!r.user.password.equals(r.str("password"))) return err("原密码错误");
        if (r.str("newPwd").isEmpty()) return err("新密码不能为空");
        r.user.password = r.str("newPwd");
        return ok("密码修改成功", null);
    }

    /** {registrationId, tag?} → records the JPush id for the query's uid ("0" when logged out). */
    static JsonObject push(Req r) {
        r.store.pushRegistrations.put(r.uid.isEmpty() ? "0" : r.uid, r.str("registrationId"));
        return ok(null);
    }
}

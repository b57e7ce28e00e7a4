// Backend stand-in (stands in for the shop's HTTP backend on port 8086): user-info endpoints — old and v3
// profile, phone change, avatar uploads.
package com.calvevio.stub;

import static com.calvevio.stub.Api.err;
import static com.calvevio.stub.Api.obj;
import static com.calvevio.stub.Api.ok;
import static com.calvevio.stub.Api.reply;

import com.calvevio.stub.Api.Handler;
import com.calvevio.stub.Api.Req;
import com.google.gson.JsonObject;
import java.util.List;
import java.util.Map;

final class ProfileApi {
    private ProfileApi() {}

    static void routes(Map<String, Handler> r) {
        r.put("/apps/appBasicInfoController/getPersonalInfor", ProfileApi::oldProfile);
        r.put("/apps/appBasicInfoController/updatePersonalInfor", ProfileApi::saveOldProfile);
        r.put("/apps/appBasicInfoController/changeMobileSendCde", ProfileApi::mobileCode);
        r.put("/apps/appBasicInfoController/updateMobileNumber", ProfileApi::changeMobile);
        r.put("/apps/sys/user/showSysUser", ProfileApi::profile);
        r.put("/apps/sys/user/SetSysUser", ProfileApi::saveProfile);
        r.put("/apps/appFileUploadController/appupdateRefundPhotos", ProfileApi::uploadPhotos);
        r.put("/user/updateUserHead", ProfileApi::uploadHead);
    }

    /** data.user {name, photo, qq, email, areaid, areaname, sex, house_state}. */
    static JsonObject oldProfile(Req r) {
        Store.Account a = r.user;
        return ok(obj("user", obj("name", a.nickName, "photo", a.photo, "qq", a.qq, "email", a.email, "areaid", a.areaid,
                "areaname", a.areaname, "sex", a.sex, "house_state", a.house_state)));
    }

    /** {id, photo, name, sex, qq, email, area (region id), hasstore} → msg "true". */
    static JsonObject saveOldProfile(Req r) {
        Store.Account a = r.user;
        if (!r.str("id", a.id).equals(a.id)) return err("只能修改本人资料");
        a.nickName = r.str("name", a.nickName);
        a.photo = r.str("photo", a.photo);
        a.sex = r.str("sex", a.sex);
        a.qq = r.str("qq", a.qq);
        a.email = r.str("email", a.email);
        a.house_state = r.str("hasstore", a.house_state);
        if (!r.str("area", a.areaid).equals(a.areaid)) {
            a.areaid = r.str("area");
            a.areaname = AddressApi.areaName(r.store, a.areaid);
        }
        return reply("SUC", "true", null);
    }

    /** {mobile} → an SMS code to a phone no account uses; msg "true". */
    static JsonObject mobileCode(Req r) {
        String m = r.str("mobile");
        if (!m.matches("1\\d{10}")) return err("请输入正确的手机号");
        Store.Account other = r.store.accountByLogin(m);
        if (other != null) return err(other == r.user ? "新手机号与当前手机号相同" : "该手机号已注册");
        r.store.sendSms(m);
        return reply("SUC", "true", null);
    }

    /** {code, mobile} → the account's phone and login name become mobile; msg "true". */
    static JsonObject changeMobile(Req r) {
        String m = r.str("mobile");
        if (!r.store.smsMatches(m, r.str("code"))) return err("验证码错误");
        if (r.store.accountByLogin(m) != null) return err("该手机号已注册");
        r.user.loginName = m;
        r.user.mobile = m;
        return reply("SUC", "true", null);
    }

    /** data.showUser [{nickName, photo, mobile, sex, birthday}] (the app reads [0]). */
    static JsonObject profile(Req r) {
        Store.Account a = r.user;
        return ok(obj("showUser", List.of(obj("nickName", a.nickName, "photo", a.photo, "mobile", a.mobile, "sex", a.sex,
                "birthday", a.birthday))));
    }

    /** {mobile (contact phone), nickName, sex, birthday, photo}. */
    static JsonObject saveProfile(Req r) {
        Store.Account a = r.user;
        a.mobile = r.str("mobile", a.mobile);
        a.nickName = r.str("nickName", a.nickName);
        a.sex = r.str("sex", a.sex);
        a.birthday = r.str("birthday", a.birthday);
        a.photo = r.str("photo", a.photo);
        return ok("保存成功", null);
    }

    /** multipart `photos` → data [image path…] (UserInfoActivity then saves data[0] with SetSysUser). */
    static JsonObject uploadPhotos(Req r) {
        List<String> paths = Api.saveUploads(r, "photos", "photos");
        return paths.isEmpty() ? err("请选择图片") : ok("上传成功", paths);
    }

    /** multipart `head` → data "<image path>", which becomes the account's photo. */
    static JsonObject uploadHead(Req r) {
        if (r.user == null) return reply("NOT_LOGIN", "请登录后再试", null);
        List<String> paths = Api.saveUploads(r, "head", "head");
        if (paths.isEmpty()) return err("请选择图片");
        r.user.photo = paths.get(0);
        return ok("上传成功", paths.get(0));
    }
}

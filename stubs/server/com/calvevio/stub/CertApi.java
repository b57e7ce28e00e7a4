// Backend stand-in (stands in for the shop's HTTP backend on port 8086): house-owner certification — an ID-card photo
// upload and the certification itself, kept per account.
package com.calvevio.stub;

import static com.calvevio.stub.Api.err;
import static com.calvevio.stub.Api.obj;
import static com.calvevio.stub.Api.ok;

import com.calvevio.stub.Api.Handler;
import com.calvevio.stub.Api.Req;
import com.google.gson.JsonObject;
import java.util.List;
import java.util.Map;

final class CertApi {
    private CertApi() {}

    static void routes(Map<String, Handler> r) {
        r.put("/apps/active/saveHouseCertCardup", CertApi::cardPhoto);
        r.put("/apps/active/saveHouseCert", CertApi::certify);
    }

    /** multipart `head` → code "SUC" with the uploaded path as the top-level imgUrl. */
    static JsonObject cardPhoto(Req r) {
        List<String> paths = Api.saveUploads(r, "head", "card");
        if (paths.isEmpty()) return err("请选择图片");
        JsonObject out = ok("上传成功", null);
        out.addProperty("imgUrl", paths.get(0));
        return out;
    }

    /** {userid, username, mobile, housenum, cardup, carddown (saveHouseCertCardup paths)} → the account's certification. */
    static JsonObject certify(Req r) {
        if (r.str("username").trim().isEmpty()) return err("请输入姓名");
        if (!r.str("mobile").matches("1\\d{10}")) return err("请输入正确的手机号码");
        if (r.str("housenum").trim().isEmpty()) return err("请输入房号");
        for (String card : new String[] {r.str("cardup"), r.str("carddown")}) {
            if (!r.store.files.containsKey("/" + card)) return err("请上传身份证照片");
        }
        r.store.houseCerts.put(r.user.id, obj("username", r.str("username").trim(), "mobile", r.str("mobile"),
                "housenum", r.str("housenum").trim(), "cardup", r.str("cardup"), "carddown", r.str("carddown")));
        return ok("认证成功", null);
    }
}

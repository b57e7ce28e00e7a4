// Backend stand-in (stands in for the shop's HTTP backend on port 8086): the old "my service" screens' endpoints —
// a review of a finished service or decoration order (endpoints.md E66, sent by my_service ServiceEvaluateActivity
// through ServiceHttpHelper.onSubmitComment).
package com.calvevio.stub;

import static com.calvevio.stub.Api.err;
import static com.calvevio.stub.Api.obj;
import static com.calvevio.stub.Api.ok;

import com.calvevio.stub.Api.Handler;
import com.calvevio.stub.Api.Req;
import com.google.gson.JsonObject;
import java.util.Map;

final class MyServiceApi {
    private MyServiceApi() {}

    static void routes(Map<String, Handler> r) {
        r.put("/apps/appOrderController/submitEvaluate", MyServiceApi::evaluate); // E66
    }

    /**
     * E66: {content, gsid, orderid, userid, payid, appraisetype ("1" service, "6" decoration), and the stars 1-5 of
     * appraise (as described), serverappraise (attitude), deliveryspeedappraise (speed)}. Kept for the account.
     */
    static JsonObject evaluate(Req r) {
        if (r.str("orderid").isEmpty()) return err("订单不存在");
        if (r.str("content").trim().isEmpty()) return err("评价内容不能为空");
        for (String score : new String[] {"appraise", "serverappraise", "deliveryspeedappraise"}) {
            if (!r.str(score).matches("[1-5]")) return err("评分不正确");
        }
        r.store.listOf(r.store.reviews, r.user.id).add(obj("orderid", r.str("orderid"), "gsid", r.str("gsid"),
                "payid", r.str("payid"), "userid", r.str("userid"), "appraisetype", r.str("appraisetype"),
                "content", r.str("content").trim(), "appraise", r.str("appraise"), "serverappraise", r.str("serverappraise"),
                "deliveryspeedappraise", r.str("deliveryspeedappraise"), "date", System.currentTimeMillis()));
        return ok("评价成功", null);
    }
}

// Backend stand-in (stands in for the shop's HTTP backend on port 8086): system messages and notices, the activity
// centre (seed "sysMessages", "notices", "activities"), and complaints with their photo upload (types from the seed's
// "complaintTypes").
package com.calvevio.stub;

import static com.calvevio.stub.Api.err;
import static com.calvevio.stub.Api.obj;
import static com.calvevio.stub.Api.ok;
import static com.calvevio.stub.Api.reply;
import static com.calvevio.stub.Api.s;

import com.calvevio.stub.Api.Handler;
import com.calvevio.stub.Api.Req;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

final class MessageApi {
    private MessageApi() {}

    static void routes(Map<String, Handler> r) {
        r.put("/apps/appSysMessageController/getMessageList", MessageApi::counts);
        r.put("/apps/sysMsg/getAllUserSysMsg", MessageApi::messages);
        r.put("/apps/sysMsg/getSysMsgById", MessageApi::message);
        r.put("/apps/sysinformation/getAllSysInformation", MessageApi::notices);
        r.put("/apps/complaintSuggest/getAllComplaintSuggest", MessageApi::complaints);
        r.put("/apps/complaintSuggest/addComplaintSuggest", MessageApi::complain);
        r.put("/apps/complaintSuggest/getComplaintSuggestById", MessageApi::complaint);
        r.put("/apps/activityCenter/getActivityCenter", MessageApi::activities);
        r.put("/apps/complaintSuggest/suggestPhotos", MessageApi::photos);
    }

    /**
     * Old message centre: {type} or no body → data {systemNum (the account's system messages, getAllUserSysMsg msgtype "1"),
     * noticeNum (the notices of getAllSysInformation), transactionNum, announcementNum (0: nothing here keeps such messages)}.
     */
    static JsonObject counts(Req r) {
        return ok(obj("systemNum", mine(r).stream().filter(m -> s(m, "msgtype").equals("1")).count(),
                "noticeNum", r.store.seedList("notices").size(), "transactionNum", 0, "announcementNum", 0));
    }

    /** {msgtype} → data [{id, fromusernickname, message, updateDate (ms), image}], the account's and everyone's (uid ""), newest first. */
    static JsonObject messages(Req r) {
        return ok(mine(r).stream().filter(m -> r.str("msgtype").isEmpty() || s(m, "msgtype").equals(r.str("msgtype")))
                .sorted(Comparator.comparingLong((JsonObject m) -> Api.millis(s(m, "updateDate"))).reversed())
                .map(m -> obj("id", s(m, "id"), "fromusernickname", s(m, "fromusernickname"), "message", s(m, "message"),
                        "updateDate", Api.millis(s(m, "updateDate")), "image", s(m, "image"))).collect(Collectors.toList()));
    }

    /** {id} → data [{image, message}] (the screen reads [0]). */
    static JsonObject message(Req r) {
        JsonObject m = mine(r).stream().filter(x -> s(x, "id").equals(r.str("id"))).findFirst().orElse(null);
        return m == null ? err("消息不存在") : ok(List.of(obj("image", s(m, "image"), "message", s(m, "message"))));
    }

    private static List<JsonObject> mine(Req r) {
        return r.store.seedList("sysMessages").stream().filter(m -> s(m, "uid").isEmpty() || s(m, "uid").equals(r.user.id))
                .collect(Collectors.toList());
    }

    /** data [{id, title, content, createDate (ms)}], newest first (the screen shows title and createDate). */
    static JsonObject notices(Req r) {
        return ok(r.store.seedList("notices").stream().sorted(Comparator.comparingLong((JsonObject n) -> Api.millis(s(n, "createDate"))).reversed())
                .map(n -> obj("id", s(n, "id"), "title", s(n, "title"), "content", s(n, "content"), "createDate", Api.millis(s(n, "createDate"))))
                .collect(Collectors.toList()));
    }

    /** data [{id, title, image, startDate, endDate (ms)}] (the screen shows title and image). */
    static JsonObject activities(Req r) {
        return ok(r.store.seedList("activities").stream().map(a -> obj("id", s(a, "id"), "title", s(a, "title"), "image", s(a, "image"),
                "startDate", Api.millis(s(a, "startDate")), "endDate", Api.millis(s(a, "endDate")))).collect(Collectors.toList()));
    }

    /** multipart `photos` × n → code "5000", data [image path…] (then sent to addComplaintSuggest as photo "a,b"). */
    static JsonObject photos(Req r) {
        List<String> paths = Api.saveUploads(r, "photos", "complaint");
        return paths.isEmpty() ? err("请选择图片") : reply("5000", "上传成功", paths);
    }

    /** {typeid ("0".."3", seed "complaintTypes"), content (1–200 chars), photo ("a,b" paths suggestPhotos answered, may be "")}. */
    static JsonObject complain(Req r) {
        if (r.store.seedItem("complaintTypes", "id", r.str("typeid")) == null) return err("请选择投诉类型");
        String content = r.str("content").trim();
        if (content.isEmpty() || content.length() > 200) return err("请输入1-200字的投诉内容");
        for (String p : r.str("photo").split(",")) if (!p.isEmpty() && !r.store.files.containsKey("/" + p)) return err("图片未上传：" + p);
        Store.Complaint c = new Store.Complaint();
        c.id = r.store.nextId();
        c.typeid = r.str("typeid");
        c.content = content;
        c.photo = r.str("photo");
        c.date = System.currentTimeMillis();
        r.store.listOf(r.store.complaints, r.user.id).add(c);
        return ok("提交成功", null);
    }

    /** data [{id, photo (the first image), content, date (ms as text), typeid}], newest first. */
    static JsonObject complaints(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (Store.Complaint c : r.store.listOf(r.store.complaints, r.user.id)) {
            out.add(obj("id", c.id, "photo", c.photo.split(",")[0], "content", c.content, "date", String.valueOf(c.date), "typeid", c.typeid));
        }
        Collections.reverse(out);
        return ok(out);
    }

    /** {id} → data.complaintSuggest [{content, servicename (the type's name), image ("a,b")}]. */
    static JsonObject complaint(Req r) {
        Store.Complaint c = r.store.listOf(r.store.complaints, r.user.id).stream().filter(x -> x.id.equals(r.str("id"))).findFirst().orElse(null);
        if (c == null) return err("投诉不存在");
        return ok(obj("complaintSuggest", List.of(obj("content", c.content,
                "servicename", s(r.store.seedItem("complaintTypes", "id", c.typeid), "name"), "image", c.photo))));
    }
}

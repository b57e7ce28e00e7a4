// Backend stand-in (stands in for the shop's HTTP backend on port 8086): questions and answers — the account's questions
// and the questions it answered, asking one, a question's detail and replies, and replying.
// seed() reads the seed's "questions". Replies carry msg "true" on success.
package com.calvevio.stub;

import static com.calvevio.stub.Api.err;
import static com.calvevio.stub.Api.obj;
import static com.calvevio.stub.Api.ok;
import static com.calvevio.stub.Api.page;
import static com.calvevio.stub.Api.s;

import com.calvevio.stub.Api.Handler;
import com.calvevio.stub.Api.Req;
import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class QuestionApi {
    private QuestionApi() {}

    static void routes(Map<String, Handler> r) {
        r.put("/apps/appDecorationLogController/myQuestion", q -> list(q, x -> x.uid.equals(q.user.id)));
        r.put("/apps/appDecorationLogController/getMyAnswer", q -> list(q, x -> x.replies.stream()
                .anyMatch(y -> y.uid.equals(q.user.id))));
        r.put("/apps/appDecorationLogController/submitMyProblem", QuestionApi::ask);
        r.put("/apps/appDecorationLogController/getInterlocutionInfor", QuestionApi::detail);
        r.put("/apps/appDecorationLogController/getSingleReply", QuestionApi::replies);
        r.put("/apps/appDecorationLogController/submitInterlocution", QuestionApi::reply);
    }

    /** {pageNo, pageSize} → data.page.list [{id, title, replyCounts, createDate}] of the chosen questions, newest first. */
    static JsonObject list(Req r, Predicate<Store.Question> mine) {
        List<Store.Question> all = r.store.questions.stream().filter(mine).collect(Collectors.toList());
        Collections.reverse(all);
        return ok("true", obj("page", obj("list", page(all, r.integer("pageNo", 1), r.integer("pageSize", 10)).stream()
                .map(q -> obj("id", q.id, "title", q.title, "replyCounts", q.replies.size(), "createDate", date(q.createDate)))
                .collect(Collectors.toList()))));
    }

    /** {title, content} → a new question of the account. */
    static JsonObject ask(Req r) {
        if (r.str("title").trim().isEmpty()) return err("请输入要提问的标题");
        if (r.str("content").trim().isEmpty()) return err("请输入问题内容");
        Store.Question q = new Store.Question();
        q.id = r.store.nextId();
        q.uid = r.user.id;
        q.title = r.str("title").trim();
        q.content = r.str("content").trim();
        q.createDate = System.currentTimeMillis();
        r.store.questions.add(q);
        return ok("true", null);
    }

    /** {id} → data {id, title, createDate, content, qtype}. */
    static JsonObject detail(Req r) {
        Store.Question q = find(r);
        return q == null ? err("问题不存在") : ok("true", obj("id", q.id, "title", q.title, "createDate", date(q.createDate),
                "content", q.content, "qtype", q.qtype));
    }

    /** {id} → data.list [{userHeadImg, title (the replier's name), content}], oldest first. */
    static JsonObject replies(Req r) {
        Store.Question q = find(r);
        if (q == null) return err("问题不存在");
        return ok("true", obj("list", q.replies.stream().map(y -> {
            Store.Account a = r.store.accounts.get(y.uid);
            return obj("userHeadImg", a == null ? y.image : a.photo, "title", a == null ? y.name : a.nickName, "content", y.content);
        }).collect(Collectors.toList())));
    }

    /** {id, qtype, title, content} → the account's reply to the question. */
    static JsonObject reply(Req r) {
        Store.Question q = find(r);
        if (q == null) return err("问题不存在");
        if (r.str("content").trim().isEmpty()) return err("回复内容不能为空");
        Store.Reply y = new Store.Reply();
        y.uid = r.user.id;
        y.content = r.str("content").trim();
        y.createDate = System.currentTimeMillis();
        q.replies.add(y);
        return ok("true", null);
    }

    private static Store.Question find(Req r) {
        return r.store.questions.stream().filter(q -> q.id.equals(r.str("id"))).findFirst().orElse(null);
    }

    private static String date(long millis) { return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis)); }

    /** The seed's "questions": [{id, uid, title, content, qtype, createDate, replies [{uid | name and image, content, date}]}]. */
    static void seed(Store st) {
        for (JsonObject x : st.seedList("questions")) {
            Store.Question q = new Store.Question();
            q.id = s(x, "id");
            st.reserveId(q.id);
            q.uid = s(x, "uid");
            q.title = s(x, "title");
            q.content = s(x, "content");
            q.qtype = s(x, "qtype");
            q.createDate = Api.millis(s(x, "createDate"));
            x.getAsJsonArray("replies").forEach(e -> {
                Store.Reply y = new Store.Reply();
                y.uid = s(e.getAsJsonObject(), "uid");
                y.name = s(e.getAsJsonObject(), "name");
                y.image = s(e.getAsJsonObject(), "image");
                y.content = s(e.getAsJsonObject(), "content");
                y.createDate = Api.millis(s(e.getAsJsonObject(), "date"));
                q.replies.add(y);
            });
            st.questions.add(q);
        }
    }
}

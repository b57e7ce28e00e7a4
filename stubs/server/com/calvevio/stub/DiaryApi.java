// Backend stand-in (stands in for the shop's HTTP backend on port 8086): the account's decoration diary — the list, a
// new entry and deleting one. Replies carry msg "true" on success.
package com.calvevio.stub;

import static com.calvevio.stub.Api.err;
import static com.calvevio.stub.Api.obj;
import static com.calvevio.stub.Api.ok;
import static com.calvevio.stub.Api.page;

import com.calvevio.stub.Api.Handler;
import com.calvevio.stub.Api.Req;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

final class DiaryApi {
    private DiaryApi() {}

    static void routes(Map<String, Handler> r) {
        r.put("/apps/appDecorationLogController/getJournalList", DiaryApi::list);
        r.put("/apps/appDecorationLogController/deleteDecoration", DiaryApi::delete);
        r.put("/apps/appDecorationLogController/writeDecoration", DiaryApi::write);
    }

    /** {pageNo, pageSize} → data.list [{id, title, content, create_date (ms)}], newest first. */
    static JsonObject list(Req r) {
        List<Store.Diary> all = new ArrayList<>(r.store.listOf(r.store.diaries, r.user.id));
        Collections.reverse(all);
        return ok("true", obj("list", page(all, r.integer("pageNo", 1), r.integer("pageSize", 10)).stream()
                .map(d -> obj("id", d.id, "title", d.title, "content", d.content, "create_date", d.createDate)).collect(Collectors.toList())));
    }

    /** {id} → the account's entry is deleted. */
    static JsonObject delete(Req r) {
        return r.store.listOf(r.store.diaries, r.user.id).removeIf(d -> d.id.equals(r.str("id"))) ? ok("true", null) : err("日志不存在");
    }

    /** {orderid, decorationid, title, content} → a new entry dated now. */
    static JsonObject write(Req r) {
        if (r.str("title").trim().isEmpty()) return err("请输入标题");
        if (r.str("content").trim().isEmpty()) return err("请输入日志信息");
        Store.Diary d = new Store.Diary();
        d.id = r.store.nextId();
        d.orderid = r.str("orderid");
        d.decorationid = r.str("decorationid");
        d.title = r.str("title").trim();
        d.content = r.str("content").trim();
        d.createDate = System.currentTimeMillis();
        r.store.listOf(r.store.diaries, r.user.id).add(d);
        return ok("true", null);
    }
}

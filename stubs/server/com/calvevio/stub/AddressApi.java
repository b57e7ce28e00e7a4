// Backend stand-in (stands in for the shop's HTTP backend on port 8086): address endpoints — one address book per
// account, read and written by the old and the v3 endpoints — and the region tree from the seed's "regions".
package com.calvevio.stub;

import static com.calvevio.stub.Api.err;
import static com.calvevio.stub.Api.obj;
import static com.calvevio.stub.Api.ok;
import static com.calvevio.stub.Api.reply;

import com.calvevio.stub.Api.Handler;
import com.calvevio.stub.Api.Req;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

final class AddressApi {
    private AddressApi() {}

    static void routes(Map<String, Handler> r) {
        r.put("/apps/appBasicInfoController/getGoodsReceiptAddressList", AddressApi::oldList);
        r.put("/apps/appBasicInfoController/insertGoodsReceiptAddress", q -> save(q, "true"));
        r.put("/apps/appBasicInfoController/deleteServiceAddress", q -> delete(q, "true"));
        r.put("/apps/appBasicInfoController/queryAreaFour", AddressApi::areas);
        r.put("/apps/deliveryAddress/getAllAddressById", AddressApi::list);
        r.put("/apps/deliveryAddress/delete", q -> delete(q, "删除成功"));
        r.put("/apps/deliveryAddress/setDefault", AddressApi::setDefault);
        r.put("/apps/deliveryAddress/editDeliveryAddress", q -> save(q, "保存成功"));
    }

    /** msg "true", data [{id, username, mobile, streetaddress, detailaddress, zipcode, isdefault}]. */
    static JsonObject oldList(Req r) {
        return reply("SUC", "true", r.store.addressBook(r.user.id).stream().map(a -> obj("id", a.id, "username", a.username,
                "mobile", a.mobile, "streetaddress", a.streetaddress, "detailaddress", a.detailaddress, "zipcode", a.zipcode,
                "isdefault", a.isdefault)).collect(Collectors.toList()));
    }

    /** data [{id, username, mobile, streetaddress, detailaddress, isdefault, areaids}]. */
    static JsonObject list(Req r) {
        return ok(r.store.addressBook(r.user.id).stream().map(a -> obj("id", a.id, "username", a.username, "mobile", a.mobile,
                "streetaddress", a.streetaddress, "detailaddress", a.detailaddress, "isdefault", a.isdefault,
                "areaids", a.areaids)).collect(Collectors.toList()));
    }

    /**
     * A non-empty id edits that address, else adds one (the first of a book becomes the default);
     * fields not sent are kept; isdefault "1" (old screen) makes it the only default.
     */
    static JsonObject save(Req r, String msg) {
        List<Store.Address> book = r.store.addressBook(r.user.id);
        Store.Address a = r.str("id").isEmpty() ? new Store.Address() : find(book, r.str("id"));
        if (a == null) return err("地址不存在");
        String username = r.str("username", a.username), mobile = r.str("mobile", a.mobile), street = r.str("streetaddress", a.streetaddress);
        if (username.isEmpty() || mobile.isEmpty() || street.isEmpty()) return err("请填写完整的收货信息");
        if (a.id.isEmpty()) {
            a.id = r.store.nextId();
            a.isdefault = book.isEmpty() ? "1" : "0";
            book.add(a);
        }
        a.username = username;
        a.mobile = mobile;
        a.streetaddress = street;
        a.detailaddress = r.str("detailaddress", a.detailaddress);
        a.zipcode = r.str("zipcode", a.zipcode);
        a.areaids = r.str("areaids", a.areaids);
        String isDefault = r.str("isdefault", a.isdefault);
        if (isDefault.equals("1")) book.forEach(x -> x.isdefault = "0");
        a.isdefault = isDefault;
        return reply("SUC", msg, null);
    }

    /** {id}. */
    static JsonObject delete(Req r, String msg) {
        Store.Address a = find(r.store.addressBook(r.user.id), r.str("id"));
        if (a == null) return err("地址不存在");
        r.store.addressBook(r.user.id).remove(a);
        return reply("SUC", msg, null);
    }

    /** {id} becomes the only default. */
    static JsonObject setDefault(Req r) {
        List<Store.Address> book = r.store.addressBook(r.user.id);
        Store.Address a = find(book, r.str("id"));
        if (a == null) return err("地址不存在");
        book.forEach(x -> x.isdefault = "0");
        a.isdefault = "1";
        return ok("设置成功", null);
    }

    /** {parentId: "" (provinces) | id} → data [{id, name}], the children of that node ([] below a street). */
    static JsonObject areas(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : r.store.seed.getAsJsonArray("regions")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("parentId").getAsString().equals(r.str("parentId"))) out.add(obj("id", o.get("id"), "name", o.get("name")));
        }
        return ok(out);
    }

    /** The names from the province down to the region id, space-separated ("" if unknown). */
    static String areaName(Store s, String id) {
        String name = "";
        for (JsonObject o = region(s, id); o != null; o = region(s, o.get("parentId").getAsString())) {
            name = (o.get("name").getAsString() + " " + name).trim();
        }
        return name;
    }

    private static JsonObject region(Store s, String id) {
        for (JsonElement e : s.seed.getAsJsonArray("regions")) if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        return null;
    }

    private static Store.Address find(List<Store.Address> book, String id) {
        return book.stream().filter(a -> a.id.equals(id)).findFirst().orElse(null);
    }
}

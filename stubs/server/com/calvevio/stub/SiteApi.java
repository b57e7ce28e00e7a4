// Backend stand-in (stands in for the shop's HTTP backend on port 8086): the account's decoration sites (工地, Store's
// "sites", made by a booking, or read from the seed's "decorationSites") and their flow — booking, confirming the
// merchant, drawings, quotation and contract, paying the deposit and the construction nodes and accepting them — the
// decoration orders (also as the old process screen reads them), and the decoration and made-to-order payments.
// bigVersion "1" sites run the first flow (a node is accepted, then paid, then its payment confirmed), "2" the second
// (a node is paid, then worked, then accepted). The payment SDK stand-in never reports paid, so nothing here marks a
// payment paid; BackendStub.advanceSite moves a project on as its merchant would, settling its open payments first.
package com.calvevio.stub;

import static com.calvevio.stub.Api.err;
import static com.calvevio.stub.Api.obj;
import static com.calvevio.stub.Api.ok;
import static com.calvevio.stub.Api.page;
import static com.calvevio.stub.Api.reply;
import static com.calvevio.stub.Api.s;

import com.calvevio.stub.Api.Handler;
import com.calvevio.stub.Api.Req;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

final class SiteApi {
    private SiteApi() {}

    /** The stages (getDecorationFlow flow) and the codes and names of their nodes; the construction stage's nodes are WORKS. */
    private static final String[] STAGES = {"预约", "定金", "合同", "施工", "完工"};
    private static final String[][][] NODES = {{{"RESERVE_APPLY", "提交预约"}, {"RESERVE_MERCHANT", "确认商家"}},
            {{"DEPOSIT_DO", "支付定金"}, {"DEPOSIT_ARCHITECTURAL", "确认图纸"}, {"DEPOSIT_PRICELIST", "确认报价"}},
            {{"CONTRACT_DO", "签订合同"}}, {}, {{"COMPLETE_DO", "完工"}}};
    private static final String[] WORKS = {"水电阶段", "泥木阶段", "油漆阶段"};
    /** Each construction node's share of the total; the deposit pays the rest. */
    private static final double[] SHARES = {0.3, 0.4, 0.2};
    private static final double DEPOSIT = 0.1;
    /** The order tabs' appState (ZhuangXiuOrderFragment) → row state: "8" 待接单, "5" 服务中, "6" 已完成. */
    private static final Map<String, String> TABS = Map.of("1", "8", "2", "5", "3", "6");

    static void routes(Map<String, Handler> r) {
        r.put("/apps/decorationFlow/getDecorationList", SiteApi::list);
        r.put("/apps/decorationFlow/apply", SiteApi::apply);
        r.put("/apps/decorationFlow/uploadHousePhotos", SiteApi::photos);
        r.put("/apps/decorationFlow/getDecorationFlow", SiteApi::flow);
        r.put("/apps/decorationFlow/getDecorationDetails", SiteApi::details);
        r.put("/apps/decorationFlow/confirmMerchant", q -> confirm(q, "RESERVE_MERCHANT", "已确认商家"));
        r.put("/apps/decorationFlow/payDeposit", SiteApi::payDeposit);
        r.put("/apps/decorationFlow/confirmArchitectural", q -> confirm(q, "DEPOSIT_ARCHITECTURAL", "图纸已确认"));
        r.put("/apps/decorationFlow/confirmPriceList", q -> confirm(q, "DEPOSIT_PRICELIST", "报价已确认"));
        r.put("/apps/decorationFlow/confirmContract", q -> confirm(q, "CONTRACT_DO", "合同已确认"));
        r.put("/apps/decorationFlow/confirmContractV2", SiteApi::confirmContractV2);
        r.put("/apps/decorationFlow/checkConstructionNode", q -> work(q, "1", "2", "验收成功"));                 // first flow
        r.put("/apps/decorationFlow/payConstruction", q -> payWork(q, "2"));                   // first flow
        r.put("/apps/decorationFlow/confirmConstructionNodePay", q -> work(q, "3", "4", "已确认打款"));           // first flow
        r.put("/apps/decorationFlow/checkConstructionNodeV2", q -> work(q, "3", "4", "验收成功"));               // second flow
        r.put("/apps/decorationFlow/payConstructionV2", q -> payWork(q, "0"));                 // second flow
        r.put("/apps/decorationFlow/viewAttach", SiteApi::attachments);
        r.put("/apps/user/order/decoration/getDecorationFlow", SiteApi::orders);
        r.put("/apps/serviceBuyFLow/serviceFlowNode", SiteApi::oldFlow);                       // old
        r.put("/apps/serviceBuyFLow/payMoney", SiteApi::oldPay);                               // old
    }

    /** data [{appId, propId, renovationName, houseName, bigVersion}], newest first; [] before any booking. */
    static JsonObject list(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (Store.Site s : r.store.listOf(r.store.sites, r.user.id)) {
            out.add(obj("appId", s.appId, "propId", s.propId, "renovationName", s.renovationName, "houseName", s.houseName,
                    "bigVersion", s.bigVersion));
        }
        Collections.reverse(out);
        return ok(out);
    }

    /**
     * {propId (a service type), houseName, houseArea (m²), serviceType} books that service for the house; an
     * application without a service type ({propId: "", photo [paths uploadHousePhotos answered]}) asks for any merchant with the
     * house's photos. Code "5001", data {appId} of the new site (second flow).
     */
    static JsonObject apply(Req r) {
        Store.Site s;
        if (r.str("propId").isEmpty()) {
            List<String> photos = CartApi.strings(r, "photo");
            if (photos.isEmpty()) return err("请上传房屋照片");
            s = site(r.store, r.store.nextId(), null, "", "", "", "2", System.currentTimeMillis());
            s.photos = photos;
        } else {
            JsonObject[] ps = DecorationApi.spec(r.store, r.str("propId"));
            if (ps == null) return err("请选择服务类型");
            if (r.str("houseName").trim().isEmpty()) return err("请填写房屋地址");
            double area;
            try { area = Double.parseDouble(r.str("houseArea").trim()); } catch (NumberFormatException e) { area = 0; }
            if (!(area > 0)) return err("请填写房屋面积");
            s = site(r.store, r.store.nextId(), ps, r.str("houseName").trim(), r.str("houseArea").trim(), r.str("serviceType"), "2",
                    System.currentTimeMillis());
        }
        r.store.listOf(r.store.sites, r.user.id).add(s);
        return reply("5001", "预约成功", obj("appId", s.appId));
    }

    /** multipart housePhotos × n, or a lone image as the whole body (Content-Type image/...) → code "5000", data [paths]. */
    static JsonObject photos(Req r) {
        List<String> paths = Api.saveUploads(r, "housePhotos", "house");
        if (r.type.startsWith("image/") && r.body.length > 0) {
            paths = List.of("upload/house/" + r.store.nextId() + ".png");
            r.store.files.put("/" + paths.get(0), r.body);
        }
        return paths.isEmpty() ? err("请选择图片") : reply("5000", "上传成功", paths);
    }

    /** {appId, propId} → data {houseName, renovationName, logo, serviceType, productId, flow [{nodeName, child [node]}]}. */
    static JsonObject flow(Req r) {
        Store.Site s = site(r);
        if (s == null) return err("工地不存在");
        return ok(obj("houseName", s.houseName, "renovationName", s.renovationName, "logo", logo(r.store, s), "serviceType", s.serviceType,
                "productId", s.productId, "flow", s.flow));
    }

    /**
     * {appId} → data {serviceType, productId, propId, applyCode, renovationName, nodeName (the last node reached),
     * total, payMoney (paid so far), houseName}.
     */
    static JsonObject details(Req r) {
        Store.Site s = site(r);
        if (s == null) return err("工地不存在");
        String last = nodes(s).stream().filter(SiteApi::reached).reduce((a, b) -> b).map(n -> s(n, "nodeName")).orElse("");
        double paid = pays(r).stream().filter(p -> p.paid && p.appId.equals(s.appId)).mapToDouble(p -> p.amount).sum();
        return ok(obj("serviceType", s.serviceType, "productId", s.productId, "propId", s.propId, "applyCode", "ZX" + s.appId,
                "renovationName", s.renovationName, "nodeName", last, "total", MallApi.money(s.total), "payMoney", MallApi.money(paid),
                "houseName", s.houseName));
    }

    /** {appId, propId, nodeCode} → the node the merchant reached is confirmed. */
    static JsonObject confirm(Req r, String code, String msg) {
        Store.Site s = site(r);
        if (s == null) return err("工地不存在");
        JsonObject n = node(s, code);
        if (!reached(n)) return err("商家还未完成这一步，请稍候");
        if (confirmed(n)) return err("已确认，无需重复操作");
        n.addProperty("isConfirmed", "1");
        if (code.equals("RESERVE_MERCHANT")) reach(node(s, "DEPOSIT_DO"));
        return ok(msg, null);
    }

    /** {appId, propId, serviceType, nodeCode} → orderIds of the deposit's payment, once the merchant set it. */
    static JsonObject payDeposit(Req r) {
        Store.Site s = site(r);
        if (s == null) return err("工地不存在");
        JsonObject n = node(s, "DEPOSIT_DO");
        if (!reached(n) || !s(n, "allow").equals("1")) return err("请等待商家确认定金");
        if (confirmed(n)) return err("定金已支付");
        return pay(r, "zx", s.appId, "DEPOSIT_DO", s.total * DEPOSIT);
    }

    /** Second flow: the contract is confirmed and the first construction node paid: orderIds of its payment. */
    static JsonObject confirmContractV2(Req r) {
        JsonObject done = confirm(r, "CONTRACT_DO", "");
        if (!s(done, "code").equals("SUC")) return done;
        JsonObject first = works(site(r)).get(0);
        reach(first);
        return pay(r, "zx", r.str("appId"), s(first, "userConstructionNodeId"), Double.parseDouble(s(first, "constructionNodeMoney")));
    }

    /** {userConstructionNodeId, appId, ...} → a construction node in state from goes to state to. */
    static JsonObject work(Req r, String from, String to, String msg) {
        Store.Site s = site(r);
        JsonObject w = s == null ? null : work(s, r.str("userConstructionNodeId"));
        if (w == null) return err("施工节点不存在");
        if (!s(w, "state").equals(from)) return err("该节点当前不能进行此操作");
        w.addProperty("state", to);
        if (works(s).stream().allMatch(x -> s(x, "state").equals("4"))) {
            reach(node(s, "COMPLETE_DO"));
            node(s, "COMPLETE_DO").addProperty("isConfirmed", "1");
        }
        return ok(msg, null);
    }

    /** {userConstructionNodeId, constructionNodeId, appId, ...} of a node awaiting payment → orderIds. */
    static JsonObject payWork(Req r, String state) {
        Store.Site s = site(r);
        JsonObject w = s == null ? null : work(s, r.str("userConstructionNodeId"));
        if (w == null) return err("施工节点不存在");
        if (!reached(w) || !s(w, "state").equals(state)) return err("该节点当前不需要付款");
        return pay(r, "zx", s.appId, s(w, "userConstructionNodeId"), Double.parseDouble(s(w, "constructionNodeMoney")));
    }

    /** {appId, propId, nodeCode CONTRACT_DO | DEPOSIT_ARCHITECTURAL | DEPOSIT_PRICELIST} → data [{url}] the merchant uploaded. */
    static JsonObject attachments(Req r) {
        Store.Site s = site(r);
        JsonObject n = s == null ? null : node(s, r.str("nodeCode"));
        if (n == null || !reached(n)) return err("商家还未上传");
        String base = "upload/decoration/" + s.appId + "_" + r.str("nodeCode").toLowerCase() + "_";
        return ok(List.of(obj("url", base + "1.jpg"), obj("url", base + "2.jpg")));
    }

    /**
     * {appState, pageNumber} → data {isLast, list [{applyId, productId, propId, servicetype, state, productName,
     * productPhoto, propPrice, renovationLogo, renovationName}]}: the booked sites, newest first.
     */
    static JsonObject orders(Req r) {
        String tab = TABS.get(r.str("appState"));
        List<Store.Site> all = r.store.listOf(r.store.sites, r.user.id).stream().filter(s -> !s.propId.isEmpty())
                .filter(s -> tab == null || tab.equals(state(s))).collect(Collectors.toList());
        Collections.reverse(all);
        int pageNo = Math.max(1, r.integer("pageNumber", 1));
        return ok(obj("isLast", pageNo * HomeApi.SIZE >= all.size() ? "1" : "0", "list", page(all, pageNo, HomeApi.SIZE).stream().map(s -> {
            JsonObject[] ps = DecorationApi.spec(r.store, s.propId);
            return obj("applyId", s.appId, "productId", s.productId, "propId", s.propId, "servicetype", s.serviceType, "state", state(s),
                    "productName", s(ps[0], "name") + " " + s(ps[1], "zkey"), "productPhoto", s(ps[0], "photo"),
                    "propPrice", MallApi.money(ps[1].get("price").getAsDouble()), "renovationLogo", logo(r.store, s), "renovationName", s.renovationName);
        }).collect(Collectors.toList())));
    }

    /**
     * Old process screen: {id (an appId), userType "user"} → data {user {name (the merchant)}, moneyList [{step 1-3,
     * money, name}] (the construction nodes), order {deposit, allprice, flownode}, merchant {logo}}; flownode 1 until
     * the merchant is confirmed, 2 until the deposit is paid, 3 until the contract is confirmed, 4 until complete, then 5.
     */
    static JsonObject oldFlow(Req r) {
        Store.Site s = oldSite(r);
        if (s == null) return err("工地不存在");
        List<JsonObject> money = new ArrayList<>();
        for (JsonObject w : works(s)) {
            money.add(obj("step", money.size() + 1, "money", Double.parseDouble(s(w, "constructionNodeMoney")), "name", s(w, "stageName")));
        }
        int flownode = !confirmed(node(s, "RESERVE_MERCHANT")) ? 1 : !confirmed(node(s, "DEPOSIT_DO")) ? 2
                : !confirmed(node(s, "CONTRACT_DO")) ? 3 : !reached(node(s, "COMPLETE_DO")) ? 4 : 5;
        return ok(obj("user", obj("name", s.renovationName), "moneyList", money, "order", obj("deposit",
                Double.parseDouble(MallApi.money(s.total * DEPOSIT)), "allprice", s.total, "flownode", flownode), "merchant", obj("logo", logo(r.store, s))));
    }

    /**
     * Old process screen: {id (an appId), contactMoneyId? (a construction step "1"-"3"; absent: the deposit)} →
     * data {yjfUserId, yjfCreateTradeResult} of its payment for the payment SDK, when it is due (as payDeposit).
     */
    static JsonObject oldPay(Req r) {
        Store.Site s = oldSite(r);
        if (s == null) return err("工地不存在");
        JsonObject paid;
        if (!r.params.has("contactMoneyId")) {
            r.params.addProperty("appId", s.appId);
            paid = payDeposit(r);
        } else {
            int step = r.integer("contactMoneyId", 0);
            if (step < 1 || step > works(s).size()) return err("施工节点不存在");
            r.params.addProperty("userConstructionNodeId", s(works(s).get(step - 1), "userConstructionNodeId"));
            r.params.addProperty("appId", s.appId);
            paid = payWork(r, s.bigVersion.equals("1") ? "2" : "0");
        }
        if (!s(paid, "code").equals("SUC")) return paid;
        String id = s(paid, "orderIds");
        return ok(sdkTrade(r, pays(r).stream().filter(p -> p.id.equals(id)).collect(Collectors.toList())));
    }

    private static Store.Site oldSite(Req r) {
        return r.store.listOf(r.store.sites, r.user.id).stream().filter(x -> x.appId.equals(r.str("id"))).findFirst().orElse(null);
    }

    /**
     * orderGoToPay for decoration ("zx") and made-to-order ("dz") payments: {orderIds, payType} of unpaid payments → web pay
     * types: data = the pay page's address; others: data {yjfUserId, yjfCreateTradeResult} for the payment SDK.
     */
    static JsonObject goToPay(Req r) {
        List<Store.DecorationPay> ps = new ArrayList<>();
        for (String id : CartApi.strings(r, "orderIds")) {
            Store.DecorationPay p = pays(r).stream().filter(x -> x.id.equals(id) && x.orderType.equals(r.str("orderType"))).findFirst().orElse(null);
            if (p == null) return err("订单不存在");
            if (p.paid) return err("订单不是待付款状态");
            ps.add(p);
        }
        if (ps.isEmpty()) return err("请选择要支付的订单");
        String trades = ps.stream().map(p -> p.tradeNo).collect(Collectors.joining(","));
        if (OrderApi.WEB_PAY.contains(r.str("payType"))) {
            return ok("http://app.shop.example:8086/nologinapps/orderPays/payPage?tradeNo=" + trades);
        }
        return ok(sdkTrade(r, ps));
    }

    /** The payment SDK's order of payments: {yjfUserId, yjfCreateTradeResult (JSON text {orderNo, merchOrderNo, creatTradeResult [{tradeNo, tradeAmount}]})}. */
    private static JsonObject sdkTrade(Req r, List<Store.DecorationPay> ps) {
        return obj("yjfUserId", "yjf" + r.user.id, "yjfCreateTradeResult", Api.GSON.toJson(obj("orderNo",
                ps.stream().map(p -> p.id).collect(Collectors.joining(",")), "merchOrderNo", "M" + r.store.nextId(), "creatTradeResult",
                ps.stream().map(p -> obj("tradeNo", p.tradeNo, "tradeAmount", MallApi.money(p.amount))).collect(Collectors.toList()))));
    }

    // ---- payments, the merchant's side, seed ----

    static List<Store.DecorationPay> pays(Req r) { return r.store.listOf(r.store.decorationPays, r.user.id); }

    /** The open payment of what nodeId names (a new one if none): code SUC with orderIds = its id. */
    static JsonObject pay(Req r, String orderType, String appId, String nodeId, double amount) {
        Store.DecorationPay p = pays(r).stream().filter(x -> !x.paid && x.appId.equals(appId) && x.nodeId.equals(nodeId)).findFirst().orElse(null);
        if (p == null) {
            p = new Store.DecorationPay();
            p.id = r.store.nextId();
            p.tradeNo = "T" + p.id;
            p.orderType = orderType;
            p.appId = appId;
            p.nodeId = nodeId;
            p.amount = amount;
            pays(r).add(p);
        }
        JsonObject out = ok("请支付", null);
        out.addProperty("orderIds", p.id);
        return out;
    }

    /**
     * BackendStub.advanceSite: the site's open payments are settled (payment never succeeds here), else its merchant
     * does the next thing that waits on it: contacts the owner, sets the deposit, uploads the drawings, the quotation,
     * the contract, then works the construction nodes one after another. False if the project waits on its owner.
     */
    static boolean advance(Store st, String appId) {
        for (Map.Entry<String, List<Store.Site>> e : st.sites.entrySet()) {
            for (Store.Site s : e.getValue()) if (s.appId.equals(appId)) return advance(st, s, st.listOf(st.decorationPays, e.getKey()));
        }
        return false;
    }

    private static boolean advance(Store st, Store.Site s, List<Store.DecorationPay> pays) {
        for (Store.DecorationPay p : pays) {
            if (p.paid || !p.appId.equals(s.appId)) continue;
            p.paid = true;
            JsonObject w = work(s, p.nodeId);
            if (w == null) node(s, p.nodeId).addProperty("isConfirmed", "1");
            else w.addProperty("state", s.bigVersion.equals("1") ? "3" : "1");
            return true;
        }
        JsonObject deposit = node(s, "DEPOSIT_DO"), contract = node(s, "CONTRACT_DO");
        if (!reached(node(s, "RESERVE_MERCHANT"))) return reach(node(s, "RESERVE_MERCHANT"));
        if (reached(deposit) && s(deposit, "allow").equals("0")) {
            deposit.addProperty("deposit", MallApi.money(s.total * DEPOSIT));
            deposit.addProperty("allow", "1");
            return true;
        }
        if (confirmed(deposit) && !reached(node(s, "DEPOSIT_ARCHITECTURAL"))) return reach(node(s, "DEPOSIT_ARCHITECTURAL"));
        if (confirmed(node(s, "DEPOSIT_ARCHITECTURAL")) && !reached(node(s, "DEPOSIT_PRICELIST"))) return reach(node(s, "DEPOSIT_PRICELIST"));
        if (confirmed(node(s, "DEPOSIT_PRICELIST")) && !reached(contract)) {
            contract.addProperty("allow", "1");
            return reach(contract);
        }
        if (!confirmed(contract)) return false;
        for (JsonObject w : works(s)) {
            String state = s(w, "state");
            if (state.equals("4")) continue;
            if (s.bigVersion.equals("1")) { // worked, then accepted by the owner
                if (!state.equals("0")) return false;
                w.addProperty("state", "1");
                return reach(w);
            }
            if (state.equals("0")) return !reached(w) && reach(w); // reached, then paid by the owner
            if (state.equals("3")) return false;
            w.addProperty("state", state.equals("1") ? "2" : "3"); // enters the site, then asks for acceptance
            return true;
        }
        return false;
    }

    /** Reads the seed's "decorationSites" into the store. */
    static void seed(Store st) {
        for (JsonObject x : st.seedList("decorationSites")) {
            st.reserveId(s(x, "appId"));
            st.listOf(st.sites, s(x, "uid")).add(site(st, s(x, "appId"), DecorationApi.spec(st, s(x, "propId")), s(x, "houseName"),
                    s(x, "houseArea"), s(x, "serviceType"), s(x, "bigVersion"), Api.millis(s(x, "createDate"))));
        }
    }

    /** A new site of a service type ({product, spec}; null: an application for any merchant) with its flow just booked. */
    private static Store.Site site(Store st, String appId, JsonObject[] ps, String houseName, String area, String serviceType,
            String bigVersion, long created) {
        Store.Site s = new Store.Site();
        s.appId = appId;
        s.houseName = houseName;
        s.houseArea = area;
        s.serviceType = serviceType;
        s.bigVersion = bigVersion;
        s.createDate = created;
        s.renovationName = "待分配商家";
        if (ps != null) {
            s.propId = s(ps[1], "id");
            s.productId = s(ps[0], "id");
            s.renovationName = s(st.seedItem("merchants", "id", s(ps[0], "owner")), "name");
            s.total = ps[1].get("price").getAsDouble() * Double.parseDouble(area);
        }
        for (int i = 0; i < STAGES.length; i++) {
            List<JsonObject> child = new ArrayList<>();
            for (String[] n : NODES[i]) child.add(node(n[0], n[1]));
            if (i == 3) {
                for (int w = 0; w < WORKS.length; w++) {
                    JsonObject n = node("CONSTRUCTION_NODE", WORKS[w]);
                    n.addProperty("stageName", WORKS[w]);
                    n.addProperty("state", "0");
                    n.addProperty("constructionNodeId", String.valueOf(w + 1));
                    n.addProperty("userConstructionNodeId", st.nextId());
                    n.addProperty("constructionNodeMoney", MallApi.money(s.total * SHARES[w]));
                    child.add(n);
                }
            }
            s.flow.add(obj("nodeName", STAGES[i], "child", child));
        }
        JsonObject applied = s.flow.get(0).getAsJsonArray("child").get(0).getAsJsonObject();
        applied.addProperty("isReached", "1");
        applied.addProperty("isConfirmed", "1");
        applied.addProperty("createDate", String.valueOf(created));
        return s;
    }

    private static JsonObject node(String code, String name) {
        return obj("nodeName", name, "nodeCode", code, "isReached", "0", "isConfirmed", "0", "createDate", "", "deposit", "", "allow", "0",
                "stageName", "", "constructionNodeMoney", "", "state", "", "userConstructionNodeId", "", "constructionNodeId", "");
    }

    private static Store.Site site(Req r) {
        return r.store.listOf(r.store.sites, r.user.id).stream().filter(s -> s.appId.equals(r.str("appId"))).findFirst().orElse(null);
    }

    private static List<JsonObject> nodes(Store.Site s) {
        List<JsonObject> out = new ArrayList<>();
        s.flow.forEach(stage -> stage.getAsJsonArray("child").forEach(n -> out.add(n.getAsJsonObject())));
        return out;
    }

    private static JsonObject node(Store.Site s, String code) {
        return nodes(s).stream().filter(n -> s(n, "nodeCode").equals(code)).findFirst().orElse(null);
    }

    private static List<JsonObject> works(Store.Site s) { return nodes(s).stream().filter(n -> !s(n, "stageName").isEmpty()).collect(Collectors.toList()); }

    private static JsonObject work(Store.Site s, String id) {
        return works(s).stream().filter(n -> s(n, "userConstructionNodeId").equals(id)).findFirst().orElse(null);
    }

    private static boolean reached(JsonObject n) { return s(n, "isReached").equals("1"); }

    private static boolean confirmed(JsonObject n) { return s(n, "isConfirmed").equals("1"); }

    private static boolean reach(JsonObject n) {
        n.addProperty("isReached", "1");
        n.addProperty("createDate", String.valueOf(System.currentTimeMillis()));
        return true;
    }

    /** A booked site's order state: "8" until its merchant is confirmed, "6" once complete, else "5". */
    static String state(Store.Site s) {
        return !confirmed(node(s, "RESERVE_MERCHANT")) ? "8" : reached(node(s, "COMPLETE_DO")) ? "6" : "5";
    }

    private static String logo(Store st, Store.Site s) {
        JsonObject p = DecorationApi.product(st, s.productId);
        return p == null ? "" : s(st.seedItem("merchants", "id", s(p, "owner")), "logo");
    }
}

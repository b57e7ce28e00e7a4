/*
 * Holds the endpoint URLs as string constants, each built from the same base host and port plus a
 * path under /nologinapps/ or /apps/. Entries ending in '?' are ready for a query string to be
 * appended. Those ending in mobileLogin=true already carry one parameter, so any added parameter
 * needs a leading '&'.
 */
package com.calvevio.wczg_erp.v3_module.util;

public class URLCommon {
    /**
     * Concatenation of constant strings is folded at compile time, so this and the others are true
     * constants, usable in switch cases and annotations.
     */
    public static final String INDEX_URL = "http://app.shop.example:8086/" + "/nologinapps/front/index?";// 首页信息

    //商品 装修商品获取 设计商品获取 精工商品获取
    public static final String SHOP_ZX_SJ_V3 = "http://app.shop.example:8086/" + "/nologinapps/designerIndex/getDesignerFourProduct?mobileLogin=true";//设计商品和装修公司
    public static final String SHOP_SJ_XQ_V3 = "http://app.shop.example:8086/" + "/nologinapps/designerIndex/getDesignerProductDetail?mobileLogin=true";//设计商品详情
    public static final String SHOP_ZX_XJ_V3 = "http://app.shop.example:8086/" + "/nologinapps/starForemanIndex/getStarForemanProduct?mobileLogin=true";//精工商品和装修公司
    public static final String SHOP_XJ_XQ_V3 = "http://app.shop.example:8086/" + "/nologinapps/starForemanIndex/getStarForemanDetail?mobileLogin=true";//精工商品详情
    /**
     * Unlike the group above, this and PAY_AGAIN use the /apps/ prefix and end in '?'.
     */
    public static final String ADD_CART_V3 = "http://app.shop.example:8086/" + "/apps/materialFunction/addGoodsCart?";//购物车增加
    public static final String PAY_AGAIN = "http://app.shop.example:8086/" + "/apps/appShoppingCartController/buyItAgain?";//再次下单
    //评论列表 装修公司评论列表  设计评论列表 精工评论列表
    public static final String SHOP_ZX_PL_V3 = "http://app.shop.example:8086/" + "/nologinapps/decorationCompany/getDecorationCompanyProductAppreise?mobileLogin=true";//装修评论列表
    public static final String SHOP_SJ_PL_V3 = "http://app.shop.example:8086/" + "/nologinapps/designerIndex/getDesignerAppraiseList?mobileLogin=true";//设计评论列表
    public static final String SHOP_XJ_PL_V3 = "http://app.shop.example:8086/" + "/nologinapps/starForemanIndex/getStarForemanAppraiseList?mobileLogin=true";//精工评论列表

    /**
     * This one sits under /nologinapps/ but ends in '?' without mobileLogin, like INDEX_URL.
     */
    public static final String ANZHUANG_INDEX_V3 = "http://app.shop.example:8086/" + "/nologinapps/appProduct/installList?";//首页列表
    /**
     * This and the four entries after it use /apps/ and end in '?'.
     */
    public static final String ANZHUANG_ADDRESS_V3 = "http://app.shop.example:8086/" + "/apps/user/trade/serviceCheckout?";//收货地址列表
    public static final String ANZHUANG_PLACE_V3 = "http://app.shop.example:8086/" + "/apps/user/trade/createServiceOrder?";//下单
    public static final String ZHUANGXIU_YUYUE_V3 = "http://app.shop.example:8086/" + "/apps/decorationFlow/apply?";// (装修)公司预约

    public static final String ZHUANGXIU_SHOUCANG_V3 = "http://app.shop.example:8086/" + "/apps/designerReceivedCoupon/collectionProduct?";//(设计、公司)收藏

    public static final String ANZHUANG_XUDAN_V3 = "http://app.shop.example:8086/" + "/apps/appUserErectorOrder/renewServiceOrder?";//安装单续单
    //商品列表 装修公司商品列表 设计商品列表 精工商品列表
    public static final String ANZHUANG_ZHUANGXIU_LIST_V3 = "http://app.shop.example:8086/" + "/nologinapps/decorationCompany/getDecorationCompanyProductListByCondition?mobileLogin=true";//公司列表
    public static final String ANZHUANG_SHEJI_LIST_V3 = "http://app.shop.example:8086/" + "/nologinapps/designerIndex/getDesignerProduct?mobileLogin=true";//设计列表
    public static final String ANZHUANG_GONGZHANG_LIST_V3 = "http://app.shop.example:8086/" + "/nologinapps/starForemanIndex/getStarForemanByGoodstypeid?mobileLogin=true";//工长列表
    /**
     * All four custom-order entries use the madeToOrder path under /apps/ and end in '?'.
     */
    public static final String DINGZHI_YUYUE_V3 = "http://app.shop.example:8086/" + "/apps/madeToOrder/applyMobile?";//定制预约
    public static final String DINGZHI_ORDER_V3 = "http://app.shop.example:8086/" + "/apps/madeToOrder/getDecorationFlowMobile?";//单个定制订单详情
    public static final String DINGZHI_TOPAYDJ_V3 = "http://app.shop.example:8086/" + "/apps/madeToOrder/payDeposit?";//定制订单交定金
    public static final String DINGZHI_ORDERLIST_V3 = "http://app.shop.example:8086/" + "/apps/madeToOrder/listForUser?";//定制订单列表


}

/*
 * Collects every backend address the app's network layer uses into one lazily created instance of
 * URLConst. All but three addresses are built by joining API_HOST with an endpoint path, so moving
 * the backend means editing that one literal. Callers fetch the object with getInstance and read
 * its public final String fields; the three static fields instead hold bare paths and need no
 * instance. Most fields end in "?" or "&" so that callers can concatenate their query pairs
 * straight onto the end.
 */
package com.calvevio.wczg_erp.my_module.netconnect;

import com.calvevio.wczg_erp.util.Constant;

/**
 * Instances carry no mutable state; each holds only final String fields fixed at construction, so
 * every reader of the shared instance sees the same addresses.
 */
public class URLConst {

    /**
     * A private constructor leaves getInstance as the only way to create an instance inside this
     * codebase.
     */
    private URLConst(){}

    /**
     * Stays null until the first getInstance call, then holds the one instance that later calls
     * return.
     */
    private static URLConst instance;



    /**
     * API_HOST is final with a literal initializer, so it is a constant variable, and the literal
     * concatenations below are constant expressions with the same text in any instance; editing
     * this literal retargets every instance field except the three static paths.
     */
    public final String API_HOST = "http://api.decor-shop.example:8086/";

    /**
     * The first call runs the constructor, which evaluates all field initializers top to bottom,
     * including the Constant.getGlobalParameter() call in MY_COUPON; from then on the stored
     * object is returned without rebuilding anything.
     */
    public static URLConst getInstance(){
        if(instance == null){
            instance = new URLConst();
        }
        return instance;
    }

    /** Bases that callers append a path to: all the same backend. */
    public final String BASE_URL = API_HOST;
    /**
     * ROOT_URL through logisURL hold the same text as BASE_URL and API_HOST, so whichever name a
     * caller picks, the request goes to the same host.
     */
    public final String ROOT_URL = API_HOST;
    public final String Ip = API_HOST;
    public final String HOST = API_HOST;
    public final String URL_MAIN = API_HOST;
    public final String urlCommon = API_HOST;
    public final String PIC_IP = API_HOST;
    public final String api = API_HOST;
    public final String upLoadHttp = API_HOST;
    public final String IMGURL = API_HOST;
    public final String logisURL = API_HOST;

    /** Paths whose callers append the "?" themselves. */
    public final String getMenu_URL = API_HOST + "/decorate/category/getMenu";
    /**
     * Same endpoint as TUIKUAN_REASON, but without the trailing "?", so a caller adding parameters
     * must supply it.
     */
    public final String getRefundReason_URL = API_HOST + "/apps/user/refund/getRefundReason";
    /**
     * Same endpoint as UPLOAD_FILE minus the "?"; changing the path in one field leaves the other
     * untouched.
     */
    public final String updateRefundPhotos_URL = API_HOST + "/apps/user/refund/updateRefundPhotos";
    /**
     * Same endpoint as TUI_KUAN_COMMIT minus the "?".
     */
    public final String saveGoodsOrderRefund = API_HOST + "/apps/user/refund/saveGoodsOrderRefund";
    /**
     * These three static constants contain no host, can be read without getInstance, and must be
     * prefixed with a host by the caller; they match the paths of UER_CONFIRM_SHIGONG_POINT,
     * USER_PAY_SHIGONG_POINT and USER_CONFIRM_PAY without the "?".
     */
    public static final String checkConstructionNode = "/apps/decorationFlow/checkConstructionNode";
    public static final String payConstruction = "/apps/decorationFlow/payConstruction";
    public static final String confirmConstructionNodePay = "/apps/decorationFlow/confirmConstructionNodePay";

    /**
     * 登录
     */
    public final String LOGIN = API_HOST+"/admin/zxrlogin?mobileLogin=true";

    /**
     * From here on, fields ending in "?" expect the caller to append the query string starting
     * with its first pair, e.g. EXIT_LOGIN + "a=1&b=2" ends in "userLoginOut?a=1&b=2".
     */
    public final String EXIT_LOGIN = API_HOST+"/apps/userAppLoginOutController/userLoginOut?";

    public final String MY_MESSAGE = API_HOST+"/apps/appSysMessageController/getMessageList?";

    public final String FORGET_PSD_SEND = API_HOST+"/nologinapps/appuser/upcaptcha?";

    public final String USER_INFO = API_HOST+"/apps/appBasicInfoController/getPersonalInfor?";

    public final String PHONE_CHEEK_NUMBER = API_HOST+"/apps/appBasicInfoController/changeMobileSendCde?";

    public final String CHANGE_PHONE_NUMBER = API_HOST+"/apps/appBasicInfoController/updateMobileNumber?";

    public final String FOR_PASSWORD = API_HOST+"/nologinapps/appuser/recoverPwd?";

    /**
     * MY_ORDER and CANCLE_ORDER go to appOrderController, while the later GOODS_ORDER_LIST and
     * CANCLE_V3_GOODS_ORDER go to appUserOrderController.
     */
    public final String MY_ORDER = API_HOST+"/apps/appOrderController/getGoodsOrderInfo?";

    public final String CANCLE_ORDER = API_HOST+"/apps/appOrderController/cancelOrder?";

    /**
     * Holds exactly the same text as CREATE_TRAD_NUMBER further down; both must be edited to move
     * that endpoint.
     */
    public final String CREATE_TRADE_NUMBER = API_HOST+"/apps/serviceOrder/CommandPayTradeCreate?";

    public final String COMFIRM_RECEIVE = API_HOST+"/apps/appOrderController/confirmGoodsReceipt?";

    /**
     * The only field whose value comes from a method call: Constant.getGlobalParameter() runs
     * once, when the instance is built, and the resulting string is fixed for the instance's
     * lifetime. Whatever that call returns is placed directly after "?", so callers append any
     * further pairs to the end of it.
     */
    public final String MY_COUPON = API_HOST+"/apps/appShopCouponController/getCouponList?"+ Constant.getGlobalParameter();

    public final String MY_QUESTION = API_HOST+"/apps/appDecorationLogController/myQuestion?";

    public final String MY_ANUSWER = API_HOST+"/apps/appDecorationLogController/getMyAnswer?";

    public final String COMMIT_QUESTION = API_HOST+"/apps/appDecorationLogController/submitMyProblem?";

    public final String QUESTION_ANUSWER = API_HOST+"/apps/appDecorationLogController/submitInterlocution?";

    public final String QUESTION_AND_ANSWERS = API_HOST+"/apps/appDecorationLogController/getInterlocutionInfor?";

    public final String QUERY_QUESTION_LIST = API_HOST+"/apps/appDecorationLogController/getSingleReply?";

    /**
     * Same text as PUBLISH_NEED.
     */
    public final String SEND_REQUEST = API_HOST+"/apps/appReleaseDemand/releaseDemand?";

    public final String TO_PINGJIA = API_HOST+"/apps/appOrderController/toEvaluate?";

    public final String COMMIT_PINGJIA = API_HOST+"/apps/appOrderController/submitEvaluate?";

    public final String MY_NEEDS = API_HOST+"/apps/appReleaseDemand/grtDemandList?";

    public final String MY_NEEDS_DETIAL = API_HOST+"/apps/appReleaseDemand/getDemandInfor?";

    public final String MY_DIARY = API_HOST+"/apps/appDecorationLogController/getJournalList?";

    public final String DELETE_DIARY = API_HOST+"/apps/appDecorationLogController/deleteDecoration?";

    public final String ADD_DIARY = API_HOST+"/apps/appDecorationLogController/writeDecoration?";

    public final String CHANGE_PSD = API_HOST+"/apps/appBasicInfoController/updatePwd?";

    public final String CHAGNGE_USER_INFO = API_HOST+"/apps/appBasicInfoController/updatePersonalInfor?";

    public final String MY_POINTS = API_HOST+"/apps/appBasicInfoController/getIntegralInfor?";

    /**
     * Same text as ORDER_ADDRESS.
     */
    public final String ADDRESS_LIST = API_HOST+"/apps/appBasicInfoController/getGoodsReceiptAddressList?";

    public final String ADD_OR_CHANGE_ADDRESS = API_HOST+"/apps/appBasicInfoController/insertGoodsReceiptAddress?";

    public final String DELETE_ADDRESS = API_HOST+"/apps/appBasicInfoController/deleteServiceAddress?";

    /**
     * Same text as QUERY_AREA.
     */
    public final String QUERY_CITYS = API_HOST+"/apps/appBasicInfoController/queryAreaFour?";

    public final String LOGISTICS_QUERY = API_HOST+"/apps/appOrderController/userGetLogisticsInfo?";

    public final String MY_COLLECTION = API_HOST+"/apps/succ/getCollectionList?";

    public final String PERSON_CENTER_TO_PAY = API_HOST+"/apps/serviceOrder/doPaid?";

    public final String GET_ORDER_STATE = API_HOST+"/apps/appUserOrderController/getOrderState?";

    public final String PERSON_CENTER_TO_PAY2 = API_HOST+"/apps/yjf/commandPayTradeCreatePay/noticeUrl?";

    public final String HEADER_IMAGE = API_HOST+"/user/updateUserHead?";

    public final String TOUSU_IMAGE = API_HOST+"/apps/complaintSuggest/suggestPhotos?";

    public final String USER_APPLY_REFUND = API_HOST+"/apps/appOrderController/userApplyrefund?";

    public final String USER_APPLY_SUBMITMONEY = API_HOST+"/apps/appOrderController/userApplySubmitmoney?";

    public final String MERCHANT_CONFIRM_REFUND_MONEY = API_HOST+"/apps/appOrderController/merchantConfirmRefundMoney?";

    public final String SERVICE_GOOD_DETIAL = API_HOST+"/nologinapps/serviceInfo/getProductDetailInfo?";

    public final String IS_VALIDATION = API_HOST+"/apps/active/isHouseCert?";

    public final String COMMIT_VALIDATION = API_HOST+"/apps/active/saveHouseCert?";

    public final String SAVE_IMAGE = API_HOST+"/apps/active/saveHouseCertCardup?";

    public final String IS_BUYED = API_HOST+"/apps/active/isHouseOrderCert?";

    public final String ORDER_ADDRESS = API_HOST+"/apps/appBasicInfoController/getGoodsReceiptAddressList?";

    public final String CREATE_TRAD_NUMBER = API_HOST+"/apps/serviceOrder/CommandPayTradeCreate?";

    /**
     * UP_DATE and FIND_PATCHER use different paths: the first is under /nologinapps/appVersion,
     * the second under /androidupdate.
     */
    public final String UP_DATE = API_HOST+"/nologinapps/appVersion/getCurrentVersion?";

    public final String REGISTER_JPUSH = API_HOST+"/nologinapps/jpushuser/push?";

    public final String PUBLISH_NEED = API_HOST+"/apps/appReleaseDemand/releaseDemand?";

    public final String LOU_PAN = API_HOST+"/apps/appReleaseDemand/getDizitype?";

    public final String GOODS_DETIAL = API_HOST+"/nologinapps/shopGoods/shopGoodsDetail?";

    /**
     * Same text as QUERY_COUPON_BY_TYPE.
     */
    public final String COUPON_V3 = API_HOST+"/apps/receivedcoupon/getCouponByServiceType?";

    public final String MY_COUPON_V3 = API_HOST+"/apps/coupon/cUsedCouponList?";

    public final String ALL_COUPON = API_HOST+"/apps/receivedcoupon/queryCouponByIsable?";

    public final String CAN_USE_COUPON = API_HOST+"/apps/mycoupon/available?";

    public final String UN_USE_COUPON = API_HOST+"/apps/mycoupon/invalid?";

    public final String FIND_PATCHER = API_HOST+"/androidupdate/findLastUpdate?";

    public final String MY_SHOPPING_CART = API_HOST+"/apps/appShoppingCartController/getMyCarts?";

    public final String MY_SHOPPING_CART_CHECK_OUT = API_HOST+"/apps/appShoppingCartController/checkout?";

    public final String BUY_NOW = API_HOST+"/apps/appShoppingCartController/buyItNow?";

    public final String UPDATE_NUM = API_HOST+"/apps/appShoppingCartController/updateNum?";

    public final String DELETE_SHOP_CART = API_HOST+"/apps/appShoppingCartController/batchDelete?";

    public final String COLLECTION_GOODS = API_HOST+"/apps/designerReceivedCoupon/collectionProduct?";

    /**
     * Unlike ADDRESS_RECIVIE, which has the same path, this one has no trailing "?", so appending
     * "a=1" directly would merge it into the path.
     */
    public final String RECEIVE_ADDRESS = API_HOST+"/apps/deliveryAddress/getAllAddressById";

    public final String VERIFICATION_CODE = API_HOST+"/nologinapps/appuser/captcha?";

    public final String V3_REGISTER = API_HOST+"/nologinapps/userapplogin/regUser?";

    public final String SHOPING_CART_XIADAN = API_HOST+"/apps/user/trade/createGoodsOrder?";

    public final String TO_PAY = API_HOST+"/apps/orderPays/orderGoToPay?";

    public final String ZU_JI = API_HOST+"/apps/FootPrint/getFootPrintBytype?";

    /**
     * The "?"-terminated form of RECEIVE_ADDRESS.
     */
    public final String ADDRESS_RECIVIE = API_HOST+"/apps/deliveryAddress/getAllAddressById?";

    public final String SET_DEFAULT_ADDRESS = API_HOST+"/apps/deliveryAddress/setDefault?";

    public final String QUERY_AREA = API_HOST+"/apps/appBasicInfoController/queryAreaFour?";

    public final String ADD_REMARKE_ADDRESS = API_HOST+"/apps/deliveryAddress/editDeliveryAddress?";

    public final String V3_DELETE_ADDRESS = API_HOST+"/apps/deliveryAddress/delete?";

    public final String DELETE_ZUJI = API_HOST+"/apps/FootPrint/getupdateFootPrint?";

    /**
     * IMAGE_CHECK, SMS_UPDATE_CHECK, SMS_CHECK_AGAIN and CHANGE_PSD_CONFIRM share the UpdatePws
     * path prefix, while the FORGET_PSD_* and PICKUP_PASSWORD fields below use the parallel
     * BackPassword paths under /nologinapps.
     */
    public final String IMAGE_CHECK = API_HOST+"/apps/UpdatePws/validateCode?";

    public final String SMS_UPDATE_CHECK = API_HOST+"/apps/UpdatePws/UpdateCaptcha?";

    public final String SMS_CHECK_AGAIN = API_HOST+"/apps/UpdatePws/SavePhoto?";

    public final String CHANGE_PSD_CONFIRM = API_HOST+"/apps/UpdatePws/UpdatePsw?";

    public final String GOODS_ORDER_LIST = API_HOST+"/apps/appUserOrderController/getUserGoodsOrder?";

    public final String ZHUANGXIU_ORDER_LIST = API_HOST+"/apps/user/order/decoration/getDecorationFlow?";

    public final String SERVICE_V3_ORDER_LIST = API_HOST+"/apps/appUserOrderController/getUserServiceOrder?";

    public final String QUERY_ORDER_DETIAL = API_HOST+"/apps/appUserOrderController/getUserOrderDetails?";

    public final String ORER_LIST_TO_PAY = API_HOST+"/apps/appUserOrderController/goPay?";

    public final String TUIKUAN_REASON = API_HOST+"/apps/user/refund/getRefundReason?";

    public final String FORGET_PSD_SEND_IMAGE_CHECK_NUMBER = API_HOST+"/nologinapps/BackPassword/validateCode?";

    public final String FORGET_PSD_SEND_SMS_NUMBER = API_HOST+"/nologinapps/BackPassword/BackCaptcha?";

    public final String FORGET_PSD_CHECK_NUMBER = API_HOST+"/nologinapps/BackPassword/SavePhoto?";

    public final String PICKUP_PASSWORD = API_HOST+"/nologinapps/BackPassword/BackPsw?";

    /**
     * The "?"-terminated form of getMenu_URL.
     */
    public final String SHOP_GOODS_V3 = API_HOST+"/decorate/category/getMenu?";

    public final String AN_ZHUANG_FUWU_V3 = API_HOST+"/nologinapps/appProduct/getInstallInfo?";

    public final String XI_TONG_MSG_V3 = API_HOST+"/apps/sysMsg/getAllUserSysMsg?";

    public final String XI_TONG_MSG_DETAIL_V3 = API_HOST+"/apps/sysMsg/getSysMsgById?";

    public final String ZHUANGXIU_XUQIU_V3 = API_HOST+"/apps/app/user/demandCon/demandConList?";

    public final String FABU_XUQIU_V3 = API_HOST+"/apps/app/user/demandCon/addDemandCon?";

    public final String USER_INFO_V3 = API_HOST+"/apps/sys/user/showSysUser?";

    public final String SAVE_USER_INFO = API_HOST+"/apps/sys/user/SetSysUser?";

    /**
     * The "?"-terminated form of updateRefundPhotos_URL; UPLOAD_HEADER_IMAGE below uses a
     * different controller.
     */
    public final String UPLOAD_FILE = API_HOST+"/apps/user/refund/updateRefundPhotos?";

    public final String UPLOAD_HEADER_IMAGE = API_HOST+"/apps/appFileUploadController/appupdateRefundPhotos?";

    /**
     * The "?"-terminated form of saveGoodsOrderRefund.
     */
    public final String TUI_KUAN_COMMIT = API_HOST+"/apps/user/refund/saveGoodsOrderRefund?";

    /**
     * Like LOGIN, this URL already carries "mobileLogin=true" with no trailing "&", so any further
     * parameters must start with "&", e.g. LOGIN_OUT + "&a=1".
     */
    public final String LOGIN_OUT = API_HOST + "/apps/loginOut/userLoginOut?mobileLogin=true";

    public final String TOUSU_DETIAL = API_HOST + "/apps/complaintSuggest/getComplaintSuggestById?";

    public final String TOUSU_JIANYI_LIST = API_HOST + "/apps/complaintSuggest/getAllComplaintSuggest?";

    public final String NOTIFICATION_MSG = API_HOST +"/apps/sysinformation/getAllSysInformation?";

    public final String GO_DI_INFO = API_HOST + "/apps/decorationFlow/getDecorationDetails?";

    public final String MY_ZHUANGXIU_LIST = API_HOST + "/apps/decorationFlow/getDecorationList?";

    public final String MY_ZHUANG_XIU_LIU_CHENG = API_HOST + "/apps/decorationFlow/getDecorationFlow?";

    public final String USER_COMFIRM_BUSINESS = API_HOST + "/apps/decorationFlow/confirmMerchant?";

    public final String PAY_DING_JIN = API_HOST + "/apps/decorationFlow/payDeposit?";

    /**
     * QUERY_DESIGN_IMAGE, QUERY_BOAJIA and QUERY_HETONG hold the same viewAttach address, so the
     * server can only tell which attachment is wanted from the parameters the caller appends.
     */
    public final String QUERY_DESIGN_IMAGE = API_HOST + "/apps/decorationFlow/viewAttach?";

    public final String CONFIRM_TUZHI = API_HOST + "/apps/decorationFlow/confirmArchitectural?";

    public final String QUERY_BOAJIA = API_HOST + "/apps/decorationFlow/viewAttach?";

    public final String COMFIRM_BAOJIA = API_HOST + "/apps/decorationFlow/confirmPriceList?";

    public final String QUERY_HETONG = API_HOST + "/apps/decorationFlow/viewAttach?";

    public final String CONFIRM_HETONG = API_HOST + "/apps/decorationFlow/confirmContract?";

    /**
     * A separate endpoint from CONFIRM_HETONG, adding the "V2" suffix to the confirmContract path.
     */
    public final String CONFIRM_HETONG_PAY_DINGJIN = API_HOST + "/apps/decorationFlow/confirmContractV2?";

    /**
     * UER_CONFIRM_SHIGONG_POINT, USER_PAY_SHIGONG_POINT and USER_CONFIRM_PAY match the three
     * static relative paths; the fields named _V2 target the V2-suffixed paths.
     */
    public final String UER_CONFIRM_SHIGONG_POINT = API_HOST + "/apps/decorationFlow/checkConstructionNode?";

    public final String USER_PAY_SHIGONG_POINT = API_HOST + "/apps/decorationFlow/payConstruction?";

    public final String USER_PAY_SHIGONG_POINT_V2 = API_HOST + "/apps/decorationFlow/payConstructionV2?";

    public final String USER_CONFIRM_PAY = API_HOST + "/apps/decorationFlow/confirmConstructionNodePay?";

    /**
     * Despite its name, this field points at checkConstructionNodeV2, the V2 of
     * UER_CONFIRM_SHIGONG_POINT's path, not of USER_CONFIRM_PAY's confirmConstructionNodePay.
     */
    public final String USER_CONFIRM_PAY_V2 = API_HOST + "/apps/decorationFlow/checkConstructionNodeV2?";

    public final String UPLOAD_HUXING_IMG = API_HOST + "/apps/decorationFlow/uploadHousePhotos?";

    /**
     * Same text as ZHUANGXIU_YUYUE.
     */
    public final String TO_YUYUE = API_HOST + "/apps/decorationFlow/apply?";

    public final String HUODON = API_HOST + "/apps/activityCenter/getActivityCenter?";

    /**
     * Ends in "mobileLogin=true&", so the caller appends the next pair with no separator, e.g. +
     * "a=1" gives "getCollect?mobileLogin=true&a=1".
     */
    public final String MY_COLLECTION_V3 = API_HOST + "/apps/sys/collect/getCollect?mobileLogin=true&";

    public final String CANCLE_V3_GOODS_ORDER = API_HOST +"/apps/appUserOrderController/cancelOrder?";

    public final String MY_COLLECTION_DETIAL_V3 = API_HOST + "/apps/sys/collect/getCollectInfo?mobileLogin=true&";

    /**
     * No trailing "&" here, so extra parameters need a leading "&", as with LOGIN_OUT.
     */
    public final String LOOK_LOGISTICS = API_HOST + "/apps/logisticalInfo/getLogistical?mobileLogin=true";

    public final String COMFIRM_SHOU_HUO = API_HOST + "/apps/appUserOrderController/confirmReceipt?";

    public final String TOUSU_COMMIT = API_HOST + "/apps/complaintSuggest/addComplaintSuggest?";

    public final String COUPON_TYPE = API_HOST + "/apps/receivedcoupon/getCouponType?";

    public final String COUPON_CENTER = API_HOST + "/nologinapps/couponCenter/allCoupon?";

    public final String COUPON_GET = API_HOST + "/apps/mycoupon/receive?";

    /**
     * COUPON_CURRENT_SHOP and GET_CARRIAGE sit directly under the host, with no /apps or
     * /nologinapps segment before the endpoint name.
     */
    public final String COUPON_CURRENT_SHOP = API_HOST + "/getCouponOfCurrentShop?";

    public final String GET_CARRIAGE = API_HOST + "/getCarriage?";

    public final String QUERY_COUPON_BY_TYPE = API_HOST + "/apps/receivedcoupon/getCouponByServiceType?";

    public final String ZHUANGXIU_YUYUE = API_HOST + "/apps/decorationFlow/apply?";

    /**
     * SHOP_SC_V3 stops at "mobileLogin=true", while the four materialIndex and decorationCompany
     * fields after it end with "&"; appending the same "a=1" therefore needs a leading "&" only
     * for this one.
     */
    public final String SHOP_SC_V3 = API_HOST + "/nologinapps/materialIndex/getMaterialIndex?mobileLogin=true";

    public final String SHOP_SC_XQ_V3 = API_HOST + "/nologinapps/materialIndex/getMaterialProductDetail?mobileLogin=true&";

    public final String SHOP_SC_LIST_V3 = API_HOST + "/nologinapps/materialIndex/getMaterialProductByType?mobileLogin=true&";

    public final String SHOP_ZX_V3 = API_HOST + "/nologinapps/decorationCompany/getDecorationCompanyIndex?mobileLogin=true&";

    /**
     * Ends with "&" like its neighbours, so callers append the product pairs directly.
     */
    public final String SHOP_ZX_XQ_V3 = API_HOST + "/nologinapps/decorationCompany/getDecorationCompanyProductDetail?mobileLogin=true&";

}

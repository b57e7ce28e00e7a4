/*
 * Collects the fixed strings and numbers the my-service screens share. These are endpoint
 * addresses built from a base address, request identity parameters, order pay-state codes with
 * display labels, decorate-order node numbers, payment result codes, and broadcast or Intent keys.
 * Everything is a public instance field set in declaration order at construction, so each derived
 * value is computed once from what the earlier field held at that moment. As an AndroidAnnotations
 * @EBean it is obtained through Conts_.getInstance_, which builds a new copy on each call.
 */
package com.calvevio.wczg_erp.my_service.util;

import org.androidannotations.annotations.EBean;

@EBean
public class Conts {
    public String url_ip = "http://app.example:8086/";
    /**
     * Relies on url_ip being declared above it: Java runs instance initializers top to bottom, so
     * moving this line higher would build the path from null, giving "null/apps/". Changing url_ip
     * on an instance later does not update this field or the endpoints below.
     */
    public String url_gen = url_ip+"/apps/";
    public String url_my_service_order_all = url_gen+"appOrderController/getServiceOrderInfo";
    public String url_my_service_order_cancel_order = url_gen+"appOrderController/cancelOrder";
    public String url_my_service_order_refund = url_gen+"apps/serviceBuyFLow/applyRefund";
    public String url_my_decorate_order = url_gen+"appOrderController/getRenovationOrderInfo";
    public String url_my_decorate_order_process = url_gen+"serviceBuyFLow/serviceFlowNode";
    public String url_my_service_submit_comment = url_gen+"appOrderController/submitEvaluate";

    public String url_appply_to_pay = url_gen+"serviceBuyFLow/payMoney";
    public String url_service_to_pay = url_gen+"serviceOrder/doPaid";
    public String url_pay_callback = url_gen+"yjf/commandPayTradeCreatePay/noticeUrl";

    public String para_version = "1.0";
    public String para_dev_type = "andriod";
    public String para_appid = "zxrandroid";
    public String para_app_id = "zxr_android";
    /**
     * Joins a fixed prefix with para_appid and reads that field's value at construction, so
     * para_appid must stay declared first.
     */
    public String para_md5 = "APP_KEY_PLACEHOLDER"+ para_appid;

    /**
     * Pay-state codes are strings "0" to "17". Each has a label further down whose name ends the
     * same way, for example para_serv_order_paystate_complete ("6") and para_complete.
     */
    public String para_serv_order_paystate_unpay = "0";
    public String para_serv_order_paystate_payin = "1";
    public String para_serv_order_paystate_payed = "2";
    public String para_serv_order_paystate_refundin = "3";
    public String para_serv_order_paystate_refunded = "4";
    public String para_serv_order_paystate_servin = "5";
    public String para_serv_order_paystate_complete = "6";
    public String para_serv_order_paystate_canceled = "7";
    public String para_serv_order_paystate_order_unreceived = "8";
    public String para_serv_order_paystate_order_received = "9";
    public String para_serv_order_paystate_unvaluate = "10";
    public String para_serv_order_paystate_closed = "11";
    public String para_serv_order_paystate_allow_refund = "12";
    public String para_serv_order_paystate_apply_refund = "13";
    public String para_serv_order_paystate_close_refund = "14";//关闭退款
    public String para_serv_order_paystate_ensure_refund_num = "15";     //商家确认退款金额
    public String para_serv_order_paystate_ensure_payed = "16";    //待确认打款
    public String para_serv_order_paystate_valuated = "17";    //评价完毕

    public String return_para_suc = "SUC";
    public String return_para_no_login = "请登录后再试";

    public String para_unpay = "未付款";
    public String para_payed = "已付款";
    public String para_paying = "付款中";
    public String para_servin = "服务中";
    public String para_complete = "交易完成";
    public String para_payin = "付款中";
    public String para_refundin = "退款中";
    public String para_refunded = "已退款";
    public String para_canceled = "已取消";
    public String para_unreceived = "等待接单";
    public String para_received = "已接单";
    public String para_unvaluate = "待评价";
    public String para_closed = "已关闭";
    public String para_allow_refund = "开放退款";
    public String para_apply_refund = "用户申请退款";
    public String para_close_refund = "关闭退款";
    public String para_ensure_refund_num = "商家确认退款金额";
    public String para_ensure_payed = "待确认打款";
    public String para_valuated = "评价完毕";
    /**
     * A filter value rather than a code; it is not one of the numeric pay states above.
     */
    public String para_paystate_all = "all";


    /**
     * Decorate-order nodes are numbered 1 to 5 as ints, unlike the string pay states, so they
     * compare with ==.
     */
    public int para_decor_order_node_book = 1;
    public int para_decor_order_node_bargain = 2;
    public int para_decor_order_node_contract = 3;
    public int para_decor_order_node_specify_stage = 4;
    public int para_decor_order_node_complete = 5;

    /**
     * A second set of pay-state names written as words, separate from the numeric string codes
     * above.
     */
    public String para_paystate_wait = "Waitinglist";
    public String para_paystate_servin = "inService";
    public String para_paystate_complete = "success";
    public String para_paystate_cancel = "Cancelled";
    public String para_paystate_notEvaluate = "notEvaluate";

    public String para_ordertype_decorate = "3";

    public String txt_order_detail = "订单详情";
    public String txt_order_detail_decorate = "我的装修流程";

    public String action_refresh_service = "action_refresh_service";
    public String action_refresh_decorate = "action_refresh_decorate";

    public String txt_refund_reason = "退款原因";
    public String txt_no_more = "没有更多了";

    /**
     * Result codes describe the outcome of one pay call, while the status values below describe
     * the state of the trade.
     */
    public String para_pay_result_code_suc = "TRADE_PAY_SUCCESS";
    public String para_pay_result_code_process = "TRADE_PAY_PROCESSING";
    public String para_pay_result_code_fail = "TRADE_PAY_FAIL";

    public String para_pay_result_status_waitpay = "WAIT_PAY";
    public String para_pay_result_status_confirmpay = "CONFIRM_PAY";
    public String para_pay_result_status_finished = "FINISHED";
    public String para_pay_result_status_closed = "CLOSED";

    public String para_paytype_decorate_process = "4";
    public String para_contract_step1 = "1";
    public String para_contract_step2 = "2";
    public String para_contract_step3 = "3";


    public String action_topay_adapterunpay = "action_topay_adapterunpay";
    public String intent_result_applypay = "intent_result_applypay";
    public String intent_position_to_cancel = "intent_position_to_cancel";
    public String action_refund_service = "action_refund_service";
    public String action_refund_decorate = "action_refund_decorate";





    public String txt_commit_comment = "发表评价";
    /**
     * Appraisal types are strings, service "1" and decorate "6", the same kind of text that
     * ResultServiceGotoEvaluate.DataBean stores in appraiseType.
     */
    public String para_appraisetype_decorate = "6";
    public String para_appraisetype_service = "1";
    public String action_refresh_from_submit_comment = "action_refresh_from_submit_comment";

    public String intent_id = "intent_id";
}

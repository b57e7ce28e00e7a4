package com.calvevio.wczg_erp.my_service.result;

import com.calvevio.wczg_erp.v3_module.callback.YiJiFuCallBack;

/**
 * The trades created for a service order payment (ResultApplyPayService.imgUrl, a JSON text):
 * the same creatTradeResult[].tradeNo reply as YiJiFuCallBack.
 */
public class ResultApplyPayServiceImg extends YiJiFuCallBack {
}

package com.calvevio.wczg_erp.result;

import com.calvevio.wczg_erp.my_service.result.ResultApplyPay;

/** The old checkout's reply (order + payment trade): the same as a payment's, ResultApplyPay. */
public class DingDanResult extends ResultApplyPay {
}

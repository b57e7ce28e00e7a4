package com.calvevio.wczg_erp.my_service.result;

import org.androidannotations.annotations.EBean;

/**
 * The decoration order list (getRenovationOrderInfo). Its reply has the service order list's
 * shape, so it takes ResultMyService's fields and nested beans (ResultMyDecorate.DataBean...).
 * An @EBean like ResultMyService: the processor generates ResultMyDecorate_.
 */
@EBean
public class ResultMyDecorate extends ResultMyService {
}

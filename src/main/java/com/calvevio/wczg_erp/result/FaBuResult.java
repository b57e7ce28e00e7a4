package com.calvevio.wczg_erp.result;

/** The quick requirement form's reply: code and msg, as GetCodeResult. */
public class FaBuResult extends GetCodeResult {
}

package com.calvevio.wczg_erp.result;

/** The old goods page's add-to-cart reply: code and msg, as GetCodeResult. */
public class AddGouWuCheResult extends GetCodeResult {
}

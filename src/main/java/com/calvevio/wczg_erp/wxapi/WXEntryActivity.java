/*
 * Relies wholly on the inherited Umeng WXCallbackActivity for WeChat callbacks, adding nothing.
 */
package com.calvevio.wczg_erp.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}

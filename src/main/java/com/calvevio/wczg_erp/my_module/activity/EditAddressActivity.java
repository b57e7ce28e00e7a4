package com.calvevio.wczg_erp.my_module.activity;

import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.library.activity.BaseActivity;

import org.androidannotations.annotations.EActivity;

/**
 * @用途 编辑收货地址
 */

@EActivity(R.layout.activity_address_edit)
public class EditAddressActivity extends BaseActivity {

}

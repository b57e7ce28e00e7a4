/*
 * Empty activity; its annotation names no layout and it adds no behavior.
 */
package com.calvevio.wczg_erp.activity;

import com.calvevio.wczg_erp.library.activity.BaseActivity;

import org.androidannotations.annotations.EActivity;

@EActivity
public class RechargeActivity extends BaseActivity {
}

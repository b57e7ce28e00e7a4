/*
 * Shows the change-login-password screen. init installs the toolbar as the action bar, hides its
 * built-in title and puts the screen name in the custom title view, and taps on psd_commit are
 * routed to onClick.
 */
package com.calvevio.wczg_erp.activity;

import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.library.activity.BaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * Description：修改密码界面
 */

@EActivity(R.layout.activity_changepsd)
public class ChangePassWordActivity extends BaseActivity {

    @ViewById
    Toolbar toolbar;

    @ViewById
    TextView title;

    @ViewById
    TextView psd_commit;


    @AfterViews
    void init() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        title.setText("修改登录密码");
    }

    @Click(R.id.psd_commit)
    void onClick() {

    }
}

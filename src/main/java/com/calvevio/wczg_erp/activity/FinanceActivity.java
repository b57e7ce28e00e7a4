/*
 * Shows the finance management screen: after views are bound it installs the toolbar and sets the
 * heading, and clicks on the bank card row reach onClick.
 */
package com.calvevio.wczg_erp.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.library.activity.BaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_finance)
public class FinanceActivity extends BaseActivity {

    @ViewById
    TextView title, reCharge, withDrawals;

    @ViewById
    RelativeLayout my_BankCard;

    @ViewById
    Toolbar toolbar;

    @AfterViews
    protected void init() {
        // Hiding the action bar's built-in title leaves the title view's text as the screen
        // heading.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        title.setText("财务管理");
    }


    @Click(R.id.my_BankCard)
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.my_BankCard:

                break;
        }
    }


}

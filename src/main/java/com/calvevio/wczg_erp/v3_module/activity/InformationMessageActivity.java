/*
 * A menu screen with a back button and entries: rel_xt opens the system message list and rel_tz
 * opens the notice list, each without passing any data.
 */
package com.calvevio.wczg_erp.v3_module.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.library.activity.BaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_information_center_message)
public class InformationMessageActivity extends BaseActivity {

    @ViewById
    RelativeLayout left_action, rel_xt, rel_tz,rel_pl;
    @ViewById
    TextView title;

    @AfterViews
    void init() {
        title.setText("信息中心");
    }


    /**
     * Each listed id is routed through the switch below; an id with no case of its own does
     * nothing when tapped.
     */
    @Click({R.id.left_action, R.id.rel_xt, R.id.rel_tz, R.id.rel_pl})
    void Click(View view) {
        switch (view.getId()) {
            case R.id.left_action:
                finish();
                break;
            case R.id.rel_xt:
                InformationSystemActivity_.intent(this).start();
                break;
            case R.id.rel_tz:
                InformationNoticeActivity_.intent(this).start();
                break;
        }
    }
}

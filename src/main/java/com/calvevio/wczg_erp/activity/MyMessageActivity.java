/*
 * Shows the message centre: a titled toolbar and three rows, each of which opens the shared
 * message-list screen with a different "data" extra.
 */
package com.calvevio.wczg_erp.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.library.activity.BaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_mymsg)
public class MyMessageActivity extends BaseActivity {

    @ViewById
    Toolbar toolbar;

    @ViewById
    TextView title;

    @AfterViews
    void init() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        title.setText("消息中心");
    }

    /**
     * Each row starts CommonMessageListActivity_ with "data" set to "0", "1" or "2", so that one
     * screen serves all three rows.
     */
    @Click({R.id.systemMsgLayout, R.id.jiaojiLayout, R.id.gongGaoLayout})
    void Click(View view) {

        switch (view.getId()) {
            case R.id.systemMsgLayout:
                Intent intent = new Intent(this, CommonMessageListActivity_.class);
                intent.putExtra("data", "0");
                startActivity(intent);
                break;

            case R.id.jiaojiLayout:
                Intent intent1 = new Intent(this, CommonMessageListActivity_.class);
                intent1.putExtra("data", "1");
                startActivity(intent1);
                break;

            case R.id.gongGaoLayout:
                Intent intent2 = new Intent(this, CommonMessageListActivity_.class);
                intent2.putExtra("data", "2");
                startActivity(intent2);
                break;
        }
    }


}

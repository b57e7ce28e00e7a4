/*
 * Owner review screen. It shows a fixed four-star rating, hides the deal count and comment text,
 * and fills a list with generated rows that use the yezhu_pingjia_item layout.
 */
package com.calvevio.wczg_erp.v3_module.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.library.activity.BaseActivity;
import com.calvevio.wczg_erp.library.utils.ToastUtil;
import com.calvevio.wczg_erp.my_module.base.CommAdapter;
import com.calvevio.wczg_erp.my_module.myview.MyRatingBar;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_pingjiadetial)
public class ServicePingJiaDetialActivity extends BaseActivity {
    @ViewById
    TextView title;
    @ViewById
    TextView pingjiaShop;
    @ViewById
    TextView chengJiao;
    @ViewById
    TextView scoreText;
    @ViewById
    MyRatingBar myRtingBar;
    @ViewById
    TextView pingLun;
    @ViewById
    ListView pingjiaListView;
    private ArrayList<String> dataList;
    private CommAdapter commAdapter;

    @AfterViews
    void init() {
        title.setText("业主评价");
        //评分星级不可点击
        myRtingBar.setClickable(false);
        // The rating is the constant 4, not a value read from data, and setClickable(false) keeps
        // it from being changed by taps.
        myRtingBar.setStar(4);
        //例如：成交16单
        chengJiao.setVisibility(View.INVISIBLE);
        //评论
        pingLun.setVisibility(View.INVISIBLE);

        dataList = new ArrayList<>();
        // Adds 15 strings, "数据0" to "数据14". Since convert binds nothing, the list shows 15 rows,
        // each with only its layout content.
        for (int i = 0; i < 15; i++) {
            dataList.add("数据" + i);
        }
        commAdapter = new CommAdapter<String>(this, dataList, R.layout.yezhu_pingjia_item) {
            @Override
            public void convert(ViewHolder helper, String item, int position) {

            }
        };
        pingjiaListView.setAdapter(commAdapter);

    }

    @Click({R.id.left_action, R.id.rightImage})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_action:
                finish();
                break;
            case R.id.rightImage:
                // Only shows a toast; no request is sent.
                ToastUtil.show("搜藏成功");
                break;
        }
    }
}

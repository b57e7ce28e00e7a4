/*
 * Shows the payment-success screen: a white divider, an empty right-header text and a grid of
 * recommended goods. initData fills the grid with 20 entries of the same fixed text. Each cell
 * binds fixed price, rating and sales labels and hides the old-price field. The back area only
 * finishes the activity.
 */
package com.calvevio.wczg_erp.v3_module.activity;

import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.finalteam.loadingviewfinal.GridViewFinal;

import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.library.activity.BaseActivity;
import com.calvevio.wczg_erp.my_module.base.CommAdapter;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_pay_success)
public class PaySuccessActivity extends BaseActivity {
    @ViewById(R.id.left_action)
    RelativeLayout left_action;

    @ViewById(R.id.rightContent)
    TextView rightContent;

    @ViewById(R.id.rightImage)
    ImageView rightImage;

    @ViewById(R.id.title)
    TextView title;

    @ViewById(R.id.line)
    View line;

    @ViewById
    TextView order_Tumb;

    @ViewById
    GridViewFinal chaozhi_gouGraidView;
    private ArrayList<String> dataList;
    private CommAdapter<String> commonAdapter;

    @AfterViews
    void init() {
        // The divider under the header turns white, and the right header text is cleared.
        line.setBackgroundColor(Color.WHITE);
        rightContent.setText("");

        initData();

    }

    private void initData() {
        dataList = new ArrayList<>();
        // Twenty equal strings give the grid twenty cells. The item text is never bound, so every
        // cell looks alike.
        for (int i = 0; i < 20; i++) {
            dataList.add("商品1");
        }
        commonAdapter = new CommAdapter<String>(this, dataList, R.layout.zhunagxiu_item_layout) {
            @Override
            public void convert(ViewHolder helper, String item, int position) {
                // The old price is hidden but still struck through, so it appears crossed out if
                // it is ever made visible.
                TextView oldPrice = (TextView) helper.getView(R.id.oldPrice);
                oldPrice.setVisibility(View.INVISIBLE);
                helper.setText(R.id.price, "499/㎡");
                helper.setText(R.id.pingjia, "203销量");
                helper.setText(R.id.xiaoLiang, "1658人气");
                // OR-ing the flag keeps the paint's existing flags, such as anti-aliasing, and
                // adds strike-through.
                oldPrice.getPaint().setFlags(oldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
        };

        chaozhi_gouGraidView.setAdapter(commonAdapter);
    }

    /**
     * The only click target is the back area, so no view argument is needed.
     */
    @Click({R.id.left_action})
    void onClick() {
        finish();
    }

}

/*
 * Lists a product's reviews under four filters, all, good, middle and bad, using lists and counts
 * already stored in the static ShopDetailActivity.intents rather than fetching them. init shows
 * the full list and the four counts, and a click on one of the four filter layouts swaps the list
 * view to a fresh CommAdapter over the matching list. The four update methods bind the same row
 * layout and fields, differing only in bean type, so a change to row binding must be made in each.
 * They are marked @UiThread, so calls through the subclass are posted to the main thread rather
 * than run at once.
 */
package com.calvevio.wczg_erp.v3_module.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.library.fragment.BaseFragment;
import com.calvevio.wczg_erp.library.widget.NoScrollListView;
import com.calvevio.wczg_erp.my_module.base.CommAdapter;
import com.calvevio.wczg_erp.my_module.myview.MyRatingBar;
import com.calvevio.wczg_erp.util.Constant;
import com.calvevio.wczg_erp.v3_module.activity.ShopDetailActivity;
import com.calvevio.wczg_erp.v3_module.bean.GoodsParameter;
import com.calvevio.wczg_erp.v3_module.util.TimeUtil;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.activity_shop_v3_detail_evaluate)
public class ShopGoodsEvaluateFragment extends BaseFragment {


    @ViewById
    TextView tv_all;
    @ViewById
    TextView tv_good;
    @ViewById
    TextView tv_midle;
    @ViewById
    TextView tv_bad;
    @ViewById
    LinearLayout lin_all;
    @ViewById
    LinearLayout lin_good;
    @ViewById
    LinearLayout lin_midle;
    @ViewById
    LinearLayout lin_bad;
    /**
     * Bound from the page layout, but each row binding below reassigns it to that row's rating
     * bar, so after a list is shown it refers to whichever row was bound last.
     */
    @ViewById
    MyRatingBar rat_pingjia;
    @ViewById
    NoScrollListView lv_details;


    /**
     * One adapter per filter; each update call replaces its field with a new adapter rather than
     * refreshing the old one.
     */
    private CommAdapter<GoodsParameter.DataBean.AppraiseListBean> appraiseListBeanCommAdapter;
    private CommAdapter<GoodsParameter.DataBean.GoodAppraiseBean> goodAppraiseBeanCommAdapter;
    private CommAdapter<GoodsParameter.DataBean.MiddleAppraiseBean> middleAppraiseBeanCommAdapter;
    private CommAdapter<GoodsParameter.DataBean.BadAppraiseBean> badAppraiseBeanCommAdapter;



    @AfterViews
    void init() {
        // The full list is requested first; through the subclass it is posted, so the list fills
        // after the count texts below are set.
        update(ShopDetailActivity.intents.appraiseListBeanList);
        tv_all.setText(ShopDetailActivity.intents.AllCount);
        tv_good.setText(ShopDetailActivity.intents.goodAppraiseCount);
        tv_midle.setText(ShopDetailActivity.intents.middleAppraiseCount);
        tv_bad.setText(ShopDetailActivity.intents.badAppraiseCount);

    }

    @Click({R.id.lin_all, R.id.lin_good, R.id.lin_midle, R.id.lin_bad})
    void  Click(View v){
        // Each case reads the matching list from ShopDetailActivity.intents at click time, so it
        // reflects whatever that holder contains then; any other id does nothing.
        switch (v.getId()){
            case R.id.lin_all:
                update(ShopDetailActivity.intents.appraiseListBeanList);
                break;
            case R.id.lin_good:
                updateGood(ShopDetailActivity.intents.goodAppraiseBeanList);
                break;
            case R.id.lin_midle:
                updateMiddle(ShopDetailActivity.intents.middleAppraiseBeanList);
                break;
            case R.id.lin_bad:
                updateBad(ShopDetailActivity.intents.badAppraiseBeanList);
                break;

        }
    }


    @UiThread
    void update(List<GoodsParameter.DataBean.AppraiseListBean> list) {

        // A null or empty list clears the list view by removing its adapter instead of showing an
        // empty one.
        if (list != null && !list.isEmpty()) {

            appraiseListBeanCommAdapter = new CommAdapter<GoodsParameter.DataBean.AppraiseListBean>(getActivity(), list, R.layout.yezhu_pingjia_item) {
                @Override
                public void convert(ViewHolder helper, GoodsParameter.DataBean.AppraiseListBean item, int position) {
                    // The avatar path goes through Constant.getV3ImgPath and the review date
                    // through TimeUtil.stampToDate before display.
                    helper.setImageByUrl(R.id.cimg_ren, Constant.getV3ImgPath(item.getImage()));
                    helper.setText(R.id.tv_ren_name, item.getName());
                    helper.setText(R.id.tv_ren_count, item.getContent());
                    helper.setText(R.id.tv_ren_time, TimeUtil.stampToDate(item.getAppraiseDate()));
                    helper.setText(R.id.tv_ren_zan, item.getCount());
                    // The row's rating bar is made not clickable before its score is set.
                    helper.getView(R.id.rat_pingjia).setClickable(false);
                    rat_pingjia = (MyRatingBar) helper.getView(R.id.rat_pingjia);
                    // The score arrives as a string, so "4.5" shows as 4.5; a null or non-numeric
                    // value throws while the row is being bound.
                    rat_pingjia.setStar(Float.parseFloat(item.getServerappraise()));


                }
            };
            // Setting the new adapter replaces whichever filter's adapter was shown before.
            lv_details.setAdapter(appraiseListBeanCommAdapter);
            appraiseListBeanCommAdapter.notifyDataSetChanged();
        } else {
            lv_details.setAdapter(null);
        }
    }


    /**
     * Same flow as update, over the good-review list.
     */
    @UiThread
    void updateGood(List<GoodsParameter.DataBean.GoodAppraiseBean> list) {

        if (list != null && !list.isEmpty()) {

            goodAppraiseBeanCommAdapter = new CommAdapter<GoodsParameter.DataBean.GoodAppraiseBean>(getActivity(), list, R.layout.yezhu_pingjia_item) {
                @Override
                public void convert(ViewHolder helper, GoodsParameter.DataBean.GoodAppraiseBean item, int position) {
                    helper.setImageByUrl(R.id.cimg_ren, Constant.getV3ImgPath(item.getImage()));
                    helper.setText(R.id.tv_ren_name, item.getName());
                    helper.setText(R.id.tv_ren_count, item.getContent());
                    helper.setText(R.id.tv_ren_time, TimeUtil.stampToDate(item.getAppraiseDate()));
                    helper.setText(R.id.tv_ren_zan, item.getCount());
                    helper.getView(R.id.rat_pingjia).setClickable(false);
                    rat_pingjia = (MyRatingBar) helper.getView(R.id.rat_pingjia);
                    rat_pingjia.setStar(Float.parseFloat(item.getServerappraise()));

                }
            };
            lv_details.setAdapter(goodAppraiseBeanCommAdapter);
            goodAppraiseBeanCommAdapter.notifyDataSetChanged();
        } else {
            lv_details.setAdapter(null);
        }
    }

    /**
     * Same flow as update, over the middle-review list; an empty list again removes the adapter.
     */
    @UiThread
    void updateMiddle(List<GoodsParameter.DataBean.MiddleAppraiseBean> list) {

        if (list != null && !list.isEmpty()) {

            middleAppraiseBeanCommAdapter = new CommAdapter<GoodsParameter.DataBean.MiddleAppraiseBean>(getActivity(), list, R.layout.yezhu_pingjia_item) {
                @Override
                public void convert(ViewHolder helper, GoodsParameter.DataBean.MiddleAppraiseBean item, int position) {
                    helper.setImageByUrl(R.id.cimg_ren, Constant.getV3ImgPath(item.getImage()));
                    helper.setText(R.id.tv_ren_name, item.getName());
                    helper.setText(R.id.tv_ren_count, item.getContent());
                    helper.setText(R.id.tv_ren_time, TimeUtil.stampToDate(item.getAppraiseDate()));
                    helper.setText(R.id.tv_ren_zan, item.getCount());
                    helper.getView(R.id.rat_pingjia).setClickable(false);
                    rat_pingjia = (MyRatingBar) helper.getView(R.id.rat_pingjia);
                    rat_pingjia.setStar(Float.parseFloat(item.getServerappraise()));


                }
            };
            lv_details.setAdapter(middleAppraiseBeanCommAdapter);
            middleAppraiseBeanCommAdapter.notifyDataSetChanged();
        } else {
            lv_details.setAdapter(null);
        }
    }

    /**
     * Same flow as update, over the bad-review list.
     */
    @UiThread
    void updateBad(List<GoodsParameter.DataBean.BadAppraiseBean> list) {

        if (list != null && !list.isEmpty()) {

            badAppraiseBeanCommAdapter = new CommAdapter<GoodsParameter.DataBean.BadAppraiseBean>(getActivity(), list, R.layout.yezhu_pingjia_item) {
                @Override
                public void convert(ViewHolder helper, GoodsParameter.DataBean.BadAppraiseBean item, int position) {
                    helper.setImageByUrl(R.id.cimg_ren, Constant.getV3ImgPath(item.getImage()));
                    helper.setText(R.id.tv_ren_name, item.getName());
                    helper.setText(R.id.tv_ren_count, item.getContent());
                    helper.setText(R.id.tv_ren_time, TimeUtil.stampToDate(item.getAppraiseDate()));
                    helper.setText(R.id.tv_ren_zan, item.getCount());
                    helper.getView(R.id.rat_pingjia).setClickable(false);
                    rat_pingjia = (MyRatingBar) helper.getView(R.id.rat_pingjia);
                    rat_pingjia.setStar(Float.parseFloat(item.getServerappraise()));

                }
            };
            lv_details.setAdapter(badAppraiseBeanCommAdapter);
            badAppraiseBeanCommAdapter.notifyDataSetChanged();
        } else {
            lv_details.setAdapter(null);
        }
    }
}

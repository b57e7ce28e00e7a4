/*
 * Shows owner reviews for one product. On start it posts a paged request to one of three review
 * endpoints, chosen by the type extra, then parses the reply with Gson and fills a company header
 * and a review list. The reply holds four review lists (all, good, middle, bad) and their counts;
 * all four are kept in fields and the all list is shown first. The four radio buttons then swap
 * the ListView's adapter to the matching stored list without a new request. Each update method
 * runs on the UI thread and builds a fresh CommAdapter over the same row layout, so the list on
 * screen is the one for the most recent tap.
 */
package com.calvevio.wczg_erp.activity;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.library.activity.BaseActivity;
import com.calvevio.wczg_erp.library.utils.ToastUtil;
import com.calvevio.wczg_erp.my_module.base.CommAdapter;
import com.calvevio.wczg_erp.my_module.my_interface.RequestListener;
import com.calvevio.wczg_erp.my_module.myview.MyRatingBar;
import com.calvevio.wczg_erp.my_module.netconnect.HttpConnection;
import com.calvevio.wczg_erp.util.Constant;
import com.calvevio.wczg_erp.v3_module.bean.PingJiaDetail;
import com.calvevio.wczg_erp.v3_module.util.TimeUtil;
import com.calvevio.wczg_erp.v3_module.util.URLCommon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity(R.layout.activity_pingjiadetial)
public class PingJiaDetialActivity extends BaseActivity {
    /**
     * Sent as the productid request field.
     */
    @Extra
    String id;
    /**
     * Optional; it is added to the request as companyid only when present.
     */
    @Extra
    String companyid;
    /**
     * Compared against "1", "2" and "3" to choose which review endpoint getData posts to.
     */
    @Extra
    String type;
    @ViewById
    ListView pingjiaListView;
    /**
     * Lists from the last successful response. All four are null until that response arrives, and
     * onClick passes them straight to the update methods.
     */
    private List<PingJiaDetail.DataBean.AppraiseListBean> appraiseListBeanList;
    private List<PingJiaDetail.DataBean.GoodAppraiseBean> goodAppraiseBeanList;
    private List<PingJiaDetail.DataBean.MiddleAppraiseBean> middleAppraiseBeanList;
    private List<PingJiaDetail.DataBean.BadAppraiseBean> badAppraiseBeanList;
    @ViewById
    RadioButton rad_good_all, rad_good, rad_bad, rad_center;
    @ViewById
    MyRatingBar myRtingBar, rat_pingjia;
    @ViewById
    ImageView img_pj;
    @ViewById
    TextView chengJiao, pingjiaShop, scoreText, pingLun;
    @ViewById
    TextView title;
    private ArrayList<String> dataList;
    private List<PingJiaDetail.DataBean.CompanyMsgBean> companyMsgBeanList;
    private CommAdapter<PingJiaDetail.DataBean.AppraiseListBean> appraiseListBeanCommAdapter;
    private CommAdapter<PingJiaDetail.DataBean.GoodAppraiseBean> goodAppraiseBeanCommAdapter;
    private CommAdapter<PingJiaDetail.DataBean.MiddleAppraiseBean> middleAppraiseBeanCommAdapter;
    private CommAdapter<PingJiaDetail.DataBean.BadAppraiseBean> badAppraiseBeanCommAdapter;
    private CommAdapter commAdapter;
    /**
     * Sent as pageNo. It starts at 1 and pageSize is fixed at 10, so the request asks for the
     * first ten reviews.
     */
    private int page = 1;
    /**
     * Endpoint chosen in getData; a type other than 1, 2 or 3 leaves the previous value in place.
     */
    private String url;

    /**
     * Called after the views are injected; sets the title and starts the single network load.
     */
    @AfterViews
    void init() {
        title.setText("业主评价");
        getData();
    }

    /**
     * The body is a flat string map turned into a JSONObject, so page goes out as the string "1"
     * rather than as a number.
     */
    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", page + "");
        map.put("pageSize", "10");
        map.put("productid", id);
        if (companyid != null) {
            map.put("companyid", companyid);
            Log.e("-----------companyid", companyid);
        }
        Log.e("-----------type", type);
        Log.e("-----------id", id);
        // Each type maps to its own endpoint, but all three get the same body and are parsed into
        // the same PingJiaDetail shape.
        if (type.equals("1")) {
            url = URLCommon.SHOP_ZX_PL_V3;
        } else if (type.equals("2")) {
            url = URLCommon.SHOP_SJ_PL_V3;
        } else if (type.equals("3")) {
            url = URLCommon.SHOP_XJ_PL_V3;
        }
        HttpConnection.CommonRequest(true, url, HttpConnection.getHeaderParamsMap(),
                new JSONObject(map), new RequestListener<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject object) {
                        // Only a code of "SUC" counts as success; any other code shows the
                        // server's msg text instead.
                        if (object.opt("code").equals("SUC")) {
                            Gson gson = new Gson();
                            PingJiaDetail callBack = gson.fromJson(object.toString(), PingJiaDetail.class);
                            // The all list is shown at once; the other three lists are only stored
                            // until their button is tapped.
                            appraiseListBeanList = callBack.getData().getAppraiseList();
                            update(appraiseListBeanList);
                            goodAppraiseBeanList = callBack.getData().getGoodAppraise();
                            middleAppraiseBeanList = callBack.getData().getMiddleAppraise();
                            badAppraiseBeanList = callBack.getData().getBadAppraise();
                            // Each button label puts the count on a second line, e.g. a good count
                            // of 12 shows "好评" above "12".
                            rad_good_all.setText("全部\n" + callBack.getData().getAllCount());
                            rad_good.setText("好评\n" + callBack.getData().getGoodAppraiseCount());
                            rad_center.setText("中评\n" + callBack.getData().getMiddleAppraiseCount());
                            rad_bad.setText("差评\n" + callBack.getData().getBadAppraiseCount());
                            // Only the first company entry fills the header; a null or empty list
                            // leaves the header as laid out.
                            if (callBack.getData().getCompanyMsg() != null) {
                                if (callBack.getData().getCompanyMsg() != null && callBack.getData().getCompanyMsg().size() > 0) {
                                    Glide.with(PingJiaDetialActivity.this).load(Constant.getV3ImgPath(callBack.getData().getCompanyMsg().get(0).getLogo())).into(img_pj);
                                    pingjiaShop.setText(callBack.getData().getCompanyMsg().get(0).getNarration());
                                    myRtingBar.setClickable(false);
                                    // The same serverappraise string drives both the star bar and
                                    // the score text: "4.5" gives 4.5 stars and "4.5分".
                                    myRtingBar.setStar(Float.parseFloat(callBack.getData().getCompanyMsg().get(0).getServerappraise()));
                                    scoreText.setText(callBack.getData().getCompanyMsg().get(0).getServerappraise() + "分");
                                    chengJiao.setText("成交数：" + callBack.getData().getCompanyMsg().get(0).getOrdercount());
                                    pingLun.setText("评论数：" + callBack.getData().getCompanyMsg().get(0).getAppraiseacount());
                                }
                            }
                        } else {
                            ToastUtil.show(object.optString("msg"));
                        }
                    }

                    @Override
                    public void onError(String info) {
                        // A network failure only shows the message; the stored lists keep their
                        // previous values, which are null on first load.
                        ToastUtil.show(info);

                    }
                });

    }

    /**
     * Runs on the UI thread. A null or empty list clears the ListView, so no earlier list stays
     * on screen. Otherwise a new adapter replaces the current one.
     */
    @UiThread
    void update(List<PingJiaDetail.DataBean.AppraiseListBean> list) {
        if (list == null || list.isEmpty()) {
            pingjiaListView.setAdapter(null);
            return;
        } else {
            // A new adapter is built on every call rather than reusing the old one, so the list
            // passed in is always the one bound.
            appraiseListBeanCommAdapter = new CommAdapter<PingJiaDetail.DataBean.AppraiseListBean>(this, list, R.layout.yezhu_pingjia_item) {
                @Override
                public void convert(ViewHolder helper, PingJiaDetail.DataBean.AppraiseListBean item, int position) {
                    helper.setImageByUrl(R.id.cimg_ren, Constant.getV3ImgPath(item.getImage()));
                    helper.setText(R.id.tv_ren_name, item.getName());
                    helper.setText(R.id.tv_ren_count, item.getContent());
                    helper.setText(R.id.tv_ren_time, TimeUtil.stampToDate(item.getAppraiseDate()));
                    helper.setText(R.id.tv_ren_zan, item.getCount());
                    // Rating bars in rows are display only.
                    helper.getView(R.id.rat_pingjia).setClickable(false);
                    // Each bind reassigns the rat_pingjia field, so it ends up pointing at the bar
                    // of whichever row was bound last rather than at a view from the activity
                    // layout.
                    rat_pingjia = (MyRatingBar) helper.getView(R.id.rat_pingjia);
                    // serverappraise must parse as a float, e.g. "3" gives three stars.
                    rat_pingjia.setStar(Float.parseFloat(item.getServerappraise()));
                }
            };
            pingjiaListView.setAdapter(appraiseListBeanCommAdapter);
            appraiseListBeanCommAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same rendering as update, for the good list, with the same clearing on null or empty.
     */
    @UiThread
    void updateGood(List<PingJiaDetail.DataBean.GoodAppraiseBean> list) {
        if (list == null || list.isEmpty()) {
            pingjiaListView.setAdapter(null);
            return;
        } else {
            // Row binding matches update and only the bean type differs, so a change to the row
            // layout must be made in all four convert methods.
            goodAppraiseBeanCommAdapter = new CommAdapter<PingJiaDetail.DataBean.GoodAppraiseBean>(this, list, R.layout.yezhu_pingjia_item) {
                @Override
                public void convert(ViewHolder helper, PingJiaDetail.DataBean.GoodAppraiseBean item, int position) {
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
            pingjiaListView.setAdapter(goodAppraiseBeanCommAdapter);
            goodAppraiseBeanCommAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same rendering as update, for the middle list; null or empty clears the list on
     * screen.
     */
    @UiThread
    void updateMiddle(List<PingJiaDetail.DataBean.MiddleAppraiseBean> list) {
        if (list == null || list.isEmpty()) {
            pingjiaListView.setAdapter(null);
            return;
        } else {
            middleAppraiseBeanCommAdapter = new CommAdapter<PingJiaDetail.DataBean.MiddleAppraiseBean>(this, list, R.layout.yezhu_pingjia_item) {
                @Override
                public void convert(ViewHolder helper, PingJiaDetail.DataBean.MiddleAppraiseBean item, int position) {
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

            pingjiaListView.setAdapter(middleAppraiseBeanCommAdapter);
            middleAppraiseBeanCommAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same rendering as update, for the bad list; null or empty clears the list on screen.
     */
    @UiThread
    void updateBad(List<PingJiaDetail.DataBean.BadAppraiseBean> list) {
        if (list == null || list.isEmpty()) {
            pingjiaListView.setAdapter(null);
            return;
        } else {
            badAppraiseBeanCommAdapter = new CommAdapter<PingJiaDetail.DataBean.BadAppraiseBean>(this, list, R.layout.yezhu_pingjia_item) {
                @Override
                public void convert(ViewHolder helper, PingJiaDetail.DataBean.BadAppraiseBean item, int position) {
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
            pingjiaListView.setAdapter(badAppraiseBeanCommAdapter);
            badAppraiseBeanCommAdapter.notifyDataSetChanged();
        }
    }

    /**
     * One handler serves the back arrow, the right image and the four filter buttons; the filters
     * only redraw from stored lists and never fetch again.
     */
    @Click({R.id.left_action, R.id.rightImage, R.id.rad_good_all, R.id.rad_good, R.id.rad_center, R.id.rad_bad})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_action:
                finish();
                break;
            case R.id.rightImage:
                // Only a toast; no request is made here.
                ToastUtil.show("搜藏成功");
                break;
            case R.id.rad_good_all:
                // Before the first successful response these lists are null, so a tap clears the
                // ListView.
                update(appraiseListBeanList);
                break;
            case R.id.rad_good:
                updateGood(goodAppraiseBeanList);
                break;
            case R.id.rad_center:
                updateMiddle(middleAppraiseBeanList);
                break;
            case R.id.rad_bad:
                updateBad(badAppraiseBeanList);
                break;
        }
    }

}

/*
 * Shows the first page of reviews for a goods item in a list view. init calls getdata once.
 * getdata posts the item id taken from ShangPingXiangQingActivity.gsid together with a fixed page
 * number and size, and Ion parses the reply into PingJialistResult. On success the review list is
 * bound to a new adapter, and failure codes show the server message as a toast.
 */
package com.calvevio.wczg_erp.activity.fragment;

import android.util.Log;

import cn.finalteam.loadingviewfinal.ListViewFinal;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.activity.ShangPingXiangQingActivity;
import com.calvevio.wczg_erp.library.adapter.CommonAdapter;
import com.calvevio.wczg_erp.library.adapter.ViewHolder;
import com.calvevio.wczg_erp.library.fragment.BaseFragment;
import com.calvevio.wczg_erp.library.utils.CommaoResponseCallback;
import com.calvevio.wczg_erp.library.utils.ToastUtil;
import com.calvevio.wczg_erp.result.PingJialistResult;
import com.calvevio.wczg_erp.util.CircleImageView;
import com.calvevio.wczg_erp.util.Constant;
import com.calvevio.wczg_erp.util.UserShare_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EFragment(R.layout.shangping_pj)
public class ShopPingJiaFragment extends BaseFragment {

    @ViewById
    ListViewFinal lv_games;
    @Pref
    UserShare_ userShare;

    /**
     * Replaced by a new adapter on each successful reply rather than refilled.
     */
    private CommonAdapter<PingJialistResult.DataBean.ListBean> adapter_commao;

    @AfterViews
    void init(){
        Log.e("resu---------------", "ShopPingJiaFragment");
        getdata();
    }

    /**
     * Posted to the UI thread; Ion performs the request asynchronously and calls back when it
     * completes.
     */
    @UiThread
    void getdata(){
        // Only page 1 with up to 10 items is ever requested; this screen has no load-more path.
        JsonObject json = new JsonObject();
        json.addProperty("gsid", ShangPingXiangQingActivity.gsid);
        json.addProperty("pageNo", "1");
        json.addProperty("pageSize", "10");
        Ion.with(this)
                .load("http://api.shop.example:8086//nologinapps/shopGoods/shopGoodsAppraise?uid=0")
                .setJsonObjectBody(json)
                .as(PingJialistResult.class)
                .withResponse()
                .setCallback(new CommaoResponseCallback<PingJialistResult>() {
                    @Override
                    protected void onSuccess(PingJialistResult result) {
                        // Codes are compared as strings. PARAM_ERR and ERR show the server
                        // message, and any other code leaves the list unchanged.
                        if (result.getCode().equals("SUC")) {
                            Log.e("resu---------------", result.toString());
                            // Each row shows the reviewer's photo through Glide, the nickname, the
                            // creation date, the service order's spec value after a fixed label,
                            // and the review text.
                            adapter_commao = new CommonAdapter<PingJialistResult.DataBean.ListBean>(getActivity(), R.layout.adapter_pingjia) {
                                @Override
                                public void convertView(int i, ViewHolder viewHolder, PingJialistResult.DataBean.ListBean listBean) {
                                    Glide.with(getActivity())
                                            .load(Constant.getImgPath(listBean.getUser().getPhoto()))
                                            .into((CircleImageView) viewHolder.getView(R.id.header));
                                    viewHolder.setText(R.id.nice_name, listBean.getUser().getNickName());
                                    viewHolder.setText(R.id.date, listBean.getCreateDate());
                                    viewHolder.setText(R.id.guige, "规格分类" + listBean.getServiceOrder().getZkey());
                                    viewHolder.setText(R.id.content, listBean.getContent());

                                }
                            };
                            // The list is attached to the empty adapter first and then receives
                            // the page's items through addDatas.
                            lv_games.setAdapter(adapter_commao);
                            adapter_commao.addDatas(result.getData().getList());
                        } else if (result.getCode().equals("PARAM_ERR")) {
                            ToastUtil.show(result.getMsg());
                        } else if (result.getCode().equals("ERR")) {
                            ToastUtil.show(result.getMsg());
                        }
                    }

                    @Override
                    protected void onError(Response e) {
                    }
                });
    }

}

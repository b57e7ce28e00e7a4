/*
 * Shows the logged-in user's browsing history from the server as rows grouped by date, each row
 * holding a nested list of goods. init registers a receiver for UPDATE_ZUJI and calls getZuJiInfo,
 * which parses the response into ZuJiCallBack and passes its date list to initData, which creates
 * or refreshes ZuJiDateAdapter. Selection state lives on the DataBean and GoodsBean models rather
 * than on the views: a date checkbox sets every goods flag in its row, and a goods checkbox
 * recomputes its date's flag through OnGoodsItemSelectListener. The rightContent button posts the
 * selected goods ids to the delete endpoint, and tapping a goods image opens ShopDetailActivity_.
 */
package com.calvevio.wczg_erp.my_module.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.finalteam.loadingviewfinal.ListViewFinal;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvevio.wczg_erp.App;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.library.activity.BaseActivity;
import com.calvevio.wczg_erp.library.utils.ToastUtil;
import com.calvevio.wczg_erp.my_module.base.MyBaseAdapter;
import com.calvevio.wczg_erp.my_module.my_interface.RequestListener;
import com.calvevio.wczg_erp.my_module.netconnect.HttpConnection;
import com.calvevio.wczg_erp.my_module.netconnect.URLConst;
import com.calvevio.wczg_erp.my_module.utils.JsonTranslfer;
import com.calvevio.wczg_erp.my_module.utils.LayoutUtils;
import com.calvevio.wczg_erp.util.Constant;
import com.calvevio.wczg_erp.v3_module.activity.ShopDetailActivity_;
import com.calvevio.wczg_erp.v3_module.callback.ZuJiCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity(R.layout.activity_zuji)
public class ZuJiActivity extends BaseActivity {

    @ViewById
    ListViewFinal ptr_list_view;

    @ViewById
    LinearLayout noAddressInfoLayout;

    @ViewById
    LinearLayout zuJiInfoLayout;

    @ViewById
    TextView emptyText;

    @ViewById
    ImageView emptyIcon;

    @ViewById
    TextView title;

    @ViewById
    TextView rightContent;

    @ViewById
    ImageView rightImage;

    @ViewById
    TextView btn_delete;

    @ViewById
     TextView rightContent2;

    /**
     * Null until the first non-empty load reaches initData, so getDeleteitemsInfo guards against
     * it.
     */
    ZuJiDateAdapter adapter;

    /**
     * Action of the broadcast that makes every registered instance reload its list.
     */
    public static final String UPDATE_ZUJI = "com.update.zuji";

    /**
     * Last parsed server response; it is null until a successful load with a non-empty data field,
     * and it is what rightContent2 forwards to ZuJiDeleteActivity_.
     */
    private ZuJiCallBack zuJiCallBack;

    /**
     * Runs after the annotated views are bound, so setting texts and visibility here cannot hit
     * null fields.
     */
    @AfterViews
    void init() {
        title.setText("足迹");
        rightContent.setText("清空");
        rightImage.setVisibility(View.GONE);
        btn_delete.setVisibility(View.GONE);
        rightContent2.setVisibility(View.VISIBLE);
        rightContent2.setText("删除");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(UPDATE_ZUJI);
        // Registered here and unregistered in onDestroy, so the receiver lives as long as the
        // activity.
        registerReceiver(upDateReceiver, intentFilter);
        getZuJiInfo();
    }

    @Click({R.id.left_action, R.id.rightContent, R.id.rightContent2})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_action:
                finish();
                break;
            // Sends the comma-joined ids of the checked goods; on success it shows the server's
            // msg, broadcasts UPDATE_ZUJI and closes the screen, and on failure it only shows the
            // error text.
            case R.id.rightContent:
                String deleteInfo = getDeleteitemsInfo();
                Map<String, String> postMap = new HashMap<String, String>();
                // With nothing checked, the id value is an empty string, which is still posted.
                postMap.put("id", deleteInfo);
                HttpConnection.CommonRequest(true, URLConst.getInstance().DELETE_ZUJI, HttpConnection
                                .getHeaderParamsMap(),
                        new JSONObject(postMap), new RequestListener<JSONObject>() {
                            @Override
                            public void onSuccess(JSONObject object) {
                                if (JsonTranslfer.judgeIsRequetSuccess(object, false)) {
                                    ToastUtil.show(object.optString("msg"));
                                    ZuJiActivity.this.sendBroadcast(new Intent(UPDATE_ZUJI));
                                    ZuJiActivity.this.finish();
                                }
                            }

                            @Override
                            public void onError(String errorMsg) {
                                ToastUtil.show(errorMsg);
                            }
                        });
                break;
            case R.id.rightContent2:
                ZuJiDeleteActivity_.intent(this).extra("zuJiCallBack", zuJiCallBack).start();
                break;
        }
    }

    /**
     * Walks every date row in adapter order and collects goods ids as a comma-separated string.
     * For a checked date, every goods id in that row is taken whatever its own flag is; for an
     * unchecked date, only goods whose flag is set are taken.
     */
    public String getDeleteitemsInfo() {
        StringBuilder totalIdsbuilder = new StringBuilder();
        ArrayList<Boolean> booleanList = new ArrayList<>();
        // The adapter null check sits in the loop condition, so before the first load the loop
        // never runs and the result is empty.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            boolean flag = adapter.getList().get(i).isDateCheck();
            if (flag) {
                List<ZuJiCallBack.DataBean.GoodsBean> goodsBeanList = adapter.getList().get(i)
                        .getGoods();
                for (int j = 0; j < goodsBeanList.size(); j++) {
                    ZuJiCallBack.DataBean.GoodsBean goodsBean = goodsBeanList.get(j);
                    totalIdsbuilder.append(",");
                    totalIdsbuilder.append(goodsBean.getId());
                    booleanList.add(goodsBeanList.get(j).isGoodsCheck());
                }
            } else {
                List<ZuJiCallBack.DataBean.GoodsBean> goodsBeanList = adapter.getList().get(i)
                        .getGoods();
                for (ZuJiCallBack.DataBean.GoodsBean bean : goodsBeanList) {
                    if (bean.isGoodsCheck()) {
                        totalIdsbuilder.append(",").append(bean.getId());
                    }
                    booleanList.add(bean.isGoodsCheck());
                }
            }
        }
        String goodIdsString = totalIdsbuilder.toString();
        // Every id is appended with a leading comma, so only the first one needs trimming.
        // Example: date A checked with goods 3 and 5, date B unchecked with 7 checked and 8 not,
        // builds ",3,5,7" and returns "3,5,7".
        if (goodIdsString.startsWith(",")) {
            goodIdsString = goodIdsString.substring(1);
        }
        return goodIdsString;
    }

    /**
     * Does nothing unless App.isLogin is set, so a logged-out user keeps whatever the layout shows
     * by default.
     */
    void getZuJiInfo() {
        if (App.isLogin) {
            HttpConnection.CommonRequest(false, URLConst.getInstance().ZU_JI, HttpConnection
                            .getHeaderParamsMap(), null,
                    new RequestListener<JSONObject>() {
                        @Override
                        public void onSuccess(JSONObject object) {
                            if (JsonTranslfer.judgeIsRequetSuccess(object)) {
                                // An empty data field hides both header buttons but leaves both
                                // layouts as they were.
                                if (!TextUtils.isEmpty(object.optString("data"))) {
                                    zuJiCallBack = (ZuJiCallBack) JsonTranslfer
                                            .translerJson(object.toString(),
                                                    ZuJiCallBack.class);
                                    List<ZuJiCallBack.DataBean> list = zuJiCallBack.getData();
                                    // A parsed but empty or null list swaps to the empty-state
                                    // layout and hides both header buttons, so nothing can be
                                    // cleared or deleted.
                                    if (list != null && !list.isEmpty()) {
                                        zuJiInfoLayout.setVisibility(View.VISIBLE);
                                        noAddressInfoLayout.setVisibility(View.GONE);
                                        initData(list);
                                    } else {
                                        zuJiInfoLayout.setVisibility(View.GONE);
                                        noAddressInfoLayout.setVisibility(View.VISIBLE);
                                        emptyText.setText("您还没有足迹商品");
                                        rightContent.setVisibility(View.INVISIBLE);
                                        rightContent2.setVisibility(View.INVISIBLE);
                                    }
                                } else {
                                    rightContent.setVisibility(View.INVISIBLE);
                                    rightContent2.setVisibility(View.INVISIBLE);
                                }
                            }
                        }

                        @Override
                        public void onError(String errorMsg) {
                            ToastUtil.show(errorMsg);
                        }
                    });
        }
    }

    /**
     * Reloads through getZuJiInfo, so a broadcast is ignored while the user is logged out.
     */
    private BroadcastReceiver upDateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getZuJiInfo();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(upDateReceiver);
    }

    /**
     * AndroidAnnotations runs this on the UI thread, so the adapter is created or updated there
     * whatever thread the request callback used.
     */
    @UiThread
    void initData(List<ZuJiCallBack.DataBean> list) {
        if (adapter == null) {
            adapter = new ZuJiDateAdapter(this, list);
            ptr_list_view.setAdapter(adapter);
        } else {
            // Later loads hand the new list to the existing adapter instead of replacing it, which
            // keeps the list view's adapter reference stable.
            adapter.setList(list);
        }

    }

    /**
     * Binds one row per DataBean: the date text plus a nested ListView filled by a fresh
     * ZuJiGoodsAdapter on every bind.
     */
    class ZuJiDateAdapter extends MyBaseAdapter<ZuJiCallBack.DataBean> {

        public ZuJiDateAdapter(Context context, List<ZuJiCallBack.DataBean> list) {
            super(context, list);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ZuJiDateViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.zuji_item_layout, null);
                holder = new ZuJiDateViewHolder();
                convertView.setTag(holder);
            } else {
                holder = (ZuJiDateViewHolder) convertView.getTag();
            }
            holder.isDateCheck = (CheckBox) convertView.findViewById(R.id.dateIsCheck);
            // The date checkbox is always hidden here, so its listener below can only fire if
            // something else makes it visible.
            holder.isDateCheck.setVisibility(View.INVISIBLE);
            holder.dateContent = (TextView) convertView.findViewById(R.id.dateContent);
            holder.goodList = (ListView) convertView.findViewById(R.id.goodList);
            holder.dateContent = (TextView) convertView.findViewById(R.id.dateContent);
            final ZuJiCallBack.DataBean dateItem = list.get(position);
            List<ZuJiCallBack.DataBean.GoodsBean> goodsList = dateItem.getGoods();
            final ZuJiGoodsAdapter childAdapter = new ZuJiGoodsAdapter(ZuJiActivity.this,
                    goodsList);
            holder.goodList.setAdapter(childAdapter);
            // Called after setAdapter, so it works with the goods adapter already attached to the
            // nested list.
            LayoutUtils.setGridViewHeightBasedOnChildren(holder.goodList);
            holder.isDateCheck.setChecked(dateItem.isDateCheck());
            holder.dateContent.setText(dateItem.getDate());
            // Row position is kept in the tag so the click listener reads the row this view is
            // bound to now, not the one it was first created for.
            holder.isDateCheck.setTag(position);
            holder.isDateCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag();
                    // Copies the date flag onto every goods item in the row, then rebinds; the
                    // rebind builds new child adapters, so the goods checkboxes show the new
                    // flags.
                    boolean isCheckd = ((CheckBox) v).isChecked();
                    getList().get(position).setDateCheck(isCheckd);
                    List<ZuJiCallBack.DataBean.GoodsBean> goodList = getList().get(position)
                            .getGoods();
                    for (ZuJiCallBack.DataBean.GoodsBean bean : goodList) {
                        bean.setGoodsCheck(isCheckd);
                    }
                    getList().get(position).setGoods(goodList);
                    notifyDataSetChanged();
                }
            });
            // Final copy so the inner listener can read the date checkbox's tag, which holds this
            // row's position.
            final ZuJiDateViewHolder holder1 = holder;
            childAdapter.setOnGoodsItemSelectListener(new OnGoodsItemSelectListener() {
                @Override
                public void onGoodsItemSelect(boolean isCheck, int position) {
                    // Recomputes the date flag from all goods flags rather than from the single
                    // changed item. Example: three goods with two checked gives false; checking
                    // the third makes all three true, so the date becomes checked.
                    ArrayList<Boolean> isAllCheck = new ArrayList<>();
                    List<ZuJiCallBack.DataBean.GoodsBean> goodsList = childAdapter.getGoodList();
                    for (ZuJiCallBack.DataBean.GoodsBean bean : goodsList) {
                        isAllCheck.add(bean.isGoodsCheck());
                    }
                    int checkPositioin = (int) holder1.isDateCheck.getTag();
                    if (isAllCheck.contains(false)) {
                        getList().get(checkPositioin).setDateCheck(false);
                    } else {
                        getList().get(checkPositioin).setDateCheck(true);
                    }
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }

        class ZuJiDateViewHolder {
            CheckBox isDateCheck;

            TextView dateContent;

            ListView goodList;

        }
    }

    /**
     * Binds one goods item per row and reports checkbox changes to the listener set by the owning
     * date row.
     */
    class ZuJiGoodsAdapter extends MyBaseAdapter<ZuJiCallBack.DataBean.GoodsBean> {
        private OnGoodsItemSelectListener onGoodsItemSelectListener;

        public void setOnGoodsItemSelectListener(OnGoodsItemSelectListener onGoodsItemSelectListener) {
            this.onGoodsItemSelectListener = onGoodsItemSelectListener;
        }

        public ZuJiGoodsAdapter(Context context, List<ZuJiCallBack.DataBean.GoodsBean> list) {
            super(context, list);
        }

        public List<ZuJiCallBack.DataBean.GoodsBean> getGoodList() {
            return getList();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ZuJiGoodsViewHolder goodsViewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.zuji_child_item, null);
                goodsViewHolder = new ZuJiGoodsViewHolder();
                convertView.setTag(goodsViewHolder);
            } else {
                goodsViewHolder = (ZuJiGoodsViewHolder) convertView.getTag();
            }
            ZuJiCallBack.DataBean.GoodsBean goodBean = list.get(position);
            goodsViewHolder.goodsCheck = (CheckBox) convertView.findViewById(R.id.cb_all);
            goodsViewHolder.goodImage = (ImageView) convertView.findViewById(R.id.goodImage);
            goodsViewHolder.goodsName = (TextView) convertView.findViewById(R.id.goodsName);
            goodsViewHolder.look_like = (TextView) convertView.findViewById(R.id.look_like);
            goodsViewHolder.goodPrice = (TextView) convertView.findViewById(R.id.goodPrice);
            // As with the date rows, the goods checkbox is always hidden, so its click handler
            // needs it shown elsewhere to run.
            goodsViewHolder.goodsCheck.setVisibility(View.INVISIBLE);
            goodsViewHolder.goodsCheck.setChecked(goodBean.isGoodsCheck());
            // The image URL is Constant.img_path followed by the item's photo value.
            ImageLoader.getInstance().displayImage(Constant.img_path + goodBean.getPhoto(),
                    goodsViewHolder.goodImage, App.getInstance().options);
            // Shown as "￥ " + price + "/" + unit; a price of 12.5 with unit "kg" reads "￥
            // 12.5/kg".
            goodsViewHolder.goodPrice.setText("￥ " + goodBean.getGoodsprice() + "/" + goodBean.getUnit());
            goodsViewHolder.goodsName.setText(goodBean.getName());
            goodsViewHolder.goodsCheck.setTag(position);
            // The bean itself is stored on the image so the shared myListener can tell which goods
            // was tapped.
            goodsViewHolder.goodImage.setTag(goodBean);
            goodsViewHolder.goodImage.setOnClickListener(myListener);
            goodsViewHolder.goodsCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a listener the click changes nothing in the model, so the stored
                    // flag and the checkbox can differ until the next rebind.
                    if (onGoodsItemSelectListener != null) {
                        int position = (int) v.getTag();
                        boolean isChecked = ((CheckBox) v).isChecked();
                        // The model is updated before the listener runs, because the date row
                        // reads these flags to decide its own state.
                        getGoodList().get(position).setGoodsCheck(isChecked);
                        ZuJiGoodsAdapter.this.notifyDataSetChanged();
                        onGoodsItemSelectListener.onGoodsItemSelect(isChecked, position);
                    }
                }
            });
            return convertView;
        }

        class ZuJiGoodsViewHolder {
            CheckBox goodsCheck;

            ImageView goodImage;

            TextView goodsName;

            TextView look_like;

            TextView goodPrice;
        }

    }

    /**
     * One listener shared by every goods image; it gets the goods from the view's tag, so a view
     * without a GoodsBean tag cannot use it.
     */
    private View.OnClickListener myListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ZuJiCallBack.DataBean.GoodsBean goodBean = (ZuJiCallBack.DataBean.GoodsBean) v.getTag();
            String id = goodBean.getId();
            // Goods with an empty or null id open nothing.
            if (!TextUtils.isEmpty(id)) {
                ShopDetailActivity_.intent(ZuJiActivity.this).id(id).start();
            }
        }
    };

    /**
     * Lets a goods adapter tell its date row that a goods flag changed; the date row's
     * implementation reads the whole goods list and does not use the passed arguments.
     */
    public interface OnGoodsItemSelectListener {
        void onGoodsItemSelect(boolean isCheck, int position);
    }
}

/*
 * Shows a two-level selectable list, with groups keyed by a date string and each group holding its
 * own nested list of goods, taken from a ZuJiCallBack passed in as an extra. Check state lives in
 * the data beans themselves (a date flag per group, a goods flag per item), so the outer adapter,
 * the inner adapters, the select-all and clear buttons and the delete collector all read and write
 * the same objects. Ticking a group pushes its state down to its goods, and ticking a goods item
 * pushes up by recomputing its group. Delete posts the selected goods ids joined by commas, and on
 * success sends a "com.update.zuji" broadcast and closes.
 */
package com.calvevio.wczg_erp.my_module.activity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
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
import com.calvevio.wczg_erp.my_module.utils.JsonTranslfer;
import com.calvevio.wczg_erp.my_module.utils.LayoutUtils;
import com.calvevio.wczg_erp.util.Constant;
import com.calvevio.wczg_erp.v3_module.callback.ZuJiCallBack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity(R.layout.activity_zuji)
public class ZuJiDeleteActivity extends BaseActivity {
    @ViewById
    TextView title;
    @ViewById
    TextView rightContent;
    @ViewById
    ImageView rightImage;
    @ViewById
    TextView rightContent2;
    @ViewById
    TextView btn_delete;
    @ViewById
    ListViewFinal ptr_list_view;

    @Extra
    Serializable zuJiCallBack;

    /**
     * Created on the first initData call and reused afterwards; setCheckAll and getDeleteitemsInfo
     * read it directly.
     */
    ZuJiDateAdapter adapter;
    private ZuJiCallBack zuJi;
    /**
     * Recomputed as a side effect of every getDeleteitemsInfo call, so it reflects the selection
     * only right after that call.
     */
    private boolean isCheckeOne=false;//是否有选中项，为true时才请求删除

    @AfterViews
    void init() {
        title.setText("足迹");
        rightContent.setText("放弃");
        rightImage.setVisibility(View.GONE);
        btn_delete.setVisibility(View.VISIBLE);
        rightContent2.setVisibility(View.VISIBLE);
        rightContent2.setText("全选");

        // Runs after view injection because initData needs ptr_list_view to be bound.
        getZuJiInfo();
    }

    @Click({R.id.left_action, R.id.btn_delete, R.id.rightContent, R.id.rightContent2})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_action:
                finish();
                break;
            case R.id.btn_delete:
                // When no user is logged in, the delete tap does nothing and shows no message.
                if (!App.isLogin) {
                    return;
                }
                Log.i("TAG","---->isCheckeOne"+isCheckeOne);
                // Must run before the isCheckeOne test below, because this call is what refreshes
                // that flag from the current check state.
                String deleteInfo = getDeleteitemsInfo();
                Log.i("TAG","---->isCheckeOne"+isCheckeOne);
                if (isCheckeOne) {
                    HashMap<String, String> postMap = new HashMap<String, String>();
                    // The value is the comma-joined id string, for example "12,15,30".
                    postMap.put("id", deleteInfo);
                    HttpConnection.CommonRequest(true, "http://app.erp.example:8086//apps/FootPrint/getupdateFootPrint?", HttpConnection
                            .getHeaderParamsMap(), new JSONObject(
                            postMap), new RequestListener<JSONObject>() {
                        @Override
                        public void onSuccess(JSONObject obj) {
                            // Only a response accepted by judgeIsRequetSuccess shows its msg,
                            // broadcasts and closes; otherwise the screen stays open with the
                            // selection intact.
                            if (JsonTranslfer.judgeIsRequetSuccess(obj, false)) {
                                ToastUtil.show(obj.optString("msg"));
                                //删除成功后通知列表刷新
                                sendBroadcast(new Intent("com.update.zuji"));
                                finish();
                            }
                        }

                        @Override
                        public void onError(String errorMsg) {
                            ToastUtil.show(errorMsg);
                        }
                    });
                } else
                    ToastUtil.show("请选择删除项");
                break;
            // The rightContent button clears every check; rightContent2 sets every check.
            case R.id.rightContent:
                setCheckAll(false);
                break;
            case R.id.rightContent2:
                setCheckAll(true);
                break;
        }
    }

    void getZuJiInfo() {
        // A non-null extra of another Serializable type would throw ClassCastException here.
        zuJi = (ZuJiCallBack) zuJiCallBack;
        if (zuJi != null)
            initData(zuJi.getData());
    }

    /**
     * AndroidAnnotations posts this call to the UI thread, where the adapter must be created and
     * attached; later calls only swap the list.
     */
    @UiThread
    void initData(List<ZuJiCallBack.DataBean> list) {
        if (adapter == null) {
            adapter = new ZuJiDateAdapter(this, list);
            ptr_list_view.setAdapter(adapter);
        } else {
            adapter.setList(list);
        }
    }

    /**
     * 全选，全不选
     */
    private void setCheckAll(boolean isCheck) {
        // Sets group and goods flags together so the rule "group checked exactly when all its
        // goods are checked" still holds, then passes the same mutated list back through setList;
        // a null or empty list leaves everything untouched.
        List<ZuJiCallBack.DataBean> dataList = adapter.getList();
        if (dataList != null && !dataList.isEmpty()) {
            for (ZuJiCallBack.DataBean dataBean : dataList) {
                dataBean.setDateCheck(isCheck);
                List<ZuJiCallBack.DataBean.GoodsBean> goodsList = dataBean.getGoods();
                for (ZuJiCallBack.DataBean.GoodsBean bean : goodsList) {
                    bean.setGoodsCheck(isCheck);
                }
            }
            adapter.setList(dataList);
        }
    }

    /**
     * 收集选中项的id（逗号分隔），并判断是否有选中项
     */
    public String getDeleteitemsInfo() {
        // For a group whose date flag is set, every goods id is taken whatever its own flag;
        // otherwise only checked goods are taken. Example: group A checked with goods 1 and 2,
        // group B unchecked with goods 3 checked and 4 unchecked, builds ",1,2,3". With no groups
        // the result is "" and isCheckeOne becomes false.
        StringBuilder totalIdsbuilder = new StringBuilder();
        // Records the goods flag of every item visited; isCheckeOne depends only on these goods
        // flags, not on group flags.
        ArrayList<Boolean> booleanList = new ArrayList<>();

        for (int i = 0; i < adapter.getCount(); i++) {
            boolean flag = adapter.getList().get(i).isDateCheck();
            if (flag) {//表示整组数据均需要删除
                List<ZuJiCallBack.DataBean.GoodsBean> goodsBeanList = adapter.getList().get(i).getGoods();
                for (int j = 0; j < goodsBeanList.size(); j++) {
                    ZuJiCallBack.DataBean.GoodsBean goodsBean = goodsBeanList.get(j);
                    totalIdsbuilder.append(",");
                    totalIdsbuilder.append(goodsBean.getId());
                    booleanList.add(goodsBeanList.get(j).isGoodsCheck());
                }
            } else {
                List<ZuJiCallBack.DataBean.GoodsBean> goodsBeanList = adapter.getList().get(i).getGoods();
                for (ZuJiCallBack.DataBean.GoodsBean bean : goodsBeanList) {
                    if (bean.isGoodsCheck()) {
                        totalIdsbuilder.append(",").append(bean.getId());
                    }
                    booleanList.add(bean.isGoodsCheck());
                }

            }
        }
        String goodIdsString = totalIdsbuilder.toString();
        // Each id is written with a leading comma, so dropping the first one turns ",1,2,3" into
        // "1,2,3".
        if(goodIdsString.startsWith(",")){
            goodIdsString=goodIdsString.substring(1);
        }

        if(booleanList.contains(true)){
            isCheckeOne=true;
        }else{
            isCheckeOne=false;
        }

        return goodIdsString;
    }


    /**
     * One row per date group, each row holding a nested ListView that gets a new ZuJiGoodsAdapter
     * on every bind.
     */
    class ZuJiDateAdapter extends MyBaseAdapter<ZuJiCallBack.DataBean> {
        public ZuJiDateAdapter(Context mContext, List<ZuJiCallBack.DataBean> mList) {
            super(mContext, mList);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ZuJiDateViewHolder dateHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.zuji_item_layout, null);
                dateHolder = new ZuJiDateViewHolder();
                convertView.setTag(dateHolder);
            } else {
                dateHolder = (ZuJiDateViewHolder) convertView.getTag();
            }
            //Date
            dateHolder.isDateCheck = (CheckBox) convertView.findViewById(R.id.dateIsCheck);
            // The holder's views are looked up again on every bind, so the holder only carries
            // references within this call.
            dateHolder.isDateCheck.setVisibility(View.VISIBLE);
            dateHolder.dateContent = (TextView) convertView.findViewById(R.id.dateContent);
            dateHolder.goodList = (ListView) convertView.findViewById(R.id.goodList);
            dateHolder.dateContent = (TextView) convertView.findViewById(R.id.dateContent);

            final ZuJiCallBack.DataBean dateItem = list.get(position);
            List<ZuJiCallBack.DataBean.GoodsBean> goodsList = dateItem.getGoods();

            // A fresh child adapter per bind keeps the inner list tied to this row's current goods
            // list and lets the listener below capture this row's holder.
            final ZuJiGoodsAdapter childAdapter = new ZuJiGoodsAdapter(ZuJiDeleteActivity.this, goodsList);
            dateHolder.goodList.setAdapter(childAdapter);
            // Sizes the nested list to its children so every goods row shows inside the outer row
            // instead of scrolling inside it.
            LayoutUtils.setGridViewHeightBasedOnChildren(dateHolder.goodList);//按子项设置列表高度

            //Date上面CheckBox选中情况
            dateHolder.isDateCheck.setChecked(dateItem.isDateCheck());
            dateHolder.dateContent.setText(dateItem.getDate());

            //Date上面CheckBox点击事件
            dateHolder.isDateCheck.setTag(position);
            // The listener reads the row index from the checkbox tag rather than a captured
            // variable, because recycled row views are rebound to other positions.
            dateHolder.isDateCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (Integer) v.getTag();
                    boolean isCheckd = ((CheckBox) v).isChecked();
                    //更改dateItem的选中状态
                    getList().get(position).setDateCheck(isCheckd);
                    //更改goodsBean的选中状态
                    List<ZuJiCallBack.DataBean.GoodsBean> goodList = getList().get(position).getGoods();
                    for (ZuJiCallBack.DataBean.GoodsBean bean : goodList) {
                        bean.setGoodsCheck(isCheckd);
                    }
                    // Stores the already-mutated list back, then redraws the outer list, which
                    // rebuilds each child adapter and shows the new goods states.
                    getList().get(position).setGoods(goodList);
                    notifyDataSetChanged();
                }
            });

            //给goods设置Item点击事件，更改当前Item下数据的全部选中状态
            final ZuJiDateViewHolder dateViewHolder = dateHolder;
            childAdapter.setOnGoodsItemSelectListener(new OnGoodsItemSelectListener() {
                @Override
                public void onGoodsItemSelect(boolean isSelected, int position) {//isSelected:代表CheckBox的选中状态
                    ArrayList<Boolean> isAllCheck = new ArrayList<Boolean>();
                    List<ZuJiCallBack.DataBean.GoodsBean> goodsList = childAdapter.getGoodList();
                    for (ZuJiCallBack.DataBean.GoodsBean bean : goodsList) {
                        isAllCheck.add(bean.isGoodsCheck());
                    }
                    // The group index comes from the tag set on this row's date checkbox during
                    // the same bind.
                    int checkPositioin = (Integer) dateViewHolder.isDateCheck.getTag();
                    // The group is checked only when no goods flag is false; for example, three
                    // goods with one unchecked leave the group unchecked.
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

    class ZuJiGoodsAdapter extends MyBaseAdapter<ZuJiCallBack.DataBean.GoodsBean> {

        /**
         * Set by the outer adapter; while it is null, tapping a goods checkbox does not update the
         * bean, since the whole click handling sits inside the null check.
         */
        private OnGoodsItemSelectListener onGoodsItemSelectListener;

        public ZuJiGoodsAdapter(Context mContext, List<ZuJiCallBack.DataBean.GoodsBean> mList) {
            super(mContext, mList);
        }

        public void setOnGoodsItemSelectListener(OnGoodsItemSelectListener onGoodsItemSelectListener) {
            this.onGoodsItemSelectListener = onGoodsItemSelectListener;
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
            // The per-goods checkbox uses the id cb_all in the child layout.
            goodsViewHolder.goodsCheck = (CheckBox) convertView.findViewById(R.id.cb_all);
            goodsViewHolder.goodImage = (ImageView) convertView.findViewById(R.id.goodImage);
            goodsViewHolder.goodsName = (TextView) convertView.findViewById(R.id.goodsName);
            goodsViewHolder.look_like = (TextView) convertView.findViewById(R.id.look_like);
            goodsViewHolder.goodPrice = (TextView) convertView.findViewById(R.id.goodPrice);
            goodsViewHolder.goodsCheck.setVisibility(View.VISIBLE);

            //设置各种文本内容
            goodsViewHolder.goodsCheck.setChecked(goodBean.isGoodsCheck());
            // The image address is Constant.img_path followed by the goods photo value, loaded
            // with the shared options from App.
            ImageLoader.getInstance().displayImage(Constant.img_path + goodBean.getPhoto(), goodsViewHolder.goodImage, App.getInstance().options);
            // With a price of 12.5 and a unit of kg, this shows "￥ 12.5/kg".
            goodsViewHolder.goodPrice.setText("￥ " + goodBean.getGoodsprice() + "/" + goodBean.getUnit());
            goodsViewHolder.goodsName.setText(goodBean.getName());

            //checkBox设置点击事件
            goodsViewHolder.goodsCheck.setTag(position);
            // Position is read back from the tag for the same recycling reason as the date
            // checkbox.
            goodsViewHolder.goodsCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onGoodsItemSelectListener != null) {
                        //返回当前状态及Position
                        int position = (Integer) v.getTag();
                        boolean isChecked = ((CheckBox) v).isChecked();
                        // The bean is updated first so the outer listener, which rescans every
                        // goods flag, sees the new value; the inner list is redrawn before the
                        // group is recomputed.
                        getGoodList().get(position).setGoodsCheck(isChecked);

                        notifyDataSetChanged();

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
     * 接口，用于商品点击事件
     */
    public interface OnGoodsItemSelectListener {
        /**
         * isSelected is the new checkbox state and position is the index within the inner list;
         * the outer implementation ignores both and rescans the whole goods list.
         */
        public void onGoodsItemSelect(boolean isSelected, int position);
    }

}

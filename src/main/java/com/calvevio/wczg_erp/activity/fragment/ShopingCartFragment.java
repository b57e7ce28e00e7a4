/*
 * Shopping cart screen. getdata fetches the cart, flattens each shop's items into
 * shoppingCartItems, and hands them to the adapter through QueryList. It runs on pull-to-refresh,
 * on the auto-refresh in init when logged in, after a delete, and on an UPDATE_SHOPPING_CART
 * broadcast. Row selection lives in the adapter's checked map keyed by list position. The quantity
 * buttons, row checks and select-all box all update that map or the items, then ComputeTotalMoney
 * recomputes the total. Checkout turns the checked rows into QueRenDingDanList entries for the
 * confirm screen, and delete posts the checked goods/property pairs and then reloads.
 */
package com.calvevio.wczg_erp.activity.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.finalteam.loadingviewfinal.ListViewFinal;
import cn.finalteam.loadingviewfinal.OnDefaultRefreshListener;
import cn.finalteam.loadingviewfinal.PtrClassicFrameLayout;
import cn.finalteam.loadingviewfinal.PtrFrameLayout;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.calvevio.wczg_erp.App;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.activity.LoginActivity_;
import com.calvevio.wczg_erp.activity.MainActivity;
import com.calvevio.wczg_erp.activity.QueRenDingDanActivity_;
import com.calvevio.wczg_erp.library.adapter.ShoppingCartAdapter;
import com.calvevio.wczg_erp.library.fragment.BaseFragment;
import com.calvevio.wczg_erp.library.utils.ToastUtil;
import com.calvevio.wczg_erp.my_module.my_interface.RequestListener;
import com.calvevio.wczg_erp.my_module.netconnect.HttpConnection;
import com.calvevio.wczg_erp.my_module.utils.JsonTranslfer;
import com.calvevio.wczg_erp.my_service.util.UserDal;
import com.calvevio.wczg_erp.result.DeleteGouWuCheResult;
import com.calvevio.wczg_erp.result.GouWuCheListResult;
import com.calvevio.wczg_erp.result.QueRenDingDanList;
import com.calvevio.wczg_erp.util.SelfDialog;
import com.calvevio.wczg_erp.util.UserShare_;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.shopping_cart_fragment)
public class ShopingCartFragment extends BaseFragment {
    /**
     * Broadcast action that makes this fragment reload the cart from the server.
     */
    public static final String UPDATE_SHOPPING_CART = "com.update.shoppingcart";

    @ViewById
    PtrClassicFrameLayout ptr_layout;
    @ViewById
    ListViewFinal ptr_list_view;
    @ViewById
    TextView tv_total_money;
    @ViewById
    CheckBox cb_all;
    @ViewById
    TextView btn_total;
    @ViewById
    ImageView back;
    @ViewById
    TextView delete;
    @ViewById
    ImageView emptyIcon;
    @ViewById
    TextView emptyText;
    @ViewById
    LinearLayout noAddressInfoLayout;
    @Pref
    UserShare_ userShare;
    ShoppingCartAdapter shoppingCartAdapter;

    private SelfDialog selfDialog;

    /**
     * Flat list of cart items across all shops, rebuilt on each successful load and handed to the
     * adapter by QueryList.
     */
    List<GouWuCheListResult.DataBean.ListBean.ServiceShopBeanX.GoodsCartsListBean> shoppingCartItems = new ArrayList<>();
    /**
     * Request payload for a delete, rebuilt from the checked rows on every delete.
     */
    List<DeleteGouWuCheResult> deleteItems = new ArrayList<>();
    /**
     * Shop type of each checked row, used at checkout to require that all rows share one type.
     */
    List<String> fuwuItems = new ArrayList<>();
    /**
     * Rows passed to the confirm screen as the "list" extra.
     */
    ArrayList<QueRenDingDanList> dataItems = new ArrayList<>();

    @Bean
    UserDal userDal;

    @AfterViews
    void init() {
        // The back button is visible only when MainActivity.isGouwuche is set, and click()
        // finishes the activity only in that same case.
        if(MainActivity.isGouwuche){
            back.setVisibility(View.VISIBLE);
        }else{
            back.setVisibility(View.GONE);
        }
        iniview();
        // Only a logged-in user gets the refresh listener and the automatic first load; otherwise
        // the login dialog is shown. The update receiver below is registered in both cases.
        if (App.isLogin) {
            setSwipeRefreshInfo();
        } else {
            showDialog();
        }


        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(UPDATE_SHOPPING_CART);
        // Registered on the host activity, so onDestroy unregisters it through getActivity().
        getActivity().registerReceiver(updateReceiver, myIntentFilter);
    }
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
           getdata();
            }

    };
    private void setSwipeRefreshInfo() {
        ptr_layout.setOnRefreshListener(new OnDefaultRefreshListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getdata();
            }
        });
        ptr_layout.setLastUpdateTimeRelateObject(this);
        // autoRefresh triggers onRefreshBegin, which performs the first getdata call.
        ptr_layout.autoRefresh();
    }


    @Click({R.id.btn_total, R.id.back, R.id.delete})
    void click(View v) {
        switch (v.getId()) {
            case R.id.btn_total:
                querendingdan();
                break;
            case R.id.back:
                if(MainActivity.isGouwuche)
                {
                    getActivity().finish();
                }

                break;
            case R.id.delete:

                // Deleting needs a session, because the request sends the user id and session id.
                if (App.isLogin) {
                    deletedata();
                } else {
                    ToastUtil.show("请登录在使用");
                }
                break;
        }
    }

    /**
     * Walks every adapter row and copies each checked one into a QueRenDingDanList: cart id, goods
     * and property ids, quantity, shop id and name, spec, price, image and shop type.
     */
    private void querendingdan() {

        fuwuItems.clear();
        dataItems.clear();
        for (int i = 0; i < shoppingCartAdapter.getCount(); i++) {
            boolean flag = shoppingCartAdapter.getmChecked().get(i);
            if (flag) {
                QueRenDingDanList data = new QueRenDingDanList();
                fuwuItems.add(shoppingCartAdapter.getItem(i).getShopType());
                data.setCartId(shoppingCartAdapter.getItem(i).getId());
                data.setGoodsId(shoppingCartAdapter.getItem(i).getGoodsid());
                data.setPropId(shoppingCartAdapter.getItem(i).getPropid());
                data.setNumber(shoppingCartAdapter.getItem(i).getGoodsnum());
                data.setShopId(shoppingCartAdapter.getItem(i).getServiceShop().getId());
                data.setShopname(shoppingCartAdapter.getItem(i).getServiceShop().getName());
                data.setName(shoppingCartAdapter.getItem(i).getGoodsname());
                data.setGuige(shoppingCartAdapter.getItem(i).getServiceGoodsProperties().getZkey());
                data.setPrice(shoppingCartAdapter.getItem(i).getServiceGoodsProperties().getGoodsprice());
                data.setImageurl(shoppingCartAdapter.getItem(i).getServiceShopGoods().getPhoto());
                data.setShopType(shoppingCartAdapter.getItem(i).getShopType());
                dataItems.add(data);
            }
        }
        // Example: types [A, A] open the confirm screen, [A, B] show a toast asking for goods and
        // services to be settled separately, one row opens it directly, and no checked rows do
        // nothing.
        if (fuwuItems.size() > 1) {
            if (hasSame(fuwuItems)) {
                QueRenDingDanActivity_.intent(getActivity()).extra("list", dataItems).TAG("gouwuche").start();
            } else {
                ToastUtil.show("商品和服务请分开结算");
            }
        } else if (fuwuItems.size() == 1) {
            QueRenDingDanActivity_.intent(getActivity()).extra("list", dataItems).TAG("gouwuche").start();
        }

    }

    private void iniview() {

        // The adapter is created once, and the listeners below call back into this fragment with
        // row positions.
        shoppingCartAdapter = new ShoppingCartAdapter(getActivity());
        ptr_list_view.setAdapter(shoppingCartAdapter);
        shoppingCartAdapter.setOnAscNumListener(new ShoppingCartAdapter.onAscNumListener() {
            @Override
            public void onAscNumListener(int pos) {
                GouWuCheListResult.DataBean.ListBean.ServiceShopBeanX.GoodsCartsListBean item = shoppingCartAdapter.getItem(pos);
                int count = item.getGoodsnum();
                // The quantity changes only on the local item object; no request is sent here.
                item.setGoodsnum(++count);
                QueryList();
                ComputeTotalMoney();
            }
        });
        shoppingCartAdapter.setOnDescNumListener(new ShoppingCartAdapter.onDescNumListener() {
            @Override
            public void onDescNumListener(int pos) {
                GouWuCheListResult.DataBean.ListBean.ServiceShopBeanX.GoodsCartsListBean item = shoppingCartAdapter.getItem(pos);
                int count = item.getGoodsnum();
                // The quantity never drops below 1: 3 becomes 2, and 1 stays 1.
                if (count > 1) {
                    --count;
                } else {
                    count = 1;
                }
                item.setGoodsnum(count);

                QueryList();
                ComputeTotalMoney();
            }
        });
        shoppingCartAdapter.setmOnSelectItemListener(new ShoppingCartAdapter.onSelectItemListener() {
            @Override
            public void onSelectItemListener(int pos, boolean isChecked) {
                // A check stores true and sets select-all only if every row is now checked; an
                // uncheck removes the entry and always clears select-all.
                if (isChecked) {
                    shoppingCartAdapter.getmChecked().put(pos, isChecked);
                    if (isAllValuesChecked()) {
                        cb_all.setChecked(isChecked);
                    } else {
                        cb_all.setChecked(false);
                    }
                } else {
                    shoppingCartAdapter.getmChecked().delete(pos);
                    cb_all.setChecked(isChecked);
                }
                ComputeTotalMoney();
            }
        });
        cb_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // By the time onClick runs, the box has already toggled, so its new state is
                // copied to every row position.
                for (int i = 0; i < shoppingCartAdapter.getCount(); i++) {
                    shoppingCartAdapter.getmChecked().put(i, cb_all.isChecked());
                }
                QueryList();
                ComputeTotalMoney();
            }
        });
        // Binds the still-empty list so the adapter has data before the first load.
        QueryList();
    }

    /**
     * Returns true for an empty adapter, because the loop never runs.
     */
    protected boolean isAllValuesChecked() {
        for (int i = 0; i < shoppingCartAdapter.getCount(); i++) {
            if (!shoppingCartAdapter.getmChecked().get(i)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Collects the goodsid/propid of every checked row, clearing each row's mark as it goes. It
     * then sends them under "carList" in a JSON body built by Gson.
     */
    private void deletedata() {

        deleteItems.clear();
        for (int i = 0; i < shoppingCartAdapter.getCount(); i++) {
            boolean flag = shoppingCartAdapter.getmChecked().get(i);
            if (flag) {
                DeleteGouWuCheResult de = new DeleteGouWuCheResult();
                shoppingCartAdapter.getmChecked().delete(i);
                GouWuCheListResult.DataBean.ListBean.ServiceShopBeanX.GoodsCartsListBean item = shoppingCartAdapter.getItem(i);
                de.setGoodsid(item.getGoodsid());
                de.setPropid(item.getPropid());
                deleteItems.add(de);
            }
        }
        JsonObject json = new JsonObject();
        JsonArray jsonArray = new Gson().toJsonTree(deleteItems, new TypeToken<List<DeleteGouWuCheResult>>() {
        }.getType()).getAsJsonArray();
        json.add("carList", jsonArray);

        try {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("uid", App.user.getId());
            params.put("__sid", App.user.getSessionid());
            // Gson's tree is converted to an org.json JSONObject for the request; that conversion
            // is what can throw JSONException.
            HttpConnection.CommonRequest(true, "http://app.example:8086//apps/goodsShop/deleteGoodsCar?", params, new JSONObject(json.toString()), new RequestListener<JSONObject>() {
                @Override
                public void onSuccess(JSONObject object) {
                    Log.i("TAG", "object---->" + object.toString());
                    Log.i("TAG", "object---->" + object.toString());

                    // After a successful delete, select-all is cleared and the total recomputed;
                    // with the marks already cleared, the deleted rows no longer count. The cart
                    // is then reloaded.
                    if (JsonTranslfer.judgeIsRequetSuccess(object, false)) {
                        cb_all.setChecked(false);
                        ComputeTotalMoney();
                        getdata();
                    }
                }

                @Override
                public void onError(String errorMsg) {
                    ToastUtil.show(errorMsg);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(updateReceiver);
    }

    /**
     * Runs on the UI thread so the broadcast receiver and refresh listener can call it directly;
     * the request goes out with the same uid/__sid pair as deletedata.
     */
    @UiThread
    void getdata() {
        JsonObject jo = new JsonObject();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("uid", App.user.getId());
        params.put("__sid", App.user.getSessionid());

        HttpConnection.CommonRequest(true, "http://app.example:8086//apps/goodsShop/getShopCarInfo?", params, null, new RequestListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {

                Log.i("TAG", "object---->" + object.toString());
                Log.i("TAG", "object---->" + object.toString());
                // The refresh indicator is stopped on every response before the body is checked,
                // and the list is shown instead of the empty layout.
                ptr_layout.onRefreshComplete();
                noAddressInfoLayout.setVisibility(View.GONE);
                ptr_list_view.setVisibility(View.VISIBLE);
                // The success check happens in two layers: judgeIsRequetSuccess first, then the
                // parsed code, where "SUC" replaces the list and "ERR" shows the server message.
                if (JsonTranslfer.judgeIsRequetSuccess(object, false)) {
                    GouWuCheListResult addGouWuCheResult = JsonTranslfer.translerJson(object.toString(), GouWuCheListResult.class);
                    if (addGouWuCheResult.getCode().equals("SUC")) {
                        shoppingCartItems.clear();
                        // Example: two shops with 2 and 3 items produce 5 flat rows, each tagged
                        // with its own shop's type.
                        for (int i = 0; i < addGouWuCheResult.getData().getList().size(); i++)
                        {
                            // 把店铺类型写到该店铺下的每个购物车商品上
                            for(int k=0;k<addGouWuCheResult.getData().getList().get(i).getServiceShop().getGoodsCartsList().size();k++)
                            {
                                addGouWuCheResult.getData().getList().get(i).getServiceShop().getGoodsCartsList().get(k).setShopType(addGouWuCheResult.getData().getList().get(i).getShopType());
                            }
                            shoppingCartItems.addAll(addGouWuCheResult.getData().getList().get(i).getServiceShop().getGoodsCartsList());
                        }

                        // Pushes the new list to the adapter; the checked map is not reset here,
                        // so marks stay tied to positions.
                        QueryList();
                    } else if (addGouWuCheResult.getCode().equals("ERR")) {
                        ToastUtil.show(addGouWuCheResult.getMsg());
                        ptr_layout.onRefreshComplete();
                    }
                }
            }

            @Override
            public void onError(String errorMsg) {
                ptr_layout.onRefreshComplete();
                // On a network error, the list is swapped for the empty-cart layout with its
                // message and icon.
                noAddressInfoLayout.setVisibility(View.VISIBLE);
                ptr_list_view.setVisibility(View.GONE);
                emptyText.setText("没有购物车商品");
                emptyIcon.setBackground(getBaseActivity().getResources().getDrawable(R.drawable.empty_order));
                ToastUtil.show(errorMsg);
            }
        });
    }

    public void QueryList() {
        shoppingCartAdapter.setCartItemList(shoppingCartItems);
        shoppingCartAdapter.notifyDataSetChanged();
    }

    /**
     * 计算选中商品的总金额，并显示在总金额文本中
     */
    public void ComputeTotalMoney() {
        // Sums quantity × price over the checked rows only. For example, 2 × 9.9 plus 1 × 5 gives
        // about 24.8, printed with String.valueOf, so any float rounding shows as is.
        float totalMoneys = 0;
        for (int i = 0; i < shoppingCartAdapter.getCount(); i++) {
            boolean flag = shoppingCartAdapter.getmChecked().get(i);
            if (flag) {
                int mBuyAmount = shoppingCartAdapter.getItem(i).getGoodsnum();
                // Appending "" turns the price into a string first, so parseFloat accepts it
                // whether it is stored as text or as a number; a non-numeric price throws
                // NumberFormatException.
                float mSalePrice = Float.parseFloat(shoppingCartAdapter.getItem(i).getServiceGoodsProperties().getGoodsprice() + "");
                totalMoneys += mBuyAmount * mSalePrice;
            }
        }
        tv_total_money.setText("合计:" + String.valueOf(totalMoneys) + "元");
    }

    /**
     * True only for a non-null list whose elements are all equal, i.e. exactly one distinct value;
     * an empty list gives a set of size 0 and so returns false.
     */
    private static boolean hasSame(List<? extends Object> list) {
        if (list != null) {
            return 1 == new HashSet<Object>(list).size();
        } else {
            return false;
        }
    }

    /*dialog*/
    public void showDialog() {
        // A new dialog is built on each call, and the field keeps the latest one so the button
        // handlers can dismiss it.
        selfDialog = new SelfDialog(getActivity());
        selfDialog.setTitle("提示");
        selfDialog.setMessage("请登录在查看！");
        // The type is set to "5" while the dialog is open, and both buttons reset it when they
        // dismiss.
        selfDialog.setType("5");
        selfDialog.setYesOnclickListener("去登陆", new SelfDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                LoginActivity_.intent(getActivity()).start();
                selfDialog.dismiss();
                selfDialog.setType("");
            }
        });
        selfDialog.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                selfDialog.dismiss();
                selfDialog.setType("");

            }
        });
        selfDialog.show();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Each time the fragment is shown again while logged out, the login prompt reappears; no
        // reload happens here.
        if (!hidden) {
            if (!App.isLogin) {
                showDialog();
            }
        }
    }

}

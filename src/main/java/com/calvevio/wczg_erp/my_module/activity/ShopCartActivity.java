/*
 * Shows the logged-in user's shopping cart as a list of shops, where each shop row holds its own
 * nested list of goods, with checkboxes at the goods level, the shop level and a select-all level.
 * The cart is fetched on pull-to-refresh, on every resume and whenever an UPDATE_SHOPPING_CART
 * broadcast arrives, and the parsed shops are handed to MyShopCartAdapter, which builds a
 * GoodsItemAdapter for each shop row. Check flags and quantities live on the shared
 * ShopCartCallBack beans, so every checkbox or quantity change first mutates those beans and then
 * calls ComputeTotalMoney to redraw the footer. Checkout, delete and move-to-favourites all read
 * the same flags through getJjieSuanList and getDeleteShopCartString. Each quantity change is sent
 * to the server as it happens.
 */
package com.calvevio.wczg_erp.my_module.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.finalteam.loadingviewfinal.OnDefaultRefreshListener;
import cn.finalteam.loadingviewfinal.PtrClassicFrameLayout;
import cn.finalteam.loadingviewfinal.PtrFrameLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvevio.wczg_erp.App;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.library.activity.BaseActivity;
import com.calvevio.wczg_erp.library.utils.ToastUtil;
import com.calvevio.wczg_erp.my_module.base.MyBaseAdapter;
import com.calvevio.wczg_erp.my_module.callback_data.GoodSBean;
import com.calvevio.wczg_erp.my_module.my_interface.RequestListener;
import com.calvevio.wczg_erp.my_module.netconnect.HttpConnection;
import com.calvevio.wczg_erp.my_module.utils.JsonTranslfer;
import com.calvevio.wczg_erp.my_module.utils.LayoutUtils;
import com.calvevio.wczg_erp.util.Constant;
import com.calvevio.wczg_erp.v3_module.activity.InformationMessageActivity_;
import com.calvevio.wczg_erp.v3_module.activity.OrderDetialActivity_;
import com.calvevio.wczg_erp.v3_module.activity.ShopDetailActivity_;
import com.calvevio.wczg_erp.v3_module.activity.ShopsBayiDetailActivity_;
import com.calvevio.wczg_erp.v3_module.activity.UserMyCouponActivity_;
import com.calvevio.wczg_erp.v3_module.bean.ShopCartCallBack;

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

@EActivity(R.layout.activity_shoppingcart)
public class ShopCartActivity extends BaseActivity {
    /**
     * True when at least one shop or goods item is selected. ComputeTotalMoney and the select-all
     * handler set it, and a pull-to-refresh resets it. The checkout, delete and favourites buttons
     * check it before doing anything.
     */
    private boolean isCheckeOne = false;
    /**
     * noAddressInfoLayout is the panel shown when the cart request returns no shops. layout is
     * hidden in that case and shown again when shops arrive.
     */
    @ViewById
    LinearLayout layout, noAddressInfoLayout;//购物车为空
    /**
     * btn_total shows the selected item count and tv_total_money the summed price. Both are
     * rewritten by ComputeTotalMoney. emptyText is filled only in the empty-cart branch.
     */
    @ViewById
    TextView title, rightContent, btn_total, tv_total_money, emptyText;//底部结算
    /**
     * Last shop list passed to initData. The adapter is given the same list object, so flags set
     * through the adapter are visible here too.
     */
    private List<ShopCartCallBack.DataBean> list;
    @ViewById
    PtrClassicFrameLayout reflashLayout;
    /**
     * Created on the first initData call and reused on later fetches through setList, so the
     * ListView keeps one adapter.
     */
    private MyShopCartAdapter myShopCartAdapter;
    @ViewById
    ImageView rightImage,emptyIcon;
    @ViewById
    ListView ptr_list_view;
    @ViewById
    CheckBox cb_all;
    /**
     * The edit bar and the checkout bar share the footer. The rightContent toggle and the success
     * paths of delete and favourites make exactly one of them visible.
     */
    @ViewById
    LinearLayout edit_layout, jiesuanLayout;
    /**
     * Rebuilt as a side effect of getDeleteShopCartString: comma-joined goods IDs in the same
     * order as the cart IDs. That method must run before this field is read.
     */
    private String productid = "";
    /**
     * Two-decimal total text produced by the latest ComputeTotalMoney call and passed unchanged to
     * the order screen on checkout.
     */
    private String payTotalMoney;
    private ArrayList<GoodSBean> goodsList = new ArrayList<>();
    boolean isEditShopCart = false;
    /**
     * Holds the running instance from init until onDestroy sets it back to null.
     */
    public static ShopCartActivity intences = null;
    /**
     * Action string for the refresh broadcast. Any broadcast with this action makes the receiver
     * refetch the whole cart.
     */
    public static final String UPDATE_SHOPPING_CART = "com.update.shoppingcart";//收到该广播时刷新数据

    /**
     * Runs after the annotated views are injected. The receiver registered here is paired with the
     * unregisterReceiver in onDestroy, and setListener ends by starting the first refresh.
     */
    @AfterViews
    void init() {
        intences = this;
        title.setText("购物车");
        rightContent.setText("编辑");
        rightImage.setImageBitmap(((BitmapDrawable) getResources().getDrawable(R.mipmap.icon_message)).getBitmap());
        setListener();
        IntentFilter filter = new IntentFilter();
        filter.addAction(UPDATE_SHOPPING_CART);
        registerReceiver(myReceiver, filter);
    }

    /**
     * Refetches the cart on each matching broadcast. The new data replaces the list and clears all
     * selections through initData.
     */
    private BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getShoppCartListinfo();
        }
    };

    /**
     * Pull-to-refresh starts a new fetch and resets the selection footer to zero before the
     * response arrives. onRefreshComplete is called right away, so the spinner closes without
     * waiting for the request.
     */
    private void setListener() {
        reflashLayout.setLastUpdateTimeRelateObject(this);
        reflashLayout.setOnRefreshListener(new OnDefaultRefreshListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getShoppCartListinfo();
                isCheckeOne = false;
                cb_all.setChecked(false);
                btn_total.setText("结算(0)");
                tv_total_money.setText("合计:0.0元");
                frame.onRefreshComplete();
            }
        });
        // Starts a refresh as if the user had pulled, which runs the listener above and so
        // performs the initial fetch.
        reflashLayout.autoRefresh();
    }

    /**
     * Posts to the UI thread through the annotation. When App.isLogin is false, nothing is
     * requested and the current list stays as it is. Otherwise the request sends the user id and
     * session id, and the response decides between the empty-cart view and the list.
     */
    @UiThread
    void getShoppCartListinfo() {
        if (App.isLogin) {
            Map<String, Object> postMap = new HashMap<String, Object>();
            postMap.put("uid", App.user.getId());
            postMap.put("__sid", App.user.getSessionid());
            HttpConnection.CommonRequest(true, "http://app.shop.example:8086//apps/appShoppingCartController/getMyCarts?", postMap, null, new RequestListener<JSONObject>() {
                @Override
                public void onSuccess(JSONObject object) {
                    Log.i("TAG", "object---->" + object.toString());
                    // The response is parsed into ShopCartCallBack. A null or empty data list
                    // shows the empty panel and hides the list, the footer, and the edit and
                    // message buttons.
                    ShopCartCallBack shopCartCallBack = JsonTranslfer.translerJson(object.toString(), ShopCartCallBack.class);
                    List<ShopCartCallBack.DataBean> list = shopCartCallBack.getData();
                    if (list == null || list.isEmpty()) {
                        noAddressInfoLayout.setVisibility(View.VISIBLE);
                        emptyText.setText("没有购物车商品");
                        emptyIcon.setBackground(getResources().getDrawable(R.drawable.empty_order));
                        ptr_list_view.setVisibility(View.GONE);
                        layout.setVisibility(View.GONE);
                        rightContent.setVisibility(View.INVISIBLE);
                        rightImage.setVisibility(View.INVISIBLE);
                    } else {
                        noAddressInfoLayout.setVisibility(View.GONE);
                        ptr_list_view.setVisibility(View.VISIBLE);
                        layout.setVisibility(View.VISIBLE);
                        rightContent.setVisibility(View.VISIBLE);
                        rightImage.setVisibility(View.VISIBLE);
                        initData(list);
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
     * Unregisters the receiver that init registered and drops the static instance reference.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(myReceiver);
        intences = null;
    }

    /**
     * Refetches each time the screen becomes visible, for example after returning from the order
     * or detail screens. On the first start this runs alongside the fetch started by autoRefresh.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getShoppCartListinfo();
    }

    /**
     * Swaps in freshly parsed shops. Because select-all is cleared and totals are recomputed from
     * the new beans' own flags, any earlier local selection is discarded. ComputeTotalMoney
     * depends on the adapter created here.
     */
    @UiThread
    void initData(List<ShopCartCallBack.DataBean> shoppCartList) {
        list = shoppCartList;
        if (myShopCartAdapter == null) {
            myShopCartAdapter = new MyShopCartAdapter(ShopCartActivity.this, list);
            ptr_list_view.setAdapter(myShopCartAdapter);
        } else {
            myShopCartAdapter.setList(list);
        }
        cb_all.setChecked(false);
        ComputeTotalMoney();
    }


    /**
     * 计算总价
     */
    public void ComputeTotalMoney() {
        // Walks every shop. A checked shop counts all of its goods whatever their own flags are,
        // while an unchecked shop counts only its checked goods. Example: a checked shop with
        // 2×12.50 and 1×3.00 adds 28.00 and 3 items; an unchecked shop with one checked good of
        // 4×0.99 adds 3.96 and 4 items, giving 31.96 and 7. Prices are parsed with
        // Float.parseFloat, so a price string that is not numeric throws here.
        float sum = 0;
        int goodNum = 0;
        // Reset before the loop so that it ends up true only if some checked shop or checked good
        // is actually found.
        isCheckeOne = false;
        for (int i = 0; i < myShopCartAdapter.getCount(); i++) {
            boolean flag = myShopCartAdapter.getList().get(i).isShopCkeck();
            if (flag) {
                isCheckeOne = flag;
                List<ShopCartCallBack.DataBean.GoodsBean> goodSBeenList = myShopCartAdapter.getList().get(i).getGoods();
                for (ShopCartCallBack.DataBean.GoodsBean goodSBean : goodSBeenList) {
                    int num = goodSBean.getGoodsNum();
                    float price = Float.parseFloat(goodSBean.getGoodsPrice());
                    sum += num * price;
                    goodNum += num;
                }
            } else {
                List<ShopCartCallBack.DataBean.GoodsBean> goodSBeenList = myShopCartAdapter.getList().get(i).getGoods();
                for (ShopCartCallBack.DataBean.GoodsBean goodSBean : goodSBeenList) {
                    if (goodSBean.isGoodsCheck()) {
                        isCheckeOne = goodSBean.isGoodsCheck();
                        int num = goodSBean.getGoodsNum();
                        float price = Float.parseFloat(goodSBean.getGoodsPrice());
                        sum += num * price;
                        goodNum += num;
                    }
                }

            }
        }
        // Rounds to cents first and then formats with two decimals. For example, a sum of 28.004
        // becomes 2800 after Math.round, then 28.0, and is shown as 28.00.
        payTotalMoney = String.format("%.2f", (float) (Math.round(sum * 100)) / 100);
        tv_total_money.setText("合计:" + payTotalMoney + "元");

        // The label caps the count: 120 selected units show as 99+, while 99 or fewer show the
        // exact number.
        if (goodNum > 99) {
            btn_total.setText("结算(99+)");
        } else {
            btn_total.setText("结算(" + goodNum + ")");

        }
    }


    /**
     * Builds the checkout selection. A checked shop is added as the same bean object. An unchecked
     * shop with some checked goods is added as a new DataBean that receives only those goods; its
     * other fields are whatever the constructor gives. Shops with nothing selected are left out,
     * so the result is empty when nothing is selected.
     */
    public ArrayList<ShopCartCallBack.DataBean> getJjieSuanList() {
        ArrayList<ShopCartCallBack.DataBean> shopList = new ArrayList<>();
        for (int i = 0; i < myShopCartAdapter.getCount(); i++) {
            boolean flag = myShopCartAdapter.getList().get(i).isShopCkeck();
            if (flag) {
                shopList.add(myShopCartAdapter.getList().get(i));
            } else {
                ShopCartCallBack.DataBean shoItem = new ShopCartCallBack.DataBean();
                List<ShopCartCallBack.DataBean.GoodsBean> toPayList = new ArrayList<>();
                List<ShopCartCallBack.DataBean.GoodsBean> goodSBeenList = myShopCartAdapter.getList().get(i).getGoods();
                for (ShopCartCallBack.DataBean.GoodsBean goodSBean : goodSBeenList) {
                    if (goodSBean.isGoodsCheck()) {
                        toPayList.add(goodSBean);
                    }
                }
                if (!toPayList.isEmpty()) {
                    shoItem.setGoods(toPayList);
                    shopList.add(shoItem);
                }
            }
        }
        return shopList;
    }


    /**
     * 选中商品ID
     */

    public String getDeleteShopCartString() {
        // Returns the cart IDs of the selection joined by commas: all goods of checked shops, plus
        // the checked goods of unchecked shops. productid is rebuilt in step, in the same order.
        // Example: cart IDs 11 and 12 from a checked shop, then 15 from a checked good give
        // "11,12,15". An empty selection returns "" and leaves productid as "".
        String cartIs = "";
        productid = "";
        List<ShopCartCallBack.DataBean> shopList = myShopCartAdapter.getList();
        for (int i = 0; i < shopList.size(); i++) {
            List<ShopCartCallBack.DataBean.GoodsBean> goodSBeenList = shopList.get(i).getGoods();
            if (shopList.get(i).isShopCkeck()) {
                for (int j = 0; j < goodSBeenList.size(); j++) {
                    ShopCartCallBack.DataBean.GoodsBean goodSBean = goodSBeenList.get(j);
                    // Each append adds a trailing comma, so later entries go straight after it and
                    // both strings grow in step.
                    if (TextUtils.isEmpty(cartIs)) {
                        cartIs = cartIs + goodSBean.getCartId() + ",";
                        productid = productid + goodSBean.getGoodsId() + ",";
                    } else {
                        if (cartIs.endsWith(",")) {
                            cartIs = cartIs + goodSBean.getCartId() + ",";
                            productid = productid + goodSBean.getGoodsId() + ",";
                        }
                    }
                }
            } else {
                for (ShopCartCallBack.DataBean.GoodsBean goodSBean : goodSBeenList) {
                    if (goodSBean.isGoodsCheck()) {
                        if (TextUtils.isEmpty(cartIs)) {
                            cartIs = cartIs + goodSBean.getCartId() + ",";
                            productid = productid + goodSBean.getGoodsId() + ",";
                        } else {
                            if (cartIs.endsWith(",")) {
                                cartIs = cartIs + goodSBean.getCartId() + ",";
                                productid = productid + goodSBean.getGoodsId() + ",";
                            }
                        }
                    }
                }

            }
        }
        // Both strings end with a comma whenever anything was appended, so one trim for both keeps
        // them aligned.
        if (cartIs.endsWith(",")) {
            cartIs = cartIs.substring(0, cartIs.length() - 1);
            productid = productid.substring(0, productid.length() - 1);
        }

        return cartIs;
    }

    /**
     * The annotation routes clicks on every listed id to this single handler, and the switch picks
     * the action by view id.
     */
    @Click({R.id.left_action, R.id.rightContent, R.id.rightImage, R.id.btn_total, R.id.cb_all, R.id.btn_add_guanzhu, R.id.btn_delete, R.id.btn_share})
    void onClikc(View view) {
        switch (view.getId()) {
            case R.id.left_action:
                finish();
                break;
            // The button is disabled and re-enabled within this one call. The selection is wrapped
            // in a new ShopCartCallBack and passed with the tag "shoppingCart" and the total from
            // the last ComputeTotalMoney.
            case R.id.btn_total:
                view.setEnabled(false);
                if (isCheckeOne) {
                    ArrayList<ShopCartCallBack.DataBean> shopGoodsList = getJjieSuanList();
                    if (shopGoodsList != null) {
                        ShopCartCallBack cartCallBack = new ShopCartCallBack();
                        cartCallBack.setData(shopGoodsList);
                        OrderDetialActivity_.intent(ShopCartActivity.this).extra("shopList", cartCallBack).extra("tag", "shoppingCart").extra("payTotalMoney", payTotalMoney).start();
                    } else {
                        ToastUtil.show("没有获取到选中商品");
                    }
                } else {
                  ToastUtil.show("请选择要结算商品");
                }
                view.setEnabled(true);
                break;
            // Flips edit mode and swaps the checkout bar for the edit bar that holds delete,
            // favourite and share.
            case R.id.rightContent:
                isEditShopCart = !isEditShopCart;
                if (isEditShopCart) {
                    jiesuanLayout.setVisibility(View.GONE);
                    edit_layout.setVisibility(View.VISIBLE);
                } else {
                    jiesuanLayout.setVisibility(View.VISIBLE);
                    edit_layout.setVisibility(View.GONE);
                }
                break;
            case R.id.rightImage://消息
                InformationMessageActivity_.intent(this).start();
                break;
            // The CheckBox has already toggled itself by the time the click arrives, so isChecked
            // is the new state. Every shop flag and every goods flag are set to it, then the
            // adapter redraws and the totals are recomputed. With no shops, only the money label
            // is reset.
            case R.id.cb_all:
                CheckBox shopCheckBox = (CheckBox) view;
                List<ShopCartCallBack.DataBean> dataList = myShopCartAdapter.getList();
                if (dataList != null && !dataList.isEmpty()) {
                    boolean isChecked = shopCheckBox.isChecked();
                    isCheckeOne = isChecked;
                    //商家的全选
                    for (ShopCartCallBack.DataBean mapItem : dataList) {
                        mapItem.setShopCkeck(isChecked);
                        List<ShopCartCallBack.DataBean.GoodsBean> goodsList = mapItem.getGoods();
                        //商品是否全选
                        for (ShopCartCallBack.DataBean.GoodsBean bean : goodsList) {
                            bean.setGoodsCheck(isChecked);
                        }
                        mapItem.setGoods(goodsList);
                    }
                    //更新数据
                    myShopCartAdapter.setList(dataList);
                    ComputeTotalMoney();
                } else {
                    tv_total_money.setText("合计" + ":￥0.00");
                }
                break;
            // Opens the system chooser with a fixed plain-text payload.
            case R.id.btn_share:
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, "http://www.baidu.com");
                shareIntent.setType("text/plain");
                startActivity(Intent.createChooser(shareIntent, "分享到"));
                break;
            case R.id.btn_add_guanzhu://移入关注

                // getDeleteShopCartString is called only to refresh productid, and its return
                // value is ignored. On success the footer returns to the checkout bar. The cart is
                // not refetched, so the goods stay in the list.
                if (isCheckeOne) {
                    getDeleteShopCartString();
                    Map<String, String> map = new HashMap<>();
                    map.put("productid", productid);
                    HttpConnection.CommonRequest(true, "http://app.shop.example:8086//apps/designerReceivedCoupon/collectionProduct?", HttpConnection.getHeaderParamsMap(), new JSONObject(map), new RequestListener<JSONObject>() {
                        @Override
                        public void onSuccess(JSONObject object) {
                            if (JsonTranslfer.judgeIsRequetSuccess(object, false)) {
                                edit_layout.setVisibility(View.GONE);
                                jiesuanLayout.setVisibility(View.VISIBLE);
                                ToastUtil.show("商品收藏成功");
                            }
                        }

                        @Override
                        public void onError(String errorMsg) {
                            ToastUtil.show(errorMsg);
                        }
                    });
                } else {
                    ToastUtil.show("请选择要关注的商品");
                }
                break;
            case R.id.btn_delete:
                //点击删除商品的时候
                view.setEnabled(false);
                // Sends the comma-joined cart IDs. On a success response the footer returns to the
                // checkout bar and the cart is refetched, which rebuilds the list and clears the
                // selection. The button is re-enabled as soon as the request is dispatched.
                if (isCheckeOne) {
                    String deletecartInfo = getDeleteShopCartString();
                    Map<String, String> map = new HashMap<>();
                    map.put("cartIds", deletecartInfo);
                    HttpConnection.CommonRequest(true, "http://app.shop.example:8086//apps/appShoppingCartController/batchDelete?", HttpConnection.getHeaderParamsMap(), new JSONObject(map), new RequestListener<JSONObject>() {
                        @Override
                        public void onSuccess(JSONObject object) {
                            if (JsonTranslfer.judgeIsRequetSuccess(object, false)) {
                                edit_layout.setVisibility(View.GONE);
                                jiesuanLayout.setVisibility(View.VISIBLE);
                                getShoppCartListinfo();
                            }
                        }

                        @Override
                        public void onError(String errorMsg) {
                            ToastUtil.show(errorMsg);
                        }
                    });
                } else {
                    ToastUtil.show("请选择要删除的商品");
                }
                view.setEnabled(true);
                break;
        }
    }

    /**
     * 商家列表
     */
    class MyShopCartAdapter extends MyBaseAdapter<ShopCartCallBack.DataBean> {

        public MyShopCartAdapter(Context context, List<ShopCartCallBack.DataBean> list) {
            super(context, list);
        }

        /**
         * Replaces the backing list and redraws every shop row.
         */
        public void setList(ArrayList<ShopCartCallBack.DataBean> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ShopViewHolder shopHolder;
            if (convertView == null) {
                shopHolder = new ShopViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.new_shopping_cart_item, null);
                convertView.setTag(shopHolder);
            } else {
                shopHolder = (ShopViewHolder) convertView.getTag();
            }
            final ShopCartCallBack.DataBean shopItem = list.get(position);
            //每件商品
            final List<ShopCartCallBack.DataBean.GoodsBean> goodList = shopItem.getGoods();

            shopHolder.shopcart_shop_layout = (LinearLayout) convertView.findViewById(R.id.shopcart_shop_layout);
            shopHolder.goodsList = (ListView) convertView.findViewById(R.id.goodsList);
            shopHolder.shopName = (TextView) convertView.findViewById(R.id.tv_shopping_name);
            shopHolder.shopIsCheck = (CheckBox) convertView.findViewById(R.id.shopCheck);
            shopHolder.you_hui_quan = (TextView) convertView.findViewById(R.id.you_hui_quan);
            final GoodsItemAdapter goodsItemAdapter = new GoodsItemAdapter(context, goodList);
            shopHolder.goodsList.setAdapter(goodsItemAdapter);
            shopHolder.shopName.setText(shopItem.getShopName());
            shopHolder.shopIsCheck.setChecked(shopItem.isShopCkeck());
            // The row index is stored on the checkbox so its click handler can find the shop to
            // update.
            shopHolder.shopIsCheck.setTag(position);
            // A value of "1" shows the coupon link, which opens the user's coupon screen. "0"
            // hides it. Any other value leaves the visibility the recycled view already had.
            switch (shopItem.getHasCoupon()) {
                case "1":
                    shopHolder.you_hui_quan.setVisibility(View.VISIBLE);
                    shopHolder.you_hui_quan.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UserMyCouponActivity_.intent(context).start();
                        }
                    });
                    break;
                case "0":
                    shopHolder.you_hui_quan.setVisibility(View.GONE);
                    break;
            }
            // Tapping the shop header opens the shop detail screen for this shop's id.
            shopHolder.shopcart_shop_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShopsBayiDetailActivity_.intent(ShopCartActivity.this).extra("id",shopItem.getShopId()).start();
                }
            });

            LayoutUtils.setGridViewHeightBasedOnChildren(shopHolder.goodsList);
            final ShopViewHolder holder = shopHolder;
            //每件商品的Item
            goodsItemAdapter.setItemSelectListener(new onSelectItemListener() {
                @Override
                public void onSelectItemListener(int pos, boolean isChecked) {
                    ArrayList<Boolean> isAllcheck = new ArrayList<Boolean>();
                    //注意这里获取商品是否选中的值的位置
                    for (ShopCartCallBack.DataBean.GoodsBean bean : goodsItemAdapter.getGoodList()) {
                        Log.i("TAG", "goodsIsCheck-->" + bean.isGoodsCheck());
                        isAllcheck.add(bean.isGoodsCheck());
                    }

                    List<ShopCartCallBack.DataBean> list = getList();
                    //当商品没选中时，商家也选中状态为false
                    if (isAllcheck.contains(false)) {// 如果Check选项中含有false 则说明 未全部选中
                        list.get(position).setShopCkeck(false);
                    } else {//当商品都是选中的时候，商家也选中
                        list.get(position).setShopCkeck(true);
                    }
                    setList(list);
                    notifyDataSetChanged();
                    isAllcheck.clear();

                    for (ShopCartCallBack.DataBean shopItem : list) {
                        final boolean isShopCheck = shopItem.isShopCkeck();
                        isAllcheck.add(isShopCheck);
                    }

                    if (isAllcheck.contains(false)) {// 如果Check选项中含有false 则说明 未全部选中
                        cb_all.setChecked(false);
                    } else {
                        cb_all.setChecked(true);
                    }

                    isAllcheck.clear();
                    ComputeTotalMoney();
                }
            });
            // The minus, plus and typed-count callbacks fire only after the server accepts the new
            // quantity, and each one just recomputes the totals.
            goodsItemAdapter.setJianNumberLister(new onDescNumListener() {
                @Override
                public void onDescNumListener(int pos) {
                    ComputeTotalMoney();
                }
            });
            goodsItemAdapter.setJiaNumberListener(new onAscNumListener() {
                @Override
                public void onAscNumListener(int pos) {
                    ComputeTotalMoney();
                }
            });
            goodsItemAdapter.setCurrentChangeListener(new onCountChangeListener() {
                @Override
                public void currentCount(String count) {
                    ComputeTotalMoney();
                }
            });
            //商家Item选择
            shopHolder.shopIsCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag();

                    List<ShopCartCallBack.DataBean> shopList = getList();
                    ShopCartCallBack.DataBean shopItem = getList().get(position);
                    List<ShopCartCallBack.DataBean.GoodsBean> goodsList = shopItem.getGoods();
                    //商家是否选中
                    shopItem.setShopCkeck(holder.shopIsCheck.isChecked());
                    //商品是否全选
                    for (ShopCartCallBack.DataBean.GoodsBean bean : goodsList) {
                        bean.setGoodsCheck(holder.shopIsCheck.isChecked());
                    }
                    shopItem.setGoods(goodsList);
                    getList().set(position, shopItem);
                    //更新数据，刷新ListView的Ui
                    notifyDataSetChanged();
                    ArrayList<Boolean> isAllcheck = new ArrayList<Boolean>();
                    //判断商家是否都是被选中
                    for (ShopCartCallBack.DataBean Item : shopList) {
                        boolean isCheck = Item.isShopCkeck();
                        isAllcheck.add(isCheck);
                    }
                    if (isAllcheck.contains(false)) {// 如果Check选项中含有false 则说明 未全部选中
                        cb_all.setChecked(false);
                    } else {
                        cb_all.setChecked(true);
                    }

                    ComputeTotalMoney();
                }
            });
            return convertView;
        }

        // 商家选择
        class ShopViewHolder {

            private TextView shopName;
            private CheckBox shopIsCheck;
            private ListView goodsList;
            private TextView you_hui_quan;
            LinearLayout shopcart_shop_layout;
        }
    }

    /**
     * 一个商家对应的商品
     */
    class GoodsItemAdapter extends MyBaseAdapter<ShopCartCallBack.DataBean.GoodsBean> {

        /**
         * These dialog fields are overwritten each time showCountDialog runs, so they always refer
         * to the most recently opened dialog.
         */
        int currentCount;
        //显示商品的数量
        EditText contentView2;
        TextView count_jian, count_jia, cancle, comfirm;
        //底部数量框

        Dialog dialog;
        View view;
        int currentkuCun;
        /**
         * Alternates on each text change so that the corrective setText inside onTextChanged,
         * which calls the watcher again, is not corrected a second time.
         */
        boolean isChange;
        private onDescNumListener jianNumberLister;
        private onAscNumListener jiaNumberListener;
        private onSelectItemListener itemSelectListener;
        private onCountChangeListener currentChangeListener;

        public void setCurrentChangeListener(onCountChangeListener currentChangeListener) {
            this.currentChangeListener = currentChangeListener;
        }

        public GoodsItemAdapter(Context context, List<ShopCartCallBack.DataBean.GoodsBean> list) {
            super(context, list);
        }

        public void setItemSelectListener(onSelectItemListener itemSelectListener) {
            this.itemSelectListener = itemSelectListener;
        }

        public void setJiaNumberListener(onAscNumListener jiaNumberListener) {
            this.jiaNumberListener = jiaNumberListener;
        }

        public void setJianNumberLister(onDescNumListener jianNumberLister) {
            this.jianNumberLister = jianNumberLister;
        }

        public void setGoodList(ArrayList<ShopCartCallBack.DataBean.GoodsBean> goodList) {
            this.list = goodList;
            notifyDataSetChanged();
        }

        /**
         * The backing list must be an ArrayList for this cast to succeed.
         */
        public ArrayList<ShopCartCallBack.DataBean.GoodsBean> getGoodList() {
            return (ArrayList<ShopCartCallBack.DataBean.GoodsBean>) list;
        }

        /**
         * Uses the position itself as the row id.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            //商品的单个ViewHolder
            GoodsViewHolder goodsViewHolder;
            if (convertView == null) {
                goodsViewHolder = new GoodsViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.new_shopping_cart_child_item, null);
                convertView.setTag(goodsViewHolder);
            } else {
                goodsViewHolder = (GoodsViewHolder) convertView.getTag();
            }
            //获取单个商品的一件商品
            final ShopCartCallBack.DataBean.GoodsBean bean = list.get(position);
            goodsViewHolder.goodsCheck = (CheckBox) convertView.findViewById(R.id.goodsCheck);
            goodsViewHolder.tv_jian = (TextView) convertView.findViewById(R.id.tv_jian);
            goodsViewHolder.tv_jia = (TextView) convertView.findViewById(R.id.tv_jia);
            goodsViewHolder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
            goodsViewHolder.img_shopping_cart = (ImageView) convertView.findViewById(R.id.img_shopping_cart);
            goodsViewHolder.tv_shopping_cart_price = (TextView) convertView.findViewById(R.id.tv_shopping_cart_price);
            goodsViewHolder.tv_shopping_cart_title = (TextView) convertView.findViewById(R.id.tv_shopping_cart_title);
            goodsViewHolder.tv_shopping_cart_guige = (TextView) convertView.findViewById(R.id.tv_shopping_cart_guige);

            goodsViewHolder.tv_shopping_cart_title.setText(bean.getGoodsName());
            // The image address is Constant.img_path followed by the bean's photo path.
            ImageLoader.getInstance().displayImage(Constant.img_path + bean.getGoodsPhoto(), goodsViewHolder.img_shopping_cart, App.getInstance().options);
            goodsViewHolder.tv_num.setText(bean.getGoodsNum() + "");
            goodsViewHolder.tv_shopping_cart_price.setText("￥" + bean.getGoodsPrice() + "元");

            //勾选商品
            goodsViewHolder.goodsCheck.setChecked(bean.isGoodsCheck());
            goodsViewHolder.goodsCheck.setTag(position);
            // Tapping the image opens the product detail screen for this goods id.
            goodsViewHolder.img_shopping_cart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String goodsId = bean.getGoodsId();
                    ShopDetailActivity_.intent(ShopCartActivity.this.getContext()).id(goodsId).start();

                }
            });
            final GoodsViewHolder holder = goodsViewHolder;
            //商品
            goodsViewHolder.goodsCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag();
                    boolean isCheck = holder.goodsCheck.isChecked();
                    getGoodList().get(position).setGoodsCheck(isCheck);
                    notifyDataSetChanged();
                    if (itemSelectListener != null) {
                        itemSelectListener.onSelectItemListener(position, isCheck);
                    }
                }
            });
            //设置TAG
            goodsViewHolder.tv_jian.setTag(position);
            goodsViewHolder.tv_jia.setTag(position);
            goodsViewHolder.tv_num.setTag(position);
            // Opens the quantity dialog with the stock limit parsed from the inventory string,
            // which must be an integer. On confirm, and only when logged in, the typed count is
            // sent and the view is disabled until the response. The local quantity changes only
            // after the server reports success.
            goodsViewHolder.tv_num.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View countV) {
                    TextView countView = (TextView) countV;
                    //获取库存大小，用于Dialog显示
                    int number = Integer.parseInt(list.get((Integer) countV.getTag()).getGoodsInventory());
                    showCountDialog(countView, number, new onCountChangeListener() {
                        @Override
                        public void currentCount(final String count) {
                            if (App.isLogin) {

                                countV.setEnabled(false);
                                //要提交的商品数量
                                Map<String, String> postMap = new HashMap<>();
                                postMap.put("cartIds", list.get((Integer) countV.getTag()).getCartId());
                                postMap.put("num", count);
                                HttpConnection.CommonRequest(true, "http://app.shop.example:8086//apps/appShoppingCartController/updateNum?", HttpConnection.getHeaderParamsMap(), new JSONObject(postMap), new RequestListener<JSONObject>() {

                                    @Override
                                    public void onSuccess(JSONObject object) {
                                        // The second redraw is the one that shows the newly stored
                                        // quantity.
                                        if (JsonTranslfer.judgeIsRequetSuccess(object)) {
                                            notifyDataSetChanged();
                                            list.get((Integer) countV.getTag()).setGoodsNum(Integer.parseInt(count));
                                            notifyDataSetChanged();
                                            //商品数量的变化
                                            if (currentChangeListener != null) {
                                                currentChangeListener.currentCount(count);
                                            }
                                        }
                                        countV.setEnabled(true);
                                    }

                                    @Override
                                    public void onError(String errorMsg) {
                                        ToastUtil.show(errorMsg);
                                        countV.setEnabled(true);
                                    }
                                });
                            }
                        }
                    });
                }
            });

            //商品减减
            goodsViewHolder.tv_jian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    //1. 判断Num更新,list里面获取goodsnumber
                    int number = list.get((Integer) v.getTag()).getGoodsNum();
                    if (number > 1) {
                        v.setEnabled(false);
                        --number;
                        list.get((Integer) v.getTag()).setGoodsNum(number);
                        //添加数量加减，加到购物车
                        if (App.isLogin) {
                            //要提交的商品数量
                            Map<String, String> postMap = new HashMap<>();
                            postMap.put("cartIds", list.get((Integer) v.getTag()).getCartId());
                            postMap.put("num", number + "");
                            HttpConnection.CommonRequest(true, "http://app.shop.example:8086//apps/appShoppingCartController/updateNum?", HttpConnection.getHeaderParamsMap(), new JSONObject(postMap), new RequestListener<JSONObject>() {
                                @Override
                                public void onSuccess(JSONObject object) {
                                    if (JsonTranslfer.judgeIsRequetSuccess(object)) {
                                        notifyDataSetChanged();
                                        if (jianNumberLister != null) {
                                            jianNumberLister.onDescNumListener((Integer) v.getTag());
                                        }
                                    } else {
                                        list.get((Integer) v.getTag()).setGoodsNum(list.get((Integer) v.getTag()).getGoodsNum() + 1);
                                    }
                                    v.setEnabled(true);
                                }

                                @Override
                                public void onError(String errorMsg) {
                                    ToastUtil.show(errorMsg);
                                    list.get((Integer) v.getTag()).setGoodsNum(list.get((Integer) v.getTag()).getGoodsNum() + 1);
                                    v.setEnabled(true);
                                }
                            });
                        }
                    }
                }
            });

            //商品加加
            goodsViewHolder.tv_jia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    //1. 获取当前商品数量
                    int number = list.get((Integer) v.getTag()).getGoodsNum();
                    //做本地判断
                    int kuCun = Integer.parseInt(list.get((Integer) v.getTag()).getGoodsInventory());
                    if (number < kuCun) {
                        v.setEnabled(false);
                        ++number;
                        list.get((Integer) v.getTag()).setGoodsNum(number);
                        //添加加减提交到数据到购物车里面
                        if (App.isLogin) {
                            //要提交的商品数量
                            Map<String, String> postMap = new HashMap<>();
                            postMap.put("cartIds", list.get((Integer) v.getTag()).getCartId());
                            postMap.put("num", number + "");
                            HttpConnection.CommonRequest(true, "http://app.shop.example:8086//apps/appShoppingCartController/updateNum?", HttpConnection.getHeaderParamsMap(), new JSONObject(postMap), new RequestListener<JSONObject>() {
                                @Override
                                public void onSuccess(JSONObject object) {
                                    if (JsonTranslfer.judgeIsRequetSuccess(object)) {
                                        notifyDataSetChanged();
                                        if (jiaNumberListener != null) {
                                            jiaNumberListener.onAscNumListener((Integer) v.getTag());
                                        }
                                    } else {
                                        list.get((Integer) v.getTag()).setGoodsNum(list.get((Integer) v.getTag()).getGoodsNum() - 1);
                                    }
                                    v.setEnabled(true);
                                }

                                @Override
                                public void onError(String errorMsg) {
                                    ToastUtil.show(errorMsg);
                                    list.get((Integer) v.getTag()).setGoodsNum(list.get((Integer) v.getTag()).getGoodsNum() - 1);
                                    v.setEnabled(true);
                                }
                            });
                        }
                    }
                }
            });

            return convertView;
        }

        /**
         * Row views for one goods item. They are looked up again in every getView call.
         */
        class GoodsViewHolder {

            ImageView img_shopping_cart;
            CheckBox goodsCheck;
            TextView tv_jian, tv_jia, tv_num, tv_shopping_cart_price, tv_shopping_cart_title, tv_shopping_cart_guige;
        }

        /**
         * Builds a new dialog each time, prefilled with the row's current count, with the cursor
         * at the end and the keyboard requested. Typed values are clamped into 1..kuCun by the
         * watcher, the plus and minus buttons step within the same bounds, and confirm passes the
         * trimmed text to countListener.
         */
        public void showCountDialog(final TextView countView, final int kuCun, final onCountChangeListener countListener) {
            dialog = new Dialog(context, R.style.MyDialog);
            view = LayoutInflater.from(context).inflate(R.layout.shopcart_count_dialog_view, null);
            contentView2 = (EditText) view.findViewById(R.id.input_count);
            count_jia = (TextView) view.findViewById(R.id.count_jia);
            count_jian = (TextView) view.findViewById(R.id.count_jian);
            cancle = (TextView) view.findViewById(R.id.cancle);
            comfirm = (TextView) view.findViewById(R.id.comfirm);
            TextView content = (TextView) view.findViewById(R.id.kucunContent);
            content.setText("库存:" + kuCun);
            contentView2.setText(countView.getText().toString().trim());
            contentView2.setSelection(countView.getText().toString().trim().length());
            //获取EditText的焦点
            contentView2.setFocusable(true);
            contentView2.setFocusableInTouchMode(true);
            contentView2.requestFocus();
            //自动弹出输入法
            InputMethodManager inputManager =
                    (InputMethodManager) contentView2.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(contentView2, 0);
            // 监听editext的改变,本地判断并把数量限制在1到库存之间
            contentView2.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    String current_Count = s.toString().trim();
                    if (!TextUtils.isEmpty(current_Count)) {
                        // Clamps the typed value. With kuCun 8, typing 25 gives 8, and typing 0
                        // gives 1.
                        currentCount = Integer.parseInt(current_Count);
                        if (currentCount > kuCun) {
                            currentCount = kuCun;
                        }
                        if (currentCount == 0) {
                            currentCount = 1;
                        }
                        current_Count = String.valueOf(currentCount);
                        // isChange 避免 setText 再次触发本回调时重复处理
                        if (isChange) {
                            isChange = false;
                        } else {
                            isChange = true;
                            if (!TextUtils.isEmpty(current_Count)) {
                                contentView2.setText(currentCount + "");
                                contentView2.setSelection(current_Count.length());
                            }
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            // One handler serves all four dialog buttons. When the field is empty, plus fills in 1
            // and the other buttons do nothing, so confirming an empty field neither closes the
            // dialog nor sends a request.
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String content = contentView2.getText().toString().trim();

                    if (!TextUtils.isEmpty(content)) {//1.数量不为空的情况
                        long count = Integer.parseInt(content);
                        switch (v.getId()) {
                            case R.id.count_jia:

                                // At the stock limit, the count is pinned to kuCun and a toast is
                                // shown instead of stepping past it.
                                if (count < kuCun) {
                                    count = count + 1;
                                } else {
                                    count = kuCun;
                                    ToastUtil.show("商品数量不能超过库存");
                                }
                                contentView2.setText(String.valueOf(count));
                                contentView2.setSelection(String.valueOf(count).length());
                                break;
                            case R.id.count_jian:

                                // Minus stops at 1. At 1 the text is rewritten unchanged.
                                if (count > 1) {
                                    count = count - 1;
                                }
                                contentView2.setText(String.valueOf(count));
                                contentView2.setSelection(String.valueOf(count).length());

                                break;
                            case R.id.cancle:
                                if (dialog.isShowing()) {
                                    dialog.cancel();
                                }
                                break;
                            // The dialog is closed before the callback runs, and the callback
                            // receives whatever text is in the field at that moment.
                            case R.id.comfirm:
                                if (dialog.isShowing()) {
                                    dialog.cancel();
                                }
                                if (countListener != null) {
                                    countListener.currentCount(contentView2.getText().toString().trim());
                                }

                                break;
                        }
                    } else {//数量为空的情况

                        if (TextUtils.isEmpty(content)) {
                            switch (v.getId()) {
                                case R.id.count_jia:
                                    long count = 1;
                                    contentView2.setText(String.valueOf(count));
                                    contentView2.setSelection(String.valueOf(count).length());
                                    break;
                                case R.id.count_jian:
                                    break;
                                case R.id.cancle:
                                    break;
                                case R.id.comfirm:
                                    break;
                            }
                        }
                    }
                }
            };
            count_jia.setOnClickListener(listener);
            count_jian.setOnClickListener(listener);
            cancle.setOnClickListener(listener);
            comfirm.setOnClickListener(listener);
            dialog.setContentView(view);
            dialog.show();
            // After the dialog is shown, its window asks for the keyboard to be visible.
            // toggleSoftInput then flips the keyboard's current state.
            Window window = dialog.getWindow();
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        }
    }

    /**
     * Fired by a goods checkbox with that item's position and its new state.
     */
    public interface onSelectItemListener {
        void onSelectItemListener(int pos, boolean isChecked);
    }

    /**
     * Fired after the server accepts an increase of one item's quantity.
     */
    public interface onAscNumListener {
        void onAscNumListener(int pos);
    }

    /**
     * Fired after the server accepts a decrease of one item's quantity.
     */
    public interface onDescNumListener {
        void onDescNumListener(int pos);
    }

    /**
     * Used twice: once by the dialog to hand back the confirmed text, and once by the goods
     * adapter after the server has accepted that count.
     */
    public interface onCountChangeListener {
        void currentCount(String count);
    }


}

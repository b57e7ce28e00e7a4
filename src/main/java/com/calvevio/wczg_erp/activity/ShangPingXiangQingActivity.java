/*
 * Shows one product's detail screen. On view setup it requests the product named by the `id`
 * extra, fills the header views, and keeps the fetched data in three places: the parallel spec
 * lists, `gouWuXQResult` for the popup, and `queRenDingDanList` as a prefilled order row. The cart
 * and buy buttons record a mode in `goumaitype` and open a bottom popup for spec and quantity;
 * confirming either posts the item to the cart endpoint or opens order confirmation with a one-row
 * list. A tab bar swaps a detail fragment and a review fragment under the header.
 */
package com.calvevio.wczg_erp.activity;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;
import com.calvevio.wczg_erp.App;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.activity.fragment.ShopPingJiaFragment;
import com.calvevio.wczg_erp.activity.fragment.ShopPingJiaFragment_;
import com.calvevio.wczg_erp.activity.fragment.ShopXiangQingFragment;
import com.calvevio.wczg_erp.activity.fragment.ShopXiangQingFragment_;
import com.calvevio.wczg_erp.library.activity.BaseActivity;
import com.calvevio.wczg_erp.library.utils.CommaoResponseCallback;
import com.calvevio.wczg_erp.library.utils.ToastUtil;
import com.calvevio.wczg_erp.my_module.my_interface.MyResultInterface;
import com.calvevio.wczg_erp.my_module.netconnect.HttpConnection;
import com.calvevio.wczg_erp.my_module.utils.JsonTranslfer;
import com.calvevio.wczg_erp.my_service.util.UserDal;
import com.calvevio.wczg_erp.result.AddGouWuCheResult;
import com.calvevio.wczg_erp.result.GouWuXQResult;
import com.calvevio.wczg_erp.result.QueRenDingDanList;
import com.calvevio.wczg_erp.result.ShangPingXQResult;
import com.calvevio.wczg_erp.util.Constant;
import com.calvevio.wczg_erp.util.GoodsViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity(R.layout.activity_shang_ping_xiang_qing)
public class ShangPingXiangQingActivity extends BaseActivity implements View.OnClickListener, GoodsViewGroup.OnGroupItemClickListener {
    @ViewById
    ImageView image_back;
    @ViewById
    ImageView image_bj;
    @ViewById
    TextView name;
    @ViewById
    TextView jiage;
    @ViewById
    TextView count;

    @ViewById
    ImageView image_cart;
    @ViewById
    Toolbar toolbar;
    @ViewById
    TextView title;
    @ViewById
    LinearLayout ll_goods_detail;
    @ViewById
    TextView tv_goods_detail;
    @ViewById
    View l_tab_cursor;
    @ViewById
    LinearLayout ll_goods_config;
    @ViewById
    TextView tv_goods_config;
    @ViewById
    View r_tab_cursor;
    @ViewById
    TextView txt_gouwuche;
    @ViewById
    TextView txt_goumai;
    @ViewById
    TextView product_detail_txt_xiaoliang;
    /**
     * Product id from the launching intent; it is sent as "goodsId" when loading details and as
     * "goodsid" when adding to the cart, and is copied into the static `gsid` after a successful
     * load.
     */
    @Extra
    String id;
    private PopupWindow mPopWindow;
    ImageView img_head, jian, jia;
    TextView txt_danjia, txt_kucun, txt_num, txt_queding;
    GoodsViewGroup<TextView> g_guige;
    /**
     * `goumaitype` is "0" when the popup was opened from the cart button and "1" from the buy
     * button; `num` holds the quantity text read on the last popup click.
     */
    String goumaitype, num;
    GouWuXQResult gouWuXQResult = new GouWuXQResult();
    /**
     * Static, so they can be read without a reference to this activity; getdata assigns both just
     * before sending the "com.loadweb" broadcast, and the last detail screen to load overwrites
     * them.
     */
    public static String img;
    public static String gsid;
    /**
     * Index of the picked spec into `propertiesList`, `list_guige` and `list_guigeid`; -1 means
     * none is picked, and both confirm paths refuse to proceed in that case.
     */
    private int chooseID=-1;
    List<ShangPingXQResult.DataBean.ServiceGoodsPropertiesListBean> propertiesList;
    /**
     * Kept parallel to `propertiesList`: entry i of each list is filled from property i, so a
     * popup item index selects the matching label and id.
     */
    ArrayList<String> list_guige = new ArrayList<>();
    ArrayList<String> list_guigeid = new ArrayList<>();
    /**
     * Built once with the activity, so switching tabs reuses the same two fragment instances
     * instead of creating new ones.
     */
    private ShopXiangQingFragment xqFragment = ShopXiangQingFragment_.builder().build();
    private ShopPingJiaFragment pjFragment = ShopPingJiaFragment_.builder().build();
    /**
     * Fragment currently shown; null until the first switchFragment call in init.
     */
    private Fragment showFragment;
    @Bean
    UserDal userDal;
    /**
     * Passed whole as the "list" extra to order confirmation; goumai clears it first, so it
     * carries exactly one row, the shared `queRenDingDanList` object.
     */
    ArrayList<QueRenDingDanList> dataItems = new ArrayList<>();
    QueRenDingDanList queRenDingDanList = new QueRenDingDanList();

    @AfterViews
    void init() {
        // getdata only starts the request, so the detail tab is shown straight away while the
        // header stays empty until the response arrives.
        getdata();
        switchFragment(xqFragment);
    }


    @Click({R.id.image_back, R.id.image_cart, R.id.txt_gouwuche, R.id.txt_goumai, R.id.ll_goods_detail, R.id.ll_goods_config})
    void click(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.image_cart:
                // The cart icon does not open a cart screen here; it starts the main activity with
                // a "OK" message extra and closes this one.
                MainActivity_.intent(this).myMessage("OK").start();
                finish();
                break;
            case R.id.txt_gouwuche:
                goumaitype = "0";
                showPopupWindow();
                break;
            case R.id.txt_goumai:
                goumaitype = "1";
                showPopupWindow();
                break;
            // The two tabs are styled as mirror images: the chosen tab's text and underline take
            // the primary color, the other's turn gray, then its fragment is shown.
            case R.id.ll_goods_detail:
                tv_goods_detail.setTextColor(getResources().getColor(R.color.colorPrimary));
                l_tab_cursor.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                tv_goods_config.setTextColor(getResources().getColor(R.color.gray));
                r_tab_cursor.setBackgroundColor(getResources().getColor(R.color.gray));
                switchFragment(xqFragment);
                break;
            case R.id.ll_goods_config:

                tv_goods_detail.setTextColor(getResources().getColor(R.color.gray));
                l_tab_cursor.setBackgroundColor(getResources().getColor(R.color.gray));
                tv_goods_config.setTextColor(getResources().getColor(R.color.colorPrimary));
                r_tab_cursor.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                switchFragment(pjFragment);
                break;

            default:
                break;
        }
    }
    //根据商品id获取商品相关信息
    @UiThread
    void getdata() {
        Map<String, String> map = new HashMap<>();
        map.put("goodsId", id);

        HttpConnection.getShangpingDetial(this, new JSONObject(map), new MyResultInterface<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                Log.i("TAG", "object---->" + object.toString());
                Log.i("TAG", "object---->" + object.toString());
                // Nothing is filled or cached unless the response counts as successful, so on
                // failure the header views stay empty and the spec lists stay empty.
                if (JsonTranslfer.judgeIsRequetSuccess(object)) {
                    ShangPingXQResult xQResult = (ShangPingXQResult) JsonTranslfer.translerJson(object.toString(), ShangPingXQResult.class);
                    propertiesList = xQResult.getData().getServiceGoodsPropertiesList();
                    // Each property contributes its `zkey` as the visible spec label and its id as
                    // the spec id sent with cart and order requests.
                    if (propertiesList != null && !propertiesList.isEmpty()) {
                        for (int i = 0; i < propertiesList.size(); i++) {
                            list_guige.add(propertiesList.get(i).getZkey());
                            list_guigeid.add(propertiesList.get(i).getId());
                        }
                    }
                    Glide.with(getContext()).load(Constant.getImgPath(xQResult.getData().getPhoto())).into(image_bj);
                    name.setText(xQResult.getData().getName());
                    jiage.setText("¥" + xQResult.getData().getMinPrice());
                    count.setText("库存" + xQResult.getData().getGoodscount());
                    Log.e("--------------goodid", id);
                    // Both statics are set before the broadcast so that anything reacting to
                    // "com.loadweb" sees the values for this product.
                    gsid = id;
                    img = xQResult.getData().getContent();
                    //在gsid和img赋值之后再发送广播
                    Intent intent = new Intent();
                    intent.setAction("com.loadweb");
                    sendBroadcast(intent);
                    product_detail_txt_xiaoliang.setText("销量  " + xQResult.getData().getSalesvolume());
                    // Cached so the popup can show image, price and stock without another request;
                    // the price is the minimum price across specs.
                    gouWuXQResult.setId(id);
                    gouWuXQResult.setKucun("" + xQResult.getData().getGoodscount());
                    gouWuXQResult.setImgurl(xQResult.getData().getPhoto());
                    gouWuXQResult.setDanjia("" + xQResult.getData().getMinPrice());

                    // The order row is prefilled from the first property as the default spec and
                    // from the minimum price; onGroupItemClick later overwrites the price, and
                    // goumai adds spec id, quantity and shop type.
                    queRenDingDanList.setCartId(xQResult.getData().getId());
                    queRenDingDanList.setGoodsId(xQResult.getData().getServiceGoodsPropertiesList().get(0).getGoodsid());
                    queRenDingDanList.setShopId(xQResult.getData().getShopid());
                    queRenDingDanList.setShopname(xQResult.getData().getServiceShop().getName());
                    queRenDingDanList.setName(xQResult.getData().getName());
                    queRenDingDanList.setGuige(xQResult.getData().getServiceGoodsPropertiesList().get(0).getZkey());
                    queRenDingDanList.setPrice(xQResult.getData().getMinPrice());
                    queRenDingDanList.setImageurl(xQResult.getData().getPhoto());

                }
            }

            @Override
            public void onError(String info) {
                ToastUtil.show(info);
            }
        });
    }


    private void showPopupWindow() {

        // A new popup and new views are inflated on every open, so the quantity starts from the
        // layout's default text each time and earlier picks are not highlighted.
        View contentView = LayoutInflater.from(this).inflate(R.layout.popwindow, null);
        mPopWindow = new PopupWindow(contentView, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT, true);

        // 设置PopupWindow的View
        mPopWindow.setContentView(contentView);
        //设置背景变暗
        setBackgroundAlpha(0.5f);

        // 设置PopupWindow可获得焦点
        mPopWindow.setFocusable(true);

        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        //监听pop消失的时候，变成原来的亮
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full window brightness and clears the pick, so reopening the popup
                // always requires choosing a spec again.
                setBackgroundAlpha(1f);
                chooseID=-1;
            }
        });
        img_head = (ImageView) contentView.findViewById(R.id.image_header);
        jian = (ImageView) contentView.findViewById(R.id.image_jian);
        jia = (ImageView) contentView.findViewById(R.id.image_jia);
        g_guige = (GoodsViewGroup<TextView>) contentView.findViewById(R.id.g_guige);
        txt_num = (TextView) contentView.findViewById(R.id.txt_num);
        txt_queding = (TextView) contentView.findViewById(R.id.txt_sure);
        txt_danjia = (TextView) contentView.findViewById(R.id.txt_danjia);
        txt_kucun = (TextView) contentView.findViewById(R.id.txt_kucun);
        Glide.with(getContext()).load(Constant.getImgPath(gouWuXQResult.getImgurl())).into(img_head);
        // Labels are added in `list_guige` order, which keeps the item index delivered to
        // onGroupItemClick equal to the `propertiesList` index.
        g_guige.addItemViews(list_guige, "TEVMODE");
        txt_danjia.setText("¥" + gouWuXQResult.getDanjia());
        txt_kucun.setText("库存" + gouWuXQResult.getKucun());
        g_guige.setGroupClickListener(this);
        jian.setOnClickListener(this);
        jia.setOnClickListener(this);
        txt_queding.setOnClickListener(this);
        //显示PopupWindow
        mPopWindow.showAtLocation(txt_gouwuche, Gravity.BOTTOM, 0, 0);

    }

    @Override
    public void onGroupItemClick(int item) {
        // Updates the popup's price and the order row's price to the picked spec's price;
        // `gouWuXQResult` keeps the minimum price, so the next popup opens showing that again.
        chooseID=item;
        ShangPingXQResult.DataBean.ServiceGoodsPropertiesListBean servicePropertiesListBean = propertiesList.get(item);
        txt_danjia.setText("¥" + servicePropertiesListBean.getGoodsprice());
        queRenDingDanList.setPrice(servicePropertiesListBean.getGoodsprice()   );
    }

    @Override
    public void onClick(View v) {
        // The quantity is read back from the text view on every click instead of being kept as a
        // number. Example: with "3", minus gives "2"; with "1", minus leaves it at "1"; plus has
        // no upper limit and is not checked against stock.
        num = txt_num.getText().toString();
        switch (v.getId()) {
            case R.id.image_jian:
                if (Integer.valueOf(num) > 1) {
                    txt_num.setText("" + (Integer.valueOf(num) - 1));
                }

                break;
            case R.id.image_jia:
                txt_num.setText("" + (Integer.valueOf(num) + 1));
                break;
            case R.id.txt_sure:
                // The mode was set by whichever bottom button opened this popup, so the same
                // confirm button either adds to the cart or buys.
                if (goumaitype.equals("0")) {
                    addgouwuche();
                } else if (goumaitype.equals("1")) {
                    goumai();
                }
                break;
        }
    }

    /**
     * 设置背景透明度
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Applies to the whole activity window, so 0.5 dims everything behind the popup and 1
        // restores it.
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    @UiThread
    void goumai() {
        // Login is checked before the spec, so a logged-out user is sent to login even without a
        // spec picked, and the popup stays open.
        if (App.isLogin) {
            if (chooseID != -1) {
                // The shared order row is mutated and re-added, so spec id and quantity reflect
                // only this confirm.
                dataItems.clear();
                Log.i("TAG", "setPropId---->" + list_guigeid.get(chooseID));
                queRenDingDanList.setPropId(list_guigeid.get(chooseID));
                queRenDingDanList.setNumber(Integer.valueOf(txt_num.getText().toString()));
                queRenDingDanList.setShopType("shop");
                dataItems.add(queRenDingDanList);
                // The "gouwuche" tag is passed even on this direct-buy path.
                QueRenDingDanActivity_.intent(this).extra("list", dataItems).TAG("gouwuche").start();
            } else {
                ToastUtil.show("请选择规格");
            }
        } else {
            LoginActivity_.intent(this).start();
        }
    }

    @UiThread
    void addgouwuche() {

        if (App.isLogin) {
            if (chooseID!=-1) {
                // The body sends the quantity as the popup's text and the spec id picked by
                // `chooseID`.
                JsonObject json = new JsonObject();
                json.addProperty("goodsid", id);
                json.addProperty("goodsnum", txt_num.getText().toString());
                json.addProperty("propid", list_guigeid.get(chooseID));
                System.out.println("---wd1--" + id);
                System.out.println("---wd2--" + gouWuXQResult.getGuigeid());
                Ion.with(this)
                        .load(userDal.getUrl("http://app.example:8086//apps/goodsShop/saveShopGoodsCar"))
                        .setJsonObjectBody(json).as(AddGouWuCheResult.class).withResponse().setCallback(new CommaoResponseCallback<AddGouWuCheResult>() {
                    @Override
                    protected void onSuccess(AddGouWuCheResult result) {
                        // Only "SUC" closes the popup and sends the "com.update.shoppingcart"
                        // broadcast; "PARAM_ERR" shows the server message and keeps the popup
                        // open, and any other code leaves it open without a message.
                        if (result.getCode().equals("SUC")) {

                            ToastUtil.show(result.getMsg());
                            mPopWindow.dismiss();
                            sendBroadcast(new Intent("com.update.shoppingcart"));

                        } else
                        if (result.getCode().equals("PARAM_ERR")) {
                            ToastUtil.show(result.getMsg());
                        }
                    }

                    @Override
                    protected void onError(Response e) {

                    }
                });
            } else {
                ToastUtil.show("请选择规格");
            }
        } else {
            LoginActivity_.intent(this).start();
        }
    }
    @UiThread
    protected void switchFragment(Fragment baseFragment) {
        // The base method receives the old and the new fragment, so `showFragment` must be updated
        // only after the call; updating it first would pass the new fragment twice.
        switchFragment(R.id.layout_fragment_container, showFragment, baseFragment);
        showFragment = baseFragment;
    }
    @Override
    public void onBackPressed() {
        // Back sends the whole task to the background instead of finishing this screen; only the
        // back arrow in the header calls finish.
        this.moveTaskToBack(true);
    }
}

/*
 * Runs the order confirmation screen for the cart rows passed in the "list" extra. On start it
 * loads the user's addresses and takes the default one. It then builds the item list with a note
 * field per row and, for rows of shop type "erector", a spinner of installers fetched for that
 * address. The total is summed from the rows. Submitting turns every row into its own shop entry
 * in a JSON order and sends it by one of two paths chosen by the TAG extra. Both paths join the
 * returned trade numbers and launch SuperPaymentPlugin; the payment outcome comes back in
 * onActivityResult.
 */
package com.calvevio.wczg_erp.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;
import com.calvevio.wczg_erp.App;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.library.activity.BaseActivity;
import com.calvevio.wczg_erp.library.adapter.CommonAdapter;
import com.calvevio.wczg_erp.library.adapter.ViewHolder;
import com.calvevio.wczg_erp.library.utils.CommaoResponseCallback;
import com.calvevio.wczg_erp.library.utils.ToastUtil;
import com.calvevio.wczg_erp.library.widget.NoScrollListView;
import com.calvevio.wczg_erp.my_module.my_interface.MyResultInterface;
import com.calvevio.wczg_erp.my_module.netconnect.HttpConnection;
import com.calvevio.wczg_erp.my_module.utils.JsonTranslfer;
import com.calvevio.wczg_erp.my_service.result.ResultYijifu;
import com.calvevio.wczg_erp.my_service.util.HttpHelper;
import com.calvevio.wczg_erp.my_service.util.UserDal;
import com.calvevio.wczg_erp.my_module.callback_data.AddressListCallBack;
import com.calvevio.wczg_erp.result.DingDanResult;
import com.calvevio.wczg_erp.v3_module.callback.YiJiFuCallBack;
import com.calvevio.wczg_erp.result.QueRenDingDanList;
import com.calvevio.wczg_erp.result.TiJiaoDingDan;
import com.calvevio.wczg_erp.result.ZhuangXiuG;
import com.calvevio.wczg_erp.result.ZhuangXiuGongListResult;
import com.calvevio.wczg_erp.util.Constant;
import com.calvevio.wczg_erp.util.UserShare_;
import com.dorrafen.superpayment.SuperPaymentPlugin;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * AndroidAnnotations generates a QueRenDingDanActivity_ subclass that injects the fields below and
 * calls init after the layout is inflated, so start that subclass rather than this class.
 */
@EActivity(R.layout.activity_que_ren_ding_dan)
public class QueRenDingDanActivity extends BaseActivity {
    @ViewById
    Toolbar toolbar;
    @ViewById
    TextView title, txt_name, txt_phone, txt_address, tv_total_money, btn_total;
    /**
     * Chooses the submit path: only "yiyuan" and "gouwuche" send anything, and it must be non-null
     * because putdata calls equals on it.
     */
    @Extra
    String TAG;
    @Pref
    UserShare_ userShare;
    @Bean
    UserDal userDal;
    @Bean
    HttpHelper helper;
    @ViewById
    LinearLayout noAddressInfoLayout;
    /**
     * The empty list is replaced in init by the serialized "list" extra, which must be present
     * since init calls toString on it.
     */
    ArrayList<QueRenDingDanList> dataItems = new ArrayList<>();
    @ViewById
    NoScrollListView ptr_list_view;
    /**
     * Built only in getdataInfo, after the address request has answered; putdata, the note
     * watchers and the spinner listener all read rows through it.
     */
    private CommonAdapter<QueRenDingDanList> adapter_commao;
    //获取装修工
    ArrayList<ZhuangXiuG> datazhuangxiug = new ArrayList<>();
    /**
     * Set from "yjfUserId" in the "yiyuan" response and read by update as the payer id.
     */
    String usreId;
    //配送装修工
    Spinner spinner;
    TextView textxuanze;
    EditText txt_liuyan;
    //数据请求
    ArrayList<TiJiaoDingDan.ServiceShopInputParamsBean> ServiceShopInputParams = new ArrayList<>();
    TiJiaoDingDan.ServiceShopInputParamsBean serviceShopInputParamsBean;
    ArrayList<TiJiaoDingDan.ServiceShopInputParamsBean.CartsListBean> CartsList;
    TiJiaoDingDan.ServiceShopInputParamsBean.CartsListBean cartsListBean;
    ArrayList<String> nameItemList;
    public String paymethod;
    /**
     * Holds the id of the default address; it is sent as "addressId" when ordering and as "areaId"
     * when loading installers.
     */
    private String areaid;
    /**
     * Progress popup shown on submit and dismissed through userDal.ondesPopupWindow in the request
     * callbacks.
     */
    private PopupWindow pop;
    /**
     * True only after getdizhi found an address flagged as default; the submit button refuses to
     * work without it.
     */
    private boolean isDefalutAddress = false;
    /**
     * Becomes false only once a payment has been launched, so a failed trade creation still lets
     * the user submit again.
     */
    private boolean isCreateTradeNumber = true;
    @ViewById
    LinearLayout l_dizhi;
    /**
     * Broadcast action that makes this screen reload its address after the address screens change
     * it.
     */
    public static final String ADDRESS_ADD_ACTION = "com.address.add.action";
    /**
     * Member type passed to every SuperPaymentPlugin.startPayment call through getMemberType.
     */
    private static final int YIJIFU = 2;

    @AfterViews
    protected void init() {

        setSupportActionBar(toolbar);
        // The toolbar's own title is hidden because the separate title view shows the screen name.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        title.setText("确认订单");
        dataItems = (ArrayList<QueRenDingDanList>) getIntent().getSerializableExtra("list");
        Log.i("TAG", "dataItems--->" + dataItems.toString());
        // The item list is not drawn here; getdizhi builds it from its callback once the address
        // lookup finishes.
        getdizhi();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ADDRESS_ADD_ACTION);
        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        registerReceiver(addressReceiver, filter);//注册监听
    }

    @Click({R.id.l_dizhi, R.id.noAddressInfoLayout, R.id.btn_total})
    void click(View v) {
        // Both address views open the same address management screen; an address change there
        // returns through addressReceiver.
        switch (v.getId()) {
            case R.id.l_dizhi:
                AddressManageActivity_.intent(QueRenDingDanActivity.this).extra("addAddress", "address").start();
                break;
            case R.id.noAddressInfoLayout:
                AddressManageActivity_.intent(QueRenDingDanActivity.this).extra("addAddress", "address").start();
                break;
            case R.id.btn_total:
                // Submit runs only when a default address is set and no payment has been launched
                // yet from this screen.
                if (isDefalutAddress) {
                    if (isCreateTradeNumber) {
                        // The popup stays up until a request callback dismisses it.
                        pop = userDal.initProgressBar(v);
                        putdata();
                    } else {
                        ToastUtil.show("不能重复创建此订单");
                    }
                } else {
                    ToastUtil.show("请选择地址");
                }
                break;
        }
    }

    //提交订单
    public void putdata() {
        ServiceShopInputParams.clear();
        // Each row becomes its own shop entry holding a one-item cart list, so rows from the same
        // shop are not merged: three rows give three entries.
        for (int j = 0; j < adapter_commao.getData().size(); j++) {
            serviceShopInputParamsBean = new TiJiaoDingDan.ServiceShopInputParamsBean();
            CartsList = new ArrayList<>();
            cartsListBean = new TiJiaoDingDan.ServiceShopInputParamsBean.CartsListBean();
            cartsListBean.setCartId(adapter_commao.getData().get(j).getCartId());
            cartsListBean.setGoodsId(adapter_commao.getData().get(j).getGoodsId());
            cartsListBean.setNumber(adapter_commao.getData().get(j).getNumber());
            cartsListBean.setPropId(adapter_commao.getData().get(j).getPropId());
            CartsList.add(cartsListBean);
            serviceShopInputParamsBean.setCartsList(CartsList);
            Log.i("TAG", "setShopId--->" + adapter_commao.getData().get(j).getShopId());
            serviceShopInputParamsBean.setShopId(adapter_commao.getData().get(j).getShopId());
            // Coupon and leave note are copied per row; the note is whatever the row's TextWatcher
            // last stored.
            serviceShopInputParamsBean.setCouponId(adapter_commao.getData().get(j).getCouponId());
            serviceShopInputParamsBean.setLeaveNote(adapter_commao.getData().get(j).getLiuyan());
            ServiceShopInputParams.add(serviceShopInputParamsBean);
        }
        JsonObject json = new JsonObject();
        // The TypeToken gives Gson the generic List element type so every bean is serialized with
        // its fields into a JSON array.
        JsonArray jsonArray = new Gson().toJsonTree(ServiceShopInputParams, new TypeToken<List<TiJiaoDingDan.ServiceShopInputParamsBean>>() {
        }.getType()).getAsJsonArray();
        json.addProperty("addressId", areaid);
        // Only installer orders carry "erectorId", read from the first row, because the spinner
        // listener stores the chosen installer there.
        if (dataItems.get(0).getShopType().equals("erector")) {
            json.addProperty("erectorId", adapter_commao.getData().get(0).getErectorId());
        }
        json.addProperty("shopType", adapter_commao.getData().get(0).getShopType());
        json.add("serviceShopInputParams", jsonArray);
        Log.i("TAG", "SHOP---->" + jsonArray.size());
        String info = json.toString();
        Log.i("TAG", "info-------->" + info);
        Log.i("TAG", "TAG--->" + TAG);
        if (TAG.equals("yiyuan")) {
            try {
                // The order JSON is reparsed into an org.json object because HttpConnection takes
                // that type.
                HttpConnection.getPayInfo(QueRenDingDanActivity.this, App.user.getId(), App.user.getSessionid(), new JSONObject(info), new MyResultInterface<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        userDal.ondesPopupWindow(pop);
                        Log.i("TAG", "jsonObject---->" + jsonObject.toString());
                        // Any code other than "SUC" shows the server message, and nothing further
                        // happens.
                        if (jsonObject.optString("code").equals("SUC")) {
                            try {
                                JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                                String yjfCreateTradeResult = jsonObject1.optString("yjfCreateTradeResult");
                                Log.i("TAG", "yjfCreateTradeResult--->" + yjfCreateTradeResult);
                                // "yjfCreateTradeResult" arrives as a JSON string nested in
                                // "data", so Gson parses it a second time.
                                YiJiFuCallBack result = new Gson().fromJson(yjfCreateTradeResult, YiJiFuCallBack.class);
                                List<YiJiFuCallBack.CreatTradeResultBean> creatTradeResults = result.getCreatTradeResult();
                                String trade_no = "";
                                // Trade numbers are joined with commas and no trailing comma:
                                // results A, B, C give "A,B,C", and a single result gives "A".
                                // With no results the string stays empty, and update then refuses
                                // to pay.
                                for (int i = 0; i < creatTradeResults.size(); i++) {
                                    if (i != creatTradeResults.size() - 1) {
                                        trade_no = trade_no + creatTradeResults.get(i).getTradeNo() + ",";
                                    } else {
                                        trade_no = trade_no + creatTradeResults.get(i).getTradeNo();
                                    }
                                }
                                tradeNo = trade_no;
                                // update is annotated @UiThread and its call is queued by default,
                                // so it runs after this callback returns, by which point usreId
                                // has been set two lines below.
                                update(291);
                                usreId = jsonObject1.optString("yjfUserId");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtil.show(jsonObject.optString("msg"));
                        }
                    }

                    @Override
                    public void onError(String info) {
                        userDal.ondesPopupWindow(pop);
                        ToastUtil.show(info);
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (TAG.equals("gouwuche")) {
            // The cart path posts the same JSON body with Ion and maps the reply straight onto
            // DingDanResult.
            Ion.with(QueRenDingDanActivity.this)
                    .load(userDal.getUrl("http://api.shop.example:8086//apps/serviceOrder/CommandPayTradeCreate"))
                    .setJsonObjectBody(json)
                    .as(DingDanResult.class).withResponse()
                    .setCallback(new CommaoResponseCallback<DingDanResult>() {
                        @Override
                        protected void onSuccess(DingDanResult result) {
                            userDal.ondesPopupWindow(pop);
                            if (result.getCode().equals("SUC")) {
                                // Member and payment types are fetched before the parse so both
                                // come from the same helpers that the "yiyuan" path uses in
                                // update.
                                int memberType = getMemberType();
                                int paymentType = getPaymentType();
                                // The nested trade result string is parsed into ResultYijifu and
                                // kept in a field along with the joined numbers and amount.
                                entity_yijifu = helper.onGetData(result.getData().getYjfCreateTradeResult(), ResultYijifu.class);
                                //易极付
                                StringBuilder tradeNoBuilder = new StringBuilder();
                                // Builds the same comma-joined list as the other path; two results
                                // X and Y give "X,Y".
                                for (int i = 0; i < entity_yijifu.getCreatTradeResult().size(); i++) {
                                    if (i == 0) {
                                        tradeNoBuilder.append(entity_yijifu.getCreatTradeResult().get(i).getTradeNo());
                                    } else {
                                        tradeNoBuilder.append(",").append(entity_yijifu.getCreatTradeResult().get(i).getTradeNo());
                                    }
                                }
                                trade_no = tradeNoBuilder.toString();
                                // The stored amount comes from the first trade result only.
                                tradeAmount = entity_yijifu.getCreatTradeResult().get(0).getTradeAmount() + "";
                                paymethod = "yijifu";
                                // Set before the payment launches so that pressing submit again
                                // only shows the "cannot create again" toast.
                                isCreateTradeNumber = false;
                                // REQ_PAY makes the plugin's result come back through
                                // onActivityResult.
                                SuperPaymentPlugin.startPayment(QueRenDingDanActivity.this, paymentType, trade_no,
                                        memberType, result.getData().getYjfUserId(), true, "YOUR_WECHAT_APP_ID", null, REQ_PAY);
                            } else if (result.getCode().equals("ERR")) {
                                ToastUtil.show(result.getMsg());
                            }
                        }

                        @Override
                        protected void onError(Response e) {
                            // The popup is dismissed inside the try, so an exception from the
                            // toast is printed and the popup remains.
                            try {
                                ToastUtil.show(e.toString());
                                userDal.ondesPopupWindow(pop);
                            } catch (Exception ee) {
                                ee.printStackTrace();
                            }
                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering after super.onDestroy matches the registration made in init; unregistering
        // a receiver that was never registered would throw.
        unregisterReceiver(addressReceiver);
    }

    /**
     * Each address broadcast repeats the whole address lookup, which also rebuilds the item list
     * and recomputes the total.
     */
    private BroadcastReceiver addressReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getdizhi();
        }
    };

    @UiThread
    //获取装修公
    void getzhuangxiug() {
        JsonObject json = new JsonObject();
        json.addProperty("areaId", areaid);
        Ion.with(QueRenDingDanActivity.this)
                .load(userDal.getUrl("http://api.shop.example:8086//apps/goodsShop/getAnZhuangForYou"))
                .setJsonObjectBody(json)
                .as(ZhuangXiuGongListResult.class).withResponse()
                .setCallback(new CommaoResponseCallback<ZhuangXiuGongListResult>() {

                    @Override
                    protected void onSuccess(ZhuangXiuGongListResult result) {
                        if (result.getCode().equals("SUC")) {
                            Log.e("x----------result", result.toString());
                            // Cleared first so that reloading after an address change does not
                            // append duplicate installers.
                            datazhuangxiug.clear();
                            for (int i = 0; i < result.getData().getList().size(); i++) {
                                ZhuangXiuG zhuangXiuG = new ZhuangXiuG();
                                // Only id and name are kept; their order here fixes the spinner
                                // positions used by the row listener.
                                zhuangXiuG.setId(result.getData().getList().get(i).getErectorForYouEntity().getId());
                                zhuangXiuG.setName(result.getData().getList().get(i).getErectorForYouEntity().getName());
                                datazhuangxiug.add(zhuangXiuG);
                            }
                            for (int j = 0; j < datazhuangxiug.size(); j++) {
                                System.out.println("zxg---" + datazhuangxiug.get(j).getName());
                            }
                            // Redraws the rows so each row's spinner is filled with the installers
                            // that have just arrived.
                            adapter_commao.notifyDataSetChanged();
                        } else if (result.getCode().equals("ERR")) {
                        }
                    }

                    @Override
                    protected void onError(Response e) {


                    }
                });

    }

    private void getdataInfo() {


        // Running total in float, summed after the adapter is attached.
        float sum = 0;
        // Rebuilt on every call, so each address reload replaces the adapter and its rows.
        adapter_commao = new CommonAdapter<QueRenDingDanList>(this, R.layout.item_shopping_que_ren) {
            @Override
            public void convertView(int pos, ViewHolder holder, final QueRenDingDanList item) {

                Glide.with(QueRenDingDanActivity.this).load(Constant.getImgPath(item.getImageurl())).into((ImageView) holder.getView(R.id.img_shopping_cart));
                holder.setText(R.id.tv_shopping_name, item.getShopname());
                holder.setText(R.id.tv_shopping_cart_title, item.getName());
                holder.setText(R.id.tv_shopping_cart_guige, item.getGuige());
                holder.setText(R.id.tv_shopping_cart_price, "¥" + item.getPrice() + "元");
                // The shared field is overwritten by every row drawn, so it refers to the last row
                // bound.
                textxuanze = (TextView) holder.getView(R.id.txt_xuanze);
                Spinner spinner = (Spinner) holder.getView(R.id.spinner);
                Spinner priceSpinner = (Spinner) holder.getView(R.id.priceSpinner);
                final EditText txt_liuyan = (EditText) holder.getView(R.id.txt_liuyan);
                // The row position stored in the tag tells the watcher which row's note to update.
                txt_liuyan.setTag(pos);
                txt_liuyan.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // 赋值前先校验
                        if (s != null) {
                            // Reads the tag at edit time, so the note goes to the row this view
                            // was last bound to.
                            int position = (Integer) txt_liuyan.getTag();
                            adapter_commao.getData().get(position).setLiuyan(s.toString());
                            Log.i("TAG", "position--->" + position + "Liuyan----->" + adapter_commao.getData().get(position).getLiuyan());
                            Log.i("TAG", "position--->" + position + "Liuyan----->" + adapter_commao.getData().get(position).getLiuyan());
                            Log.i("TAG", "position--->" + position + "Liuyan----->" + adapter_commao.getData().get(position).getLiuyan());
                        }
                    }
                });
                // Installer rows get a spinner of names; every other row only shows the delivery
                // label.
                if (item.getShopType().equals("erector")) {
                    textxuanze.setText("选择装修工");

                    try {
                        // Names are listed in the same order as datazhuangxiug, so a spinner
                        // position is also an index into that list.
                        nameItemList = new ArrayList<>();
                        for (int i = 0; i < datazhuangxiug.size(); i++) {
                            nameItemList.add(datazhuangxiug.get(i).getName());
                        }
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                                QueRenDingDanActivity.this,
                                android.R.layout.simple_spinner_item,
                                nameItemList);
                        adapter
                                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                        spinner.setAdapter(adapter);

                        Log.e("tedu", "namelist" + nameItemList);
                    } catch (Exception e) {

                        Log.e("tedu", "出错" + e.getLocalizedMessage());
                    }
                    spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Whatever the row, the chosen installer id is stored on the first
                            // row, where putdata reads it.
                            adapter_commao.getData().get(0).setErectorId(datazhuangxiug.get(position).getId());
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                } else {
                    textxuanze.setText("配送方式");
                }


            }
        };
        // Rows come from the intent list, so the adapter has the same order and count as
        // dataItems.
        adapter_commao.addDatas(dataItems);
        ptr_list_view.setAdapter(adapter_commao);

        for (int i = 0; i < dataItems.size(); i++) {
            int num = dataItems.get(i).getNumber();
            // The price goes through its string form to a float, so numeric and text prices are
            // both accepted.
            float price = Float.parseFloat("" + dataItems.get(i).getPrice());
            // Each row adds quantity times price: 2 at 12.5 plus 1 at 3 gives 28.0, shown as
            // "合计:28.0元".
            sum += num * price;
        }
        tv_total_money.setText("合计:" + String.valueOf(sum) + "元");


    }

    private void getdizhi() {
        // Requests the user's address list using the logged-in id and session, with no extra
        // parameters.
        HttpConnection.getOrderAddress(QueRenDingDanActivity.this, App.user.getId(), App.user.getSessionid(), null, new MyResultInterface<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (jsonObject.optString("code").equals("SUC")) {
                    AddressListCallBack result = (AddressListCallBack) JsonTranslfer.translerJson(jsonObject.toString(), AddressListCallBack.class);
                    if (result.getData() != null) {
                        if (result.getData().size() > 0) {
                            isDefalutAddress = false;
                            // Takes the first address whose isdefault is "1", fills the header
                            // from it and stops looking.
                            for (int i = 0; i < result.getData().size(); i++) {
                                if (result.getData().get(i).getIsdefault().equals("1")) {
                                    isDefalutAddress = true;
                                    areaid = result.getData().get(i).getId();
                                    System.out.println("areaid---" + result.getData().get(i).getId());
                                    txt_name.setText(result.getData().get(i).getUsername());
                                    txt_phone.setText(result.getData().get(i).getMobile());
                                    txt_address.setText(result.getData().get(i).getStreetaddress() + " " + result.getData().get(i).getDetailaddress());
                                    break;
                                }
                            }
                            // With addresses but none marked default, the screen shows the "no
                            // address" layout and submit stays blocked.
                            if (isDefalutAddress) {
                                l_dizhi.setVisibility(View.VISIBLE);
                                noAddressInfoLayout.setVisibility(View.GONE);
                            } else {
                                isDefalutAddress = false;
                                l_dizhi.setVisibility(View.GONE);
                                noAddressInfoLayout.setVisibility(View.VISIBLE);
                            }
                            showOrderInfo(areaid);
                        }
                    } else {
                        isDefalutAddress = false;
                        l_dizhi.setVisibility(View.GONE);
                        noAddressInfoLayout.setVisibility(View.VISIBLE);
                        showOrderInfo(areaid);
                    }
                    showOrderInfo(areaid);
                } else if (jsonObject.optString("code").equals("ERR")) {
                    isDefalutAddress = false;
                    ToastUtil.show("请添加收货地址");
                    l_dizhi.setVisibility(View.GONE);
                    noAddressInfoLayout.setVisibility(View.VISIBLE);
                    showOrderInfo(areaid);
                }
            }

            @Override
            public void onError(String info) {
                // On a network error the list is still built, using whatever areaid was set
                // earlier.
                ToastUtil.show(info);
                showOrderInfo(areaid);
            }
        });
    }

    /**
     * An area id starts the installer request as well; getdataInfo runs right away in both
     * branches, so installers fill the spinners later through notifyDataSetChanged.
     */
    public void showOrderInfo(String area_id) {
        if (!TextUtils.isEmpty(area_id)) {
            getzhuangxiug();
            getdataInfo();
        } else {
            getdataInfo();
        }
    }

    //易极付支付
    private static final int REQ_PAY = 11;

    private static final int REQ_CREATE_TRADE = 12;
    /**
     * Parsed trade result from the cart path; trade_no and tradeAmount are derived from it.
     */
    public ResultYijifu entity_yijifu;
    /**
     * Joined trade numbers from the "yiyuan" path; trade_no holds the cart path's.
     */
    private String tradeNo;
    public String trade_no;
    public String tradeAmount;

    /**
     * 获取支付方式
     */
    private int getPaymentType() {
        // The same value is passed as the payment type by both payment launches.
        return Integer.MAX_VALUE;
    }

    /**
     * 获取会员类型
     */
    private int getMemberType() {
        return YIJIFU;
    }

    /**
     * 发起支付
     *
     * @param what
     */
    @UiThread
    public void update(int what) {
        // 291 is the only value handled; any other value does nothing.
        switch (what) {
            case 291: {
                String myUserId = usreId;
                // Payment is refused with a toast when the payer id or the joined trade numbers
                // are empty, and submit stays enabled.
                if (TextUtils.isEmpty(myUserId)) {
                    ToastUtil.show("userId不能为空");
                    return;
                }
                if (TextUtils.isEmpty(tradeNo)) {
                    ToastUtil.show("tradeNo不能为空");
                    return;
                }
                int memberType = getMemberType();
                int paymentType = getPaymentType();
                // Blocks further submits once this payment is launched.
                isCreateTradeNumber = false;
                SuperPaymentPlugin.startPayment(this, paymentType, tradeNo, memberType, myUserId, true, "YOUR_WECHAT_APP_ID", null, REQ_PAY);
            }
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {


        // Any result with RESULT_OK reads the plugin's "resultCode" and "resultMessage" extras and
        // shows the message; code 10 also shows a success toast and closes the screen.
        if (resultCode == RESULT_OK) {
            int code = data.getIntExtra("resultCode", -1);
            String message = data.getStringExtra("resultMessage");
            ToastUtil.show(message);
            if (code == 10) {
                ToastUtil.show("支付成功");
                finish();
            }
        } else if (REQ_CREATE_TRADE == requestCode) {

            if (RESULT_OK == resultCode) {
                tradeNo = data.getStringExtra("tradeNo");
            }
        } else if (requestCode == REQ_WITHDRAW) {
            if (resultCode == RESULT_OK) {
                int code = data.getIntExtra("resultCode", -1);
                String message = data.getStringExtra("resultMessage");
                ToastUtil.show("code : " + code + "  message : " + message);
            }
        }

    }

    /**
     * Request code matched in onActivityResult, where its result code and message are shown
     * together in a toast.
     */
    private static final int REQ_WITHDRAW = 21;


}

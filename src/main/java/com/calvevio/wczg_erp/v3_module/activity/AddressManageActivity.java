/*
 * Shows the signed-in user's shipping addresses in a pull-to-refresh list and lets each row be
 * edited, deleted or made the default. Loading first starts from the auto-refresh set up in init.
 * It runs again when the activity receives its own update broadcast, after a delete and after a
 * default change, and each of these paths goes through initData. initData fetches the list,
 * switches between the list and the empty-state layout, and hands the rows to updateData, which
 * builds the adapter once and afterwards only swaps its data. The broadcast receiver registered in
 * init is unregistered in onDestroy, which also clears the static instance.
 */
package com.calvevio.wczg_erp.v3_module.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.finalteam.loadingviewfinal.ListViewFinal;
import cn.finalteam.loadingviewfinal.OnDefaultRefreshListener;
import cn.finalteam.loadingviewfinal.PtrClassicFrameLayout;
import cn.finalteam.loadingviewfinal.PtrFrameLayout;

import com.calvevio.wczg_erp.App;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.library.activity.BaseActivity;
import com.calvevio.wczg_erp.library.utils.ToastUtil;
import com.calvevio.wczg_erp.my_module.base.CommAdapter;
import com.calvevio.wczg_erp.my_module.callback_data.AddressListCallBack;
import com.calvevio.wczg_erp.my_module.my_interface.RequestListener;
import com.calvevio.wczg_erp.my_module.netconnect.HttpConnection;
import com.calvevio.wczg_erp.my_module.netconnect.URLConst;
import com.calvevio.wczg_erp.my_module.utils.JsonTranslfer;
import com.calvevio.wczg_erp.v3_module.callback.V3AddressCallBack;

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

/**
 * 地址管理界面
 */
@EActivity(R.layout.activity_address)
public class AddressManageActivity extends BaseActivity {
    /**
     * Action string the receiver below listens for; any broadcast carrying it triggers a reload of
     * the address list.
     */
    public final String UPDATE_ADDRESS_ACTION_V3 = "update_address_action";
    /**
     * Static handle on the live activity, set in init and reset to null in onDestroy, so it is
     * non-null only between those two calls.
     */
    public static AddressManageActivity instance = null;
    @ViewById
    Toolbar toolbar;
    @ViewById
    TextView title;
    @ViewById
    TextView addAddressBtn;
    @ViewById
    PtrClassicFrameLayout reflashLayout;
    @ViewById
    ListViewFinal addressListView;
    @ViewById
    LinearLayout noAddressInfoLayout;
    List<AddressListCallBack.DataBean> list;
    CommAdapter<V3AddressCallBack.DataBean> myAddressAdapter;
    @Extra
    String addAddress;

    /**
     * Reloads on every matching broadcast; registration in init and unregistration in onDestroy
     * bound when reloads can arrive.
     */
    private BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            initData();
        }
    };

    @AfterViews
    void init() {
        instance = this;
        setSupportActionBar(toolbar);
        // The title text view is shown instead of the action bar's own title.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        title.setText("管理收货地址");
        addAddressBtn.setBackgroundColor(Color.parseColor("#ffff4444"));

        // Listener setup also calls autoRefresh, so the first load starts here; the receiver is
        // registered right after.
        setListener();
        //注册广播
        registerReceiver(myReceiver, new IntentFilter(UPDATE_ADDRESS_ACTION_V3));
    }

    /**
     * Tapping toolBackView (labelled 新增) or addAddressBtn opens the add-address screen.
     */
    @Click({R.id.toolBackView, R.id.addAddressBtn})
    void onClick(View view) {
        AddAddressActivity_.intent(this).start();
    }

    public void setListener() {
        //上拉下拉View
        reflashLayout.setLastUpdateTimeRelateObject(this);
        // When logged out initData sends nothing, so the spinner is closed here; when logged in,
        // the request callbacks close it instead.
        reflashLayout.setOnRefreshListener(new OnDefaultRefreshListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                initData();
                if (!App.isLogin) {
                    frame.onRefreshComplete();
                }
            }
        });
        reflashLayout.autoRefresh();
    }

    /**
     * 初始化数据
     **/
    public void initData() {
        // Logged-out users get no request, and the screen keeps whatever it showed before.
        if (App.isLogin) {
            Map<String, Object> heard = HttpConnection.getHeaderParamsMap();
            HttpConnection.CommonRequest(true, URLConst.getInstance().ADDRESS_RECIVIE, heard, null, new RequestListener<JSONObject>() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    // The refresh ends first, so the spinner stops whatever the response holds.
                    reflashLayout.onRefreshComplete();
                    // A failed status, a missing "data" key, or a null or empty list all end the
                    // same way: list hidden and empty-state layout shown.
                    if (JsonTranslfer.judgeIsRequetSuccess(jsonObject, false)) {
                        if (jsonObject.has("data")) {
                            V3AddressCallBack addressCallBack = (V3AddressCallBack) JsonTranslfer.translerJson(jsonObject.toString(), V3AddressCallBack.class);
                            List<V3AddressCallBack.DataBean> addressList = addressCallBack.getData();
                            if (addressList != null && !addressList.isEmpty()) {
                                addressListView.setVisibility(View.VISIBLE);
                                noAddressInfoLayout.setVisibility(View.GONE);
                                updateData(addressList);
                            } else {
                                addressListView.setVisibility(View.GONE);
                                noAddressInfoLayout.setVisibility(View.VISIBLE);
                            }
                        } else {
                            addressListView.setVisibility(View.GONE);
                            noAddressInfoLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        addressListView.setVisibility(View.GONE);
                        noAddressInfoLayout.setVisibility(View.VISIBLE);
                    }

                }

                @Override
                public void onError(String s) {
                    // On a network error the visibility of the list and empty state stays as it
                    // was, and only a toast appears.
                    reflashLayout.onRefreshComplete();
                    ToastUtil.show(s);
                }
            });
        }
    }

    /**
     * Runs on the UI thread through the annotation. The first call creates and attaches the
     * adapter; later calls only replace its list, and the row listeners below are set again each
     * time a row is bound.
     */
    @UiThread
    void updateData(List<V3AddressCallBack.DataBean> list) {
        if (myAddressAdapter == null) {
            myAddressAdapter = new CommAdapter<V3AddressCallBack.DataBean>(this, list, R.layout.address_item) {
                @Override
                public void convert(ViewHolder helper, final V3AddressCallBack.DataBean item, int position) {
                    helper.setText(R.id.receive_name, item.getUsername());
                    helper.setText(R.id.address_detial, item.getStreetaddress() + " " + item.getDetailaddress());
                    helper.setText(R.id.phone_number, item.getMobile());
                    // An isdefault value of "1" marks the default address and picks the selected
                    // icon; any other value shows the unselected one.
                    if (item.getIsdefault().equals("1")) { //默认地址
                        helper.setImageResOurce(R.id.default_address, R.drawable.icon_shopcart_sel);
                    } else {    //非默认地址
                        helper.setImageResOurce(R.id.default_address, R.drawable.icon_shopcart_nosel);
                    }

                    ImageView deleteBtn = helper.getView(R.id.deleteIcon);
                    ImageView editBtn = helper.getView(R.id.editIcon);
                    ImageView defaultImage = helper.getView(R.id.default_address);
                    defaultImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Tapping the icon of the current default only shows a toast;
                            // otherwise the row id goes to setPormoteAddress, which reloads the
                            // list on success.
                            if (item.getIsdefault().equals("1")) {
                                ToastUtil.show("当前已经是默认地址");
                            } else {
                                String addressId = item.getId();
                                setPormoteAddress(addressId);
                            }
                        }
                    });

                    deleteBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Delete posts just the row id; on success the server message is shown
                            // and the whole list is reloaded rather than the row being removed
                            // locally.
                            Map<String, String> postMap = new HashMap<String, String>();
                            postMap.put("id", item.getId());
                            Map<String, Object> heard = HttpConnection.getHeaderParamsMap();
                            HttpConnection.CommonRequest(true, URLConst.getInstance().V3_DELETE_ADDRESS, heard, new JSONObject(postMap), new RequestListener<JSONObject>() {
                                @Override
                                public void onSuccess(JSONObject jsonObject) {
                                    if (JsonTranslfer.judgeIsRequetSuccess(jsonObject, false)) {
                                        ToastUtil.show(jsonObject.optString("msg"));
                                        initData();
                                    }
                                }

                                @Override
                                public void onError(String s) {
                                    ToastUtil.show(s);
                                }
                            });

                        }
                    });

                    editBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Opens the same add-address screen as the new-address buttons, but
                            // passes this row under "addressItem" for editing.
                            AddAddressActivity_.intent(AddressManageActivity.this).extra("addressItem", item).start();
                        }
                    });

                }
            };
            addressListView.setAdapter(myAddressAdapter);
            // The address list is not paged, so the load-more footer is hidden.
            addressListView.setNoLoadMoreHideView(true);
        } else {
            myAddressAdapter.setList(list);
        }
    }

    /**
     * 修改默认地址
     **/
    @UiThread
    void setPormoteAddress(String addressId) {
        // An empty id sends no request.
        if (!TextUtils.isEmpty(addressId)) {
            Map<String, String> postMap = new HashMap<String, String>();
            postMap.put("id", addressId);
            Map<String, Object> heard = HttpConnection.getHeaderParamsMap();
            HttpConnection.CommonRequest(true, URLConst.getInstance().SET_DEFAULT_ADDRESS, heard, new JSONObject(postMap), new RequestListener<JSONObject>() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    if (JsonTranslfer.judgeIsRequetSuccess(jsonObject, false)) {
                        ToastUtil.show(jsonObject.optString("msg"));
                        // Both branches reload the list; the add-address flag decides only whether
                        // the broadcast goes out first.
                        if (!TextUtils.isEmpty(addAddress) && addAddress.equals("addAddress")) {
                            Intent intent = new Intent("com.address.add.action");
                            sendBroadcast(intent);
                            initData();
                        } else {
                            initData();
                        }
                    }

                }

                @Override
                public void onError(String s) {
                    ToastUtil.show(s);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in init; instance is reset so the static field stops
        // pointing at the destroyed screen.
        unregisterReceiver(myReceiver);
        instance = null;
    }
}

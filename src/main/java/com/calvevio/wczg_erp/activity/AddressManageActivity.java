/*
 * Shows the logged-in user's delivery addresses in a pull-to-refresh list. It switches to an
 * empty-state layout when the server reports no addresses or a failed request. initData fetches
 * the list. updateData builds the adapter on the first load and swaps its list on later loads. A
 * receiver for UPDATE_ADDRESS_ACTION is registered in init and unregistered in onDestroy; it
 * reloads the list when an address change is broadcast. When the screen was opened with addAddress
 * equal to "address", the receiver also sends "com.address.add.action". The add button opens the
 * add-address screen.
 */
package com.calvevio.wczg_erp.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.finalteam.loadingviewfinal.ListViewFinal;

import com.google.gson.Gson;
import com.calvevio.wczg_erp.App;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.library.activity.BaseActivity;
import com.calvevio.wczg_erp.library.utils.ToastUtil;
import com.calvevio.wczg_erp.my_module.adpater.AddressAdapter;
import com.calvevio.wczg_erp.my_module.callback_data.AddressListCallBack;
import com.calvevio.wczg_erp.my_module.my_interface.MyResultInterface;
import com.calvevio.wczg_erp.my_module.netconnect.HttpConnection;
import com.calvevio.wczg_erp.my_service.util.MyBasePtrHandler;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity(R.layout.activity_address)
public class AddressManageActivity extends BaseActivity {

    @ViewById
    Toolbar toolbar;
    @ViewById
    TextView title;
    @ViewById
    PtrClassicFrameLayout reflashLayout;
    @ViewById
    LinearLayout noAddressInfoLayout;
    @ViewById
    TextView addAddressBtn;
    @ViewById
    ListViewFinal addressListView;

    /**
     * Null until the first successful load with data; after that the same adapter is reused.
     */
    AddressAdapter myAddressAdapter;
    /**
     * Holds the last address list parsed from the server.
     */
    List<AddressListCallBack.DataBean> list;

    /**
     * Other screens broadcast this action to make this list reload.
     */
    public static final String UPDATE_ADDRESS_ACTION = "update_address_action";

    /**
     * When it equals "address", each update broadcast is forwarded as "com.address.add.action"
     * after the reload starts.
     */
    @Extra
    String addAddress;

    @AfterViews
    void init() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        title.setText("管理收货地址");
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(UPDATE_ADDRESS_ACTION);
        //注册广播
        registerReceiver(myReceiver, myIntentFilter);
        //先加载数据
        initData();
        setListener();
    }

    /**
     * Created as a field initializer, so it already exists when init registers it.
     */
    BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //重新加载数据
            initData();
            // isEmpty also covers a missing extra, which leaves addAddress null.
            if (!TextUtils.isEmpty(addAddress)) {
                if (addAddress.equals("address")) {
                    Intent addIntent = new Intent();
                    addIntent.setAction("com.address.add.action");
                    sendBroadcast(addIntent);
                }
            }

        }
    };


    public void setListener() {
        //下拉刷新时重新加载数据
        reflashLayout.setPtrHandler(new MyBasePtrHandler(reflashLayout, new MyBasePtrHandler.MyBasePtrCallback() {
            @Override
            public void onSuc(PtrFrameLayout frame) {
                initData();
                // Called right after initData returns, not from the response callback, so the pull
                // indicator does not wait for the server reply.
                frame.refreshComplete();
            }
        }));
    }


    //从网络加载数据
    public void initData() {
        // Without a login no request is made and the current view stays as it is.
        if (App.isLogin) {
            HttpConnection.getAddressList(this, App.user.getId(), App.user.getSessionid(), null, new MyResultInterface<JSONObject>() {
                @Override
                public void onSuccess(JSONObject object) {
                    Log.i("TAG", "jsonObject-------->" + object);
                    Log.i("TAG", "jsonObject-------->" + object);
                    // Both code "SUC" and msg "true" are needed; any other reply is treated as
                    // having no addresses.
                    if (object.opt("code").equals("SUC") && object.opt("msg").equals("true")) {//如果请求成功的话
                        // Only the presence of the "data" key is checked, so a reply with an empty
                        // data array still shows the list view rather than the empty layout.
                        if (object.has("data")) {//如果存在地址的话处理数据
                            addressListView.setVisibility(View.VISIBLE);
                            noAddressInfoLayout.setVisibility(View.GONE);
                            Gson gson = new Gson();
                            // The whole response is parsed with Gson, and the address entries come
                            // from its data field.
                            AddressListCallBack addressListCallBack = gson.fromJson(object.toString(), AddressListCallBack.class);
                            list = addressListCallBack.getData();
                            updateData(list);
                        } else {//如果不存在地址的话显示无数据图
                            addressListView.setVisibility(View.GONE);
                            noAddressInfoLayout.setVisibility(View.VISIBLE);
                        }

                    } else {//如果请求不成功的话显示无数据图
                        addressListView.setVisibility(View.GONE);
                        noAddressInfoLayout.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onError(String info) {
                    // On a network error only a toast appears; visibility and list contents are
                    // left unchanged.
                    ToastUtil.show(info);
                }
            });
        }
    }


    //加载数据
    @UiThread
    void updateData(final List<AddressListCallBack.DataBean> list) {
        // Runs on the UI thread because of @UiThread, so the adapter is only ever touched there.
        if (myAddressAdapter == null) {
            myAddressAdapter = new AddressAdapter(this, list);
            addressListView.setAdapter(myAddressAdapter);
        } else {
            myAddressAdapter.setList(list);
        }

    }


    @Click(R.id.addAddressBtn)
    void onClick(View v) {
        // Opens the add-address screen; when it broadcasts an update, the receiver above reloads
        // this list.
        AddAddressActivity_.intent(this).start();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        //取消广播
        if (myReceiver != null) {
            // Pairs with the registerReceiver call in init; the receiver is registered there once.
            unregisterReceiver(myReceiver);
        }
    }
}

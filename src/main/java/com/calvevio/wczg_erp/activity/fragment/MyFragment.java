/*
 * Shows the account page: a logged-in or logged-out layout chosen from App.isLogin, the user's
 * name, avatar and points, and entry rows that open other activities. init sets up the toolbar,
 * loads the user data and registers a broadcast receiver for two actions; onDestroy unregisters
 * it, so the two must stay paired. getUserInfo sends two separate requests, one for the profile
 * and one for points, and writes the results into views and App.myInfo. The receiver reads
 * App.myInfo when it gets the name-update action. Most entry rows open their page only when logged
 * in and otherwise show a login prompt.
 */
package com.calvevio.wczg_erp.activity.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvevio.wczg_erp.App;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.activity.CouponManagerActivity_;
import com.calvevio.wczg_erp.activity.FinanceActivity_;
import com.calvevio.wczg_erp.activity.LoginActivity_;
import com.calvevio.wczg_erp.activity.MyCollectionActivity_;
import com.calvevio.wczg_erp.activity.MyDiaryActivity_;
import com.calvevio.wczg_erp.activity.MyMessageActivity_;
import com.calvevio.wczg_erp.activity.MyNeedActivity_;
import com.calvevio.wczg_erp.activity.MyOrderActivity_;
import com.calvevio.wczg_erp.activity.OAManagementActivity_;
import com.calvevio.wczg_erp.activity.RegisterActivity_;
import com.calvevio.wczg_erp.activity.SettingActivity_;
import com.calvevio.wczg_erp.activity.UserAccountActivity_;
import com.calvevio.wczg_erp.library.fragment.BaseFragment;
import com.calvevio.wczg_erp.library.utils.ToastUtil;
import com.calvevio.wczg_erp.my_module.callback_data.MyPointCallback;
import com.calvevio.wczg_erp.my_module.callback_data.MyUserDataCallback;
import com.calvevio.wczg_erp.my_module.datas.MySharePreference;
import com.calvevio.wczg_erp.my_module.my_interface.MyResultInterface;
import com.calvevio.wczg_erp.my_module.netconnect.HttpConnection;
import com.calvevio.wczg_erp.my_module.netconnect.URLConst;
import com.calvevio.wczg_erp.my_module.utils.JsonTranslfer;
import com.calvevio.wczg_erp.util.CircleImageView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

/**
 * 我的
 */
@EFragment(R.layout.me_fragment)
public class MyFragment extends BaseFragment {

    @ViewById
    Toolbar toolbar;
    @ViewById
    TextView title;
    @ViewById
    LinearLayout unLogin_layout;
    @ViewById
    LinearLayout login_layout;
    /**
     * Copied from App.myInfo only when the name-update broadcast arrives.
     */
    MyUserDataCallback myInfo;
    @ViewById
    Button me_to_login_bt;
    @ViewById
    TextView me_to_register_tv;
    @ViewById
    TextView userName;
    @ViewById
    TextView integral;
    @ViewById
    CircleImageView default_user_icon_iv;
    @ViewById
    RelativeLayout me_setting_rl;

    @AfterViews
    void init() {
        // The toolbar becomes the action bar with its built-in title hidden, so the title TextView
        // shows the text.
        getBaseActivity().setSupportActionBar(toolbar);
        getBaseActivity().getSupportActionBar().setDisplayShowTitleEnabled(false);
        title.setText("我的");
        getUserInfo();
        // Registered on the host activity with the receiver field; onDestroy unregisters the same
        // instance.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.change.image.header");
        filter.addAction("com.update.userinfo");
        getActivity().registerReceiver(receiver, filter);
    }

    //更新头像广播接收器
    BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The avatar action reloads everything over the network; the user-info action reuses
            // App.myInfo with no request, so App.myInfo must already be filled before that
            // broadcast arrives.
            switch (intent.getAction()) {
                case "com.change.image.header":
                    //刷新界面
                    getUserInfo();
                    break;
                case "com.update.userinfo":
                    myInfo = App.myInfo;
                    userName.setText(myInfo.getData().getUser().getName());
                    break;
            }
        }
    };

    void getUserInfo() {
        // The layouts switch at once; name, avatar and points are filled in later, when the
        // responses arrive.
        if (App.isLogin) {
            login_layout.setVisibility(View.VISIBLE);
            unLogin_layout.setVisibility(View.GONE);
            if (App.isLogin) {
                // Authenticates with the id and session id of App.user.
                HttpConnection.getUserInfomation(getActivity(), App.user.getId(), App.user.getSessionid(), null, new MyResultInterface<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        Log.i("TAG", "jsonObject---->" + jsonObject.toString());
                        if (jsonObject.optString("code").equals("SUC")) {
                            // Stored globally so the receiver can read it later without a new
                            // request.
                            App.myInfo = new Gson().fromJson(jsonObject.toString(), MyUserDataCallback.class);
                            // When the response has no user object, the name and image path saved
                            // in MySharePreference are used instead; the image path is relative
                            // and is prefixed with ROOT_URL.
                            if (App.myInfo.getData().getUser() == null) {
                                userName.setText(new MySharePreference(getActivity()).getUserName());
                                ImageLoader.getInstance().displayImage(URLConst.getInstance().ROOT_URL + new MySharePreference(getActivity()).getUserImageUrl()
                                        , default_user_icon_iv, App.getInstance().options);
                            } else {
                                userName.setText(App.myInfo.getData().getUser().getName());
                                ImageLoader.getInstance().displayImage(URLConst.getInstance().ROOT_URL + App.myInfo.getData().getUser().getPhoto(),
                                        default_user_icon_iv, App.getInstance().options);
                            }

                        } else if (jsonObject.optString("code").equals("ERR")) {
                            // Only code "ERR" shows a toast; any other code that is not "SUC" is
                            // ignored silently.
                            ToastUtil.show(jsonObject.optString("msg"));
                        }
                    }

                    @Override
                    public void onError(String info) {
                        ToastUtil.show(info);
                    }
                });
                // Runs apart from the profile request, so either response may arrive first.
                HttpConnection.queryMyPoint(getActivity(), App.user.getId(), App.user.getSessionid(), null, new MyResultInterface<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {

                        Log.i("TAG","------我的积分为----->"+jsonObject.toString());
                        //判断是否请求成功
                        if(JsonTranslfer.judgeIsRequetSuccess(jsonObject)){
                            // The parsed total points are turned into text by string
                            // concatenation.
                            MyPointCallback callback = (MyPointCallback)JsonTranslfer.translerJson(jsonObject.toString(),MyPointCallback.class);
                            integral.setText(callback.getData().getTotalIntegral()+"");
                        }
                    }

                    @Override
                    public void onError(String info) {
                        ToastUtil.show(info);
                    }
                });
            }

        } else {
            unLogin_layout.setVisibility(View.VISIBLE);
            login_layout.setVisibility(View.GONE);
        }
    }

    /**
     * The header opens the account page only when logged in and passes a "userInfo" extra.
     */
    @Click(R.id.me_user_header)
    void userHeaderClick() {
        if (App.isLogin) {
            Intent intent = new Intent(getActivity(), UserAccountActivity_.class);
            intent.putExtra("userInfo", "userInfo");
            startActivity(intent);
        }
    }

    /**
     * One handler serves every listed view; the ids are given as numeric literals, and the switch
     * compares them with R.id constants, so an id that no case matches does nothing.
     */
    @Click({2131690711, 2131690712, 2131690713, 2131690714, 2131690722, 2131690720, 2131690729, 2131690731,
            2131690737, 2131690741, 2131690724, 2131690753, 2131690751, 2131690755
    })
    void click(View view) {
        // Most cases open their activity when logged in and otherwise show the login prompt toast.
        switch (view.getId()) {
            case R.id.me_setting_rl:
                if (App.isLogin)
                    SettingActivity_
                            .intent(this)
                            .start();
                else ToastUtil.show("请登录再查看");
                break;
            case R.id.me_msg_rl:
                if (App.isLogin)
                    MyMessageActivity_
                            .intent(this)
                            .start();
                else ToastUtil.show("请登录再查看");
                break;
            // Login and registration are reachable whether or not the user is logged in.
            case R.id.me_to_login_bt:
                //登录跳转
                LoginActivity_.intent(this).start();
                break;
            case R.id.me_to_register_tv:
                //注册
                RegisterActivity_.intent(this).start();
                break;
            case R.id.me_order_rl:
                if (App.isLogin) {
                    Intent intent = new Intent(getActivity(), MyOrderActivity_.class);
                    startActivity(intent);
                } else {
                    ToastUtil.show("请登录再查看");
                }
                break;
            case R.id.me_financial_rl:
                if (App.isLogin)
                    FinanceActivity_
                            .intent(this)
                            .start();
                else ToastUtil.show("请登录再查看");
                break;
            case R.id.me_diary_rl:
                if (App.isLogin)
                    MyDiaryActivity_
                            .intent(this)
                            .start();
                else ToastUtil.show("请登录再查看");
                break;
            case R.id.me_copon_rl:
                //我的优惠券
                if (App.isLogin) {
                    // When logged out, the coupon row does nothing and shows no prompt.
                    CouponManagerActivity_
                            .intent(this)
                            .start();
                }
                break;
            case R.id.me_service_center_rl:
                if (App.isLogin)
                    MyCollectionActivity_
                            .intent(this)
                            .start();
                else ToastUtil.show("请登录再查看");

                break;
            case R.id.me_setshop_rl:
                if (App.isLogin) {
                }
                break;
            case R.id.me_demand_lr:
                if (App.isLogin) {
                    MyNeedActivity_
                            .intent(this).start();
                } else ToastUtil.show("请登录再查看");
                break;
            case R.id.me_aq_rl:
                if (App.isLogin) {
                    OAManagementActivity_
                            .intent(this).start();
                } else ToastUtil.show("请登录再查看");
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in init; without it, Android reports the receiver
        // as leaked when the activity is destroyed.
        getActivity().unregisterReceiver(receiver);
    }
}

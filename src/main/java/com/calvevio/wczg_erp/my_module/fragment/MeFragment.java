/*
 * Shows the account tab: once views are bound it shows either a logged-in panel or a
 * login/register panel based on App.isLogin. When logged in, it fetches the user profile over HTTP
 * to fill in the nickname and avatar. A broadcast receiver registered on the host activity repeats
 * that fetch whenever an UPDATE_ACTIION broadcast arrives, and it is unregistered in onDestroy.
 * Every menu click other than login and register first checks App.isLogin. If the user is logged
 * out it shows a login dialog; otherwise it opens the matching screen, and the settings screen
 * receives the last fetched profile.
 */
package com.calvevio.wczg_erp.my_module.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvevio.wczg_erp.App;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.activity.LoginActivity_;
import com.calvevio.wczg_erp.library.fragment.BaseFragment;
import com.calvevio.wczg_erp.library.utils.ToastUtil;
import com.calvevio.wczg_erp.my_module.activity.ShopCartActivity_;
import com.calvevio.wczg_erp.my_module.activity.ZuJiActivity_;
import com.calvevio.wczg_erp.my_module.my_interface.RequestListener;
import com.calvevio.wczg_erp.my_module.netconnect.HttpConnection;
import com.calvevio.wczg_erp.my_module.netconnect.URLConst;
import com.calvevio.wczg_erp.my_module.utils.JsonTranslfer;
import com.calvevio.wczg_erp.util.CircleImageView;
import com.calvevio.wczg_erp.util.Constant;
import com.calvevio.wczg_erp.v3_module.activity.AddressManageActivity_;
import com.calvevio.wczg_erp.v3_module.activity.AnZhuangFuWuIndexActivity_;
import com.calvevio.wczg_erp.v3_module.activity.InformationMessageActivity_;
import com.calvevio.wczg_erp.v3_module.activity.MyCollectioinActivity_;
import com.calvevio.wczg_erp.v3_module.activity.MyNeedsActivity_;
import com.calvevio.wczg_erp.v3_module.activity.OrderActivity_;
import com.calvevio.wczg_erp.v3_module.activity.RegisterActivity_;
import com.calvevio.wczg_erp.v3_module.activity.SettingActivity_;
import com.calvevio.wczg_erp.v3_module.activity.UserCenterActivity_;
import com.calvevio.wczg_erp.v3_module.activity.UserMyCouponActivity_;
import com.calvevio.wczg_erp.v3_module.callback.UserDataCallback;
import com.calvevio.wczg_erp.v3_module.util.SelfLoginDialog;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EFragment(R.layout.fragment_me)
public class MeFragment extends BaseFragment {

    @ViewById
    CircleImageView default_user_icon_iv;

    @ViewById
    TextView name;
    @ViewById
    LinearLayout unLogin_layout;
    @ViewById
    TextView login_btn;
    @ViewById
    TextView register_btn;
    @ViewById
    LinearLayout logined_Layout;


    /**
     * Holds the last profile parsed from a successful fetch and stays null until one arrives.
     */
    UserDataCallback userInfo;

    /**
     * A new dialog is created for each click that is blocked while logged out.
     */
    SelfLoginDialog dialog;

    /**
     * Action that other components broadcast to make this fragment reload the profile;
     * updateUserInfoReceiver handles it.
     */
    public static final String UPDATE_ACTIION  = "update.success";

    @ViewById
    LinearLayout userHeaderLayout;

    /**
     * Runs after view binding and sets the same visibility as getUserData. It also registers the
     * receiver so that later profile updates refresh the header.
     */
    @AfterViews
    void init(){
        if (App.isLogin) {
            logined_Layout.setVisibility(View.VISIBLE);
            unLogin_layout.setVisibility(View.INVISIBLE);
            getUserData();
        } else {
            unLogin_layout.setVisibility(View.VISIBLE);
            logined_Layout.setVisibility(View.INVISIBLE);

        }

        initReceiver();
    }

    private void getUserData() {
        if (App.isLogin) {
            logined_Layout.setVisibility(View.VISIBLE);
            unLogin_layout.setVisibility(View.INVISIBLE);

            URLConst.getInstance();
            // Sent with the shared header map and no body parameters; the callbacks decide what is
            // displayed.
            HttpConnection.CommonRequest(true,"http://app.company.example:8086//apps/sys/user/showSysUser?", HttpConnection.getHeaderParamsMap(), null, new RequestListener<JSONObject>() {
                @Override
                public void onSuccess(JSONObject object) {
                    // Only a response that JsonTranslfer judges successful is parsed; otherwise
                    // the header keeps its current content.
                    if (JsonTranslfer.judgeIsRequetSuccess(object,false)) {
                        userInfo = JsonTranslfer.translerJson(object,UserDataCallback.class);

                        //插入并设置数据
                        UserDataCallback.DataBean.ShowUserBean userBean = userInfo.getData().getShowUser().get(0);
                        // Only the first entry of the showUser list is read, so the response must
                        // contain at least one user.
                        String nickName = userBean.getNickName();
                        String userImage = userBean.getPhoto();
                        // The response can arrive after the view hierarchy is gone, so the method
                        // stops once the bound views are null.
                        if (name == null || default_user_icon_iv == null) {
                            return;
                        }
                        name.setText(nickName);
                        // The photo value is appended to Constant.img_path to form the image
                        // address, and the app-wide display options are used.
                        ImageLoader.getInstance().displayImage(Constant.img_path+userImage,default_user_icon_iv, App.getInstance().options);
                    }
                }

                @Override
                public void onError(String errorMsg) {
                    // Errors are only shown as a toast; the name and avatar keep their previous
                    // values.
                    ToastUtil.show(errorMsg);
                }
            });
        } else {
            unLogin_layout.setVisibility(View.VISIBLE);
            logined_Layout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * One handler serves every menu entry, and the view id selects the action.
     */
    @Click({R.id.userHeaderLayout,R.id.allOrder,R.id.order_wait,R.id.order_yishixiao,R.id.myHuoDong,R.id.oder_complete,R.id.youHuiQuan,R.id.shoppingCart,R.id.needShouHou,R.id.anzhuangService,R.id.accountSetting,R.id.login_btn,R.id.register_btn,R.id.addressManager,R.id.my_collect,R.id.xuqiu,R.id.myZuji,R.id.info_Center})
    void onClick(View view){
        // Login and register open their screens without the login check. The switch below has no
        // case for either id, so nothing more happens for them.
        if (view.getId() ==  R.id.login_btn) {
            LoginActivity_.intent(MeFragment.this).start();
        } else if(view.getId() == R.id.register_btn){
            RegisterActivity_.intent(MeFragment.this).start();
        } else {
            // Every other id is blocked while logged out: the dialog is shown and the method
            // returns before reaching the switch.
            if (!App.isLogin) {
                dialog = new SelfLoginDialog(getContext());
                dialog.show();
                return;
            }
        }
        switch (view.getId()) {
            case R.id.accountSetting:
            case R.id.userHeaderLayout://账号设置
                // Both the header and the settings entry open settings with userInfo, which is
                // still null if no fetch has succeeded.
                SettingActivity_.intent(getContext()).extra("userSeralizable",userInfo).start();
                break;
            case R.id.info_Center:
                InformationMessageActivity_.intent(getActivity()).start();
                break;
            case R.id.addressManager:
                AddressManageActivity_.intent(MeFragment.this).start();
                break;
            case R.id.anzhuangService:
                AnZhuangFuWuIndexActivity_.intent(getContext()).start();
                break;
            case R.id.allOrder://全部订单
                // The order entries all open the same screen and differ only in the type string
                // they pass.
                OrderActivity_.intent(getContext()).type("oder_all").start();
                break;
            case R.id.order_wait:
                OrderActivity_.intent(getContext()).type("order_wait").start();
                break;
            case R.id.order_yishixiao:
                OrderActivity_.intent(getContext()).type("order_yishixiao").start();
                break;
            case R.id.oder_complete:
                OrderActivity_.intent(getContext()).type("oder_complete").start();
                break;
            case R.id.needShouHou:
                // Builds the customer-service chat intent with the imported SDK's builder and
                // starts it directly from the fragment.
                MQIntentBuilder intentBuilder = new MQIntentBuilder(getActivity());
                Intent intent = intentBuilder.build();
                startActivity(intent);
                break;

            case R.id.myHuoDong:
                UserCenterActivity_.intent(getContext()).start();
                break;
            case R.id.youHuiQuan:
                //优惠券跳转
                UserMyCouponActivity_.intent(getContext()).start();
                break;
            case R.id.shoppingCart:
                ShopCartActivity_.intent(getContext()).start();
                break;
            case R.id.my_collect://我的收藏
                MyCollectioinActivity_.intent(MeFragment.this).start();
                break;
            case R.id.xuqiu://我的需求
                MyNeedsActivity_.intent(getContext()).start();
                break;
            case R.id.myZuji:
                ZuJiActivity_.intent(getContext()).start();
                break;
        }
    }


    /**
     * Refetches the profile whenever an UPDATE_ACTIION broadcast reaches the host activity.
     */
    private BroadcastReceiver updateUserInfoReceiver =  new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that arrive while the layouts are unbound are ignored instead of touching
            // null views.
            if (logined_Layout == null || unLogin_layout == null) {
                return;
            }
            getUserData();
        }
    };

    /**
     * Registers on the host activity rather than the fragment, so the same activity must
     * unregister it in onDestroy.
     */
    private void initReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(UPDATE_ACTIION);
        filter.addAction(UPDATE_ACTIION);
        getActivity().registerReceiver(updateUserInfoReceiver,filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the receiver added by initReceiver so that broadcasts stop reaching this
        // fragment.
        getActivity().unregisterReceiver(updateUserInfoReceiver);
    }


}

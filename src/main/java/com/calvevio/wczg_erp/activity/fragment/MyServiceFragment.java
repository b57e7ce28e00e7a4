/*
 * Hosts two child fragments in one container frame and swaps between them with hide and show
 * transactions, gated by the login state. init first rebinds serF and decF to any children the
 * fragment manager restored under their tags and works out which one is already on screen. It then
 * either opens the service child or asks the user to log in. The two header rows call
 * goToMyService or goToMyDecorate, which restyle the tab labels and hand off to switchFragment.
 * showFragment is the state these methods share, and it must point at the child currently visible.
 * onHiddenChanged repeats the login check each time the host becomes visible again.
 */
package com.calvevio.wczg_erp.activity.fragment;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvevio.wczg_erp.App;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.activity.LoginActivity_;
import com.calvevio.wczg_erp.library.fragment.BaseFragment;
import com.calvevio.wczg_erp.library.utils.ToastUtil;
import com.calvevio.wczg_erp.my_service.fragment.DecorateFragment;
import com.calvevio.wczg_erp.my_service.fragment.DecorateFragment_;
import com.calvevio.wczg_erp.my_service.fragment.ServiceFragment;
import com.calvevio.wczg_erp.my_service.fragment.ServiceFragment_;
import com.calvevio.wczg_erp.my_service.util.UserDal;
import com.calvevio.wczg_erp.util.SelfDialog;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fitment_fragment)
public class MyServiceFragment extends BaseFragment{

    @ViewById
    LinearLayout ll_service_order,ll_decorate_order;

    @ViewById
    FrameLayout fl_fragment_my_service;

    @ViewById
    TextView tv_bar_ser,tv_bar_dec,tv_ser_order_fragment_my_service,tv_dec_order_fragment_my_service;

    @Bean
    UserDal userdal;

    private SelfDialog selfDialog;
    /**
     * The child currently visible in the container, null until the first add; switchFragment uses
     * the null case to choose a plain add over hide-then-add.
     */
    private Fragment showFragment;

    /**
     * Tags passed on add, so that init can find the same children again with findFragmentByTag
     * after the host is recreated.
     */
    private static final String TAG_SERVICE = "my_service_service";
    private static final String TAG_DECORATE = "my_service_decorate";

    /**
     * Both children are built once per host instance, or taken from the fragment manager when it
     * restored them, so every tab switch reuses the same two
     * fragments. That reuse is what lets switchFragment use isAdded() to choose between add and
     * show.
     */
    private ServiceFragment serF = ServiceFragment_.builder().build();
    private DecorateFragment decF = DecorateFragment_.builder().build();

    @AfterViews
    void init(){
        // Without this rebinding the freshly built fields would not be added, and the next switch
        // would stack a second copy of each child into the same container.
        Fragment restored = mFragmentManager.findFragmentByTag(TAG_SERVICE);
        if (restored instanceof ServiceFragment) {
            serF = (ServiceFragment) restored;
        }
        restored = mFragmentManager.findFragmentByTag(TAG_DECORATE);
        if (restored instanceof DecorateFragment) {
            decF = (DecorateFragment) restored;
        }
        // decF is checked first, so if both restored children are added, decF is treated as the
        // one showing.
        if (decF.isAdded()) {
            showFragment = decF;
        } else if (serF.isAdded()) {
            showFragment = serF;
        }
        // init checks App.isLogin, while the tab clicks check userdal.isLogged(); the two are
        // separate checks.
        if (App.isLogin){
            switchFragment(serF);
        }else {
            showDialog();
        }
    }

    @Click({R.id.ll_service_order, R.id.ll_decorate_order})
    void onClick(View view){
        // Both rows share this handler; without a login each row only shows a toast and leaves the
        // current tab unchanged.
        switch (view.getId()) {
            case R.id.ll_service_order:
                if (userdal.isLogged()) {
                    goToMyService();
                } else {
                    ToastUtil.show("请先登录");
                }
                break;
            case R.id.ll_decorate_order:
                if (userdal.isLogged()) {
                    goToMyDecorate();
                } else {
                    ToastUtil.show("请先登录");
                }
                break;
        }
    }

    /**
     * Posted to the UI thread. The tag is chosen by comparing to against decF, so any other
     * fragment is added under the service tag. When to is already showFragment, the transaction
     * hides and then shows the same child, which leaves it visible.
     */
    @UiThread
    protected void switchFragment(Fragment to){
        if(showFragment == null){
            mFragmentManager.beginTransaction().add(R.id.fl_fragment_my_service, to, to == decF ? TAG_DECORATE : TAG_SERVICE).commit();
        }else{
            if(!to.isAdded()){
                mFragmentManager.beginTransaction().hide(showFragment).add(R.id.fl_fragment_my_service, to, to == decF ? TAG_DECORATE : TAG_SERVICE).commit();
            }else{
                mFragmentManager.beginTransaction().hide(showFragment).show(to).commit();
            }
        }
        // Set after the commit, so the next call hides this child.
        showFragment = to;
    }

    /**
     * Gives the service label the selected colour and shows its underline bar, while the decorate
     * side gets the unselected look; goToMyDecorate mirrors this.
     */
    private void goToMyService() {
        tv_ser_order_fragment_my_service.setTextColor(Color.parseColor("#164991"));
        tv_dec_order_fragment_my_service.setTextColor(Color.parseColor("#99000000"));
        tv_bar_ser.setVisibility(View.VISIBLE);
        tv_bar_dec.setVisibility(View.INVISIBLE);
        switchFragment(serF);
    }

    private void goToMyDecorate() {
        tv_ser_order_fragment_my_service.setTextColor(Color.parseColor("#99000000"));
        tv_dec_order_fragment_my_service.setTextColor(Color.parseColor("#164991"));
        tv_bar_ser.setVisibility(View.INVISIBLE);
        tv_bar_dec.setVisibility(View.VISIBLE);
        switchFragment(decF);
    }

    /**
     * Builds a new dialog on each call. Both buttons dismiss it and reset its type to an empty
     * string, and the confirm button also starts the login activity.
     */
    public void showDialog(){
        selfDialog = new SelfDialog(getActivity());
        selfDialog.setTitle("提示");
        selfDialog.setMessage("请登录在查看！");
        selfDialog.setType("1");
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
        super.onHiddenChanged(hidden);
        if (!hidden){
            Log.e("-----------------11111","----------------------");
            if (!App.isLogin){
                Log.e("-----------------","----------------------");
                showDialog();
            } else if (showFragment == null) {
                switchFragment(serF);
            }
        }

    }
}

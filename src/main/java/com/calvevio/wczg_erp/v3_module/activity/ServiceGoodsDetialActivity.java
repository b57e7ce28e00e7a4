/*
 * Service detail screen with a three-page ViewPager and tab rows that choose the page. Each tab
 * click first restyles the three tab headers through one of the shop*Info methods and then moves
 * the pager to that tab's index. The booking button reads the shared App.isLogin and App.propId.
 * When both allow it, the booking screen opens; otherwise a login dialog or a toast is shown.
 * Online chat and phone contact are handed off to the chat SDK intent and to CallUtils.
 */
package com.calvevio.wczg_erp.v3_module.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.calvevio.wczg_erp.App;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.library.activity.BaseActivity;
import com.calvevio.wczg_erp.library.utils.ToastUtil;
import com.calvevio.wczg_erp.my_module.base.mybase.MyViewPager;
import com.calvevio.wczg_erp.v3_module.fragment.Fragment_BaoZhang_;
import com.calvevio.wczg_erp.v3_module.fragment.Fragment_XiangMu_;
import com.calvevio.wczg_erp.v3_module.fragment.Fragment_XiangQing_;
import com.calvevio.wczg_erp.v3_module.util.CallUtils;
import com.calvevio.wczg_erp.v3_module.util.SelfLoginDialog;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/*服务详情 */
@SuppressWarnings("deprecation")
@EActivity(R.layout.activity_service_goods_detial)
public class ServiceGoodsDetialActivity extends BaseActivity {
    @ViewById
    ImageView img_sdetails_shall;
    @ViewById
    ImageView img_sdetails_more;

    @ViewById
    TextView tv_yuyue;//预约服务

    @ViewById
    MyViewPager myViewPager;
    @ViewById
    RelativeLayout rel_left;
    @ViewById
    TextView tv_shop1;//店铺
    @ViewById
    TextView tv_shop_line;//下方的线
    @ViewById
    TextView tv_shop_detail;
    @ViewById
    TextView tv_shop_detail1;//店铺详情
    @ViewById
    TextView tv_shop_comment;
    @ViewById
    TextView tv_shop_comment1;
    @ViewById
    TextView tv_kefu;//打电话
    @ViewById
    TextView tv_online;
    /**
     * The order of this list sets the page indexes that onClikc relies on: 0 for rel_shop, 1 for
     * rel_shop_detail and 2 for rel_shop_comment.
     */
    private ArrayList<Fragment> fragmentList;

    @AfterViews
    void init() {
        //隐藏收藏和更多按钮
        img_sdetails_shall.setVisibility(View.GONE);
        img_sdetails_more.setVisibility(View.GONE);
        initData();
    }

    private void initData() {
        fragmentList = new ArrayList<>();
        fragmentList.add(Fragment_XiangQing_.builder().build());
        fragmentList.add(Fragment_XiangMu_.builder().build());
        fragmentList.add(Fragment_BaoZhang_.builder().build());
        // The adapter returns fragments from fragmentList by position, so getCount is 3 and every
        // position maps to a fragment built in initData.
        myViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int arg0) {
                return fragmentList.get(arg0);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        });
        //	设置不能滑动
        myViewPager.setScrollble(false);
        // The first page is shown on entry, which matches the first tab.
        myViewPager.setCurrentItem(0);
    }

    @Click( {R.id.tv_yuyue,R.id.rel_left,R.id.rel_shop,R.id.rel_shop_detail,R.id.rel_shop_comment,R.id.tv_kefu,R.id.tv_online})
    void onClikc(View view){
        switch (view.getId()){
            case R.id.tv_yuyue:
                if (App.isLogin) {
                    // A propId chosen elsewhere in the app must be non-null and non-empty before
                    // booking can open; otherwise the user is asked to pick a service item.
                    if (App.propId!=null &&!App.propId.equals("")) {
                        AnZhuangYuYueActivity_.intent(this).start();
                    }else {
                        ToastUtil.show("请选择服务项目");
                    }
                }else {
                    // Users who are not logged in get the login dialog instead of the booking
                    // screen, whether or not propId is set.
                    SelfLoginDialog selfLoginDialog = new SelfLoginDialog(this);
                    selfLoginDialog.show();
                }
                break;
            case R.id.rel_shop:
                // Headers are restyled before the page changes, so the tab highlight and the
                // visible page stay in step.
                shopInfo();
                myViewPager.setCurrentItem(0);
                break;
            case R.id.rel_shop_detail:
                shopDetailInfo();
                myViewPager.setCurrentItem(1);
                break;
            case R.id.rel_shop_comment:
                shopCommentInfo();
                myViewPager.setCurrentItem(2);
                break;
            case R.id.rel_left:
                finish();
                break;
            case R.id.tv_online:
                // Builds the chat SDK's conversation intent with default settings and starts it.
                Intent intent = new MQIntentBuilder(this).build();
                startActivity(intent);
                break;
            case R.id.tv_kefu:
                CallUtils.callOn(this);
                break;
        }
    }


    /**
     * tv_shop1, tv_shop_detail1 and tv_shop_comment1 act as tab labels, and tv_shop_line,
     * tv_shop_detail and tv_shop_comment act as their underlines. Each of the three style methods
     * turns the chosen label and underline bg_blue, shows that underline, sets the other labels to
     * black and hides their underlines.
     */
    private void shopInfo() {
        tv_shop1.setTextColor(getResources().getColor(R.color.bg_blue));
        tv_shop_line.setVisibility(View.VISIBLE);
        tv_shop_line.setBackgroundColor(getResources().getColor(R.color.bg_blue));
        tv_shop_detail1.setTextColor(getResources().getColor(R.color.black));
        tv_shop_detail.setVisibility(View.GONE);
        tv_shop_comment1.setTextColor(getResources().getColor(R.color.black));
        tv_shop_comment.setVisibility(View.GONE);
    }

    /**
     * Same pattern as shopInfo, with the second tab highlighted.
     */
    private void shopDetailInfo() {
        tv_shop1.setTextColor(getResources().getColor(R.color.black));
        tv_shop_line.setVisibility(View.GONE);
        tv_shop_detail.setBackgroundColor(getResources().getColor(R.color.bg_blue));
        tv_shop_detail1.setTextColor(getResources().getColor(R.color.bg_blue));
        tv_shop_detail.setVisibility(View.VISIBLE);
        tv_shop_comment1.setTextColor(getResources().getColor(R.color.black));
        tv_shop_comment.setVisibility(View.GONE);
    }

    /**
     * Same pattern, with the third tab highlighted.
     */
    private void shopCommentInfo() {
        tv_shop1.setTextColor(getResources().getColor(R.color.black));
        tv_shop_line.setVisibility(View.GONE);
        tv_shop_comment.setBackgroundColor(getResources().getColor(R.color.bg_blue));
        tv_shop_detail1.setTextColor(getResources().getColor(R.color.black));
        tv_shop_detail.setVisibility(View.GONE);
        tv_shop_comment1.setTextColor(getResources().getColor(R.color.bg_blue));
        tv_shop_comment.setVisibility(View.VISIBLE);
    }

}

/*
 * Hosts three order lists (decoration, goods, service) as pages of a MyViewPager that a radio
 * group switches between. init must call initData first. initData builds the fragments and the
 * adapter, selects the starting page, checks the decoration radio and only then installs the radio
 * listener. After that, the intent extras may move the selection: orderType sets the pager page
 * directly, while type and checkedorder check a radio whose listener then changes the page. The
 * static current holds the goods-order type while the screen is alive and is cleared in onDestroy.
 */
package com.calvevio.wczg_erp.v3_module.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.library.activity.BaseActivity;
import com.calvevio.wczg_erp.my_module.base.mybase.MyViewPager;
import com.calvevio.wczg_erp.v3_module.fragment.GoodsOrderFragment_;
import com.calvevio.wczg_erp.v3_module.fragment.ServiceOrderFragment_;
import com.calvevio.wczg_erp.v3_module.fragment.ZhuangXiuOrderFragment_;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_v3_order)
public class OrderActivity extends BaseActivity {

    private ArrayList<CustomTabEntity> tabList;
    private ArrayList<Fragment> fragmentsList;
    /**
     * Static, so any code reading OrderActivity.current sees the value set by the most recent
     * init, until onDestroy resets it to null.
     */
    public static String current;
    @ViewById
    RadioGroup TabGroup;

    @ViewById
    RadioButton zhuangxiuRadio;

    @ViewById
    RadioButton goodsRadio;

    @ViewById
    RadioButton serviceRadio;
    @ViewById
    RelativeLayout back;

    @ViewById
    MyViewPager myViewPager;

    @Extra
    String orderType;
    //商品订单的类型
    @Extra
    String type;
    @Extra
    String checkedorder;

    private String[] tabData = {"装修订单", "商品订单", "服务订单"};
    private int currentPosition = 0;


    @AfterViews
    void init() {
        initData();
        // orderType is parsed as a page index, so "2" opens the service page directly. A
        // non-numeric value makes Integer.parseInt throw.
        if (!TextUtils.isEmpty(orderType)) {
            currentPosition=Integer.parseInt(orderType);
            setPageItemSelect(currentPosition);
        }
        if (!TextUtils.isEmpty(type)) {
            // initData has already checked zhuangxiuRadio, so checking goodsRadio is a real
            // change. It fires the listener, which moves the pager to page 1.
            goodsRadio.setChecked(true);
            current = type;
        }

        if (!TextUtils.isEmpty(checkedorder)) {
            // checkedorder is applied last, so its radio choice wins over the one implied by type.
            // Every case stores type in current, even when type is empty.
            switch (checkedorder) {
                case "goodsOrder":
                    goodsRadio.setChecked(true);
                    current = type;
                    break;
                case "zhuangxiuOrder":
                    zhuangxiuRadio.setChecked(true);
                    current = type;
                    break;
                case "serviceOrder":
                    serviceRadio.setChecked(true);
                    current = type;
                    break;
            }
        }

    }

    public void initData() {
        tabList = new ArrayList<>();
        fragmentsList = new ArrayList<>();
        fragmentsList.add(ZhuangXiuOrderFragment_.builder().build());
        fragmentsList.add(GoodsOrderFragment_.builder().build());
        fragmentsList.add(ServiceOrderFragment_.builder().build());
        // A limit of 3 covers both neighbours of any page among the three, so all fragments stay
        // attached while the user switches tabs.
        myViewPager.setOffscreenPageLimit(3);
        myViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentsList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentsList.size();
            }
        });

        myViewPager.setScrollble(false);
        setPageItemSelect(currentPosition);
        // The decoration radio is checked before the listener is attached, so this initial check
        // does not go through onCheckedChanged. The page was already set by setPageItemSelect just
        // above.
        zhuangxiuRadio.setChecked(true);
        TabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The radio-to-index mapping must follow the order of fragmentsList: 0 decoration,
                // 1 goods, 2 service.
                switch (checkedId) {
                    case R.id.zhuangxiuRadio:
                        currentPosition = 0;
                        break;
                    case R.id.goodsRadio:
                        currentPosition = 1;
                        break;
                    case R.id.serviceRadio:
                        currentPosition = 2;
                        break;
                }
                setPageItemSelect(currentPosition);
            }
        });


    }


    private void setPageItemSelect(int position) {
        myViewPager.setCurrentItem(position);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static field stops a later screen from seeing the goods-order type left
        // behind by this instance.
        current = null;
    }


    @Click(R.id.back)
    void onClick(View v) {
        finish();

    }
}

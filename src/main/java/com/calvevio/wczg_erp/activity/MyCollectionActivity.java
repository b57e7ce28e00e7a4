/*
 * Collections screen with a toolbar title and two tabs, backed by a pager that holds a goods
 * fragment and a shop fragment. init sets up the toolbar, builds the title and fragment lists, and
 * only then creates the adapter, which needs both.
 */
package com.calvevio.wczg_erp.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.library.activity.BaseActivity;
import com.calvevio.wczg_erp.my_module.adpater.MyPageAdapter;
import com.calvevio.wczg_erp.my_module.fragment.GoodsCollectionFragment;
import com.calvevio.wczg_erp.my_module.fragment.ShopCollectionFragment;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_collection)
public class MyCollectionActivity extends BaseActivity {

    @ViewById
    Toolbar toolbar;
    @ViewById
    TabLayout collectionTabLayout;
    @ViewById
    ViewPager collectionViewPager;
    @ViewById
    TextView title;

    private MyPageAdapter adapter;
    private List<String> titleList;
    private List<Fragment> fragments;

    @AfterViews
    void init(){
        setSupportActionBar(toolbar);
        // Hides the default action bar title so that only the title TextView shows.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        title.setText("\u6211\u7684\u641c\u85cf");
        initTableLayout();
        initFragments();
        initViews(titleList, fragments);
    }

    /**
     * 初始化tablayout
     */
    public void initTableLayout() {
        // Titles and fragments pair by index: position 0 is goods and position 1 is shop.
        titleList = new ArrayList<>();
        titleList.add("\u5546\u54c1\u6536\u85cf");
        titleList.add("\u5e97\u94fa\u6536\u85cf");
        // Fixed mode splits the width evenly between the two tabs instead of scrolling.
        collectionTabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    /**
     * 初始化fragment
     */
    public void initFragments() {
        fragments = new LinkedList<Fragment>();
        fragments.add(new GoodsCollectionFragment("goodsType"));
        fragments.add(new ShopCollectionFragment("shopType"));
    }

    /**
     * 初始化视图
     *
     * @param list
     * @param fragments
     */
    public void initViews(List<String> list, List<Fragment> fragments) {
        adapter = new MyPageAdapter(getSupportFragmentManager(), titleList, fragments);
        collectionViewPager.setAdapter(adapter);
        collectionTabLayout.setTabsFromPagerAdapter(adapter);
        // Links tab selection and page swipes in both directions, so choosing a tab changes the
        // page and swiping changes the tab.
        collectionTabLayout.setupWithViewPager(collectionViewPager);
    }
}

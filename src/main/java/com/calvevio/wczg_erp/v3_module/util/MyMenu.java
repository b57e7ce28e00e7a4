/*
 * A vertical layout holding a GridViewPager. initData sizes the pager by row count and installs an
 * adapter that builds one five-column GridView per page through MenuGridViewAdapter. A click on a
 * grid item is reported to the listener with the item from the full list. Each of the four
 * init*Datas methods converts its bean list into HeaderViewBeans and then calls initData. The
 * pager has zero height until initData runs.
 */
package com.calvevio.wczg_erp.v3_module.util;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.calvevio.wczg_erp.v3_module.adapter.MenuGridViewAdapter;
import com.calvevio.wczg_erp.v3_module.bean.GoodsDetail;
import com.calvevio.wczg_erp.v3_module.bean.HeaderViewBean;
import com.calvevio.wczg_erp.v3_module.bean.SheJiIndex;
import com.calvevio.wczg_erp.v3_module.bean.XingJiGongZhang;
import com.calvevio.wczg_erp.v3_module.bean.ZhuangXiuGongSi;
import com.calvevio.wczg_erp.v3_module.view.MyPtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A menu of icons with names, ten to a page (two rows of five), the pages swiped sideways.
 */
public class MyMenu extends LinearLayout {

    /**
     * Receives the clicked item and its index in the full list passed to initData.
     */
    public interface MyMenuItemClickListener {
        void onMenuItemClick(HeaderViewBean itemBean, int position);
    }

    /** The pages; inside a pull-to-refresh frame, a sideways swipe must not pull it. */
    public static class GridViewPager extends ViewPager {
        public GridViewPager(Context context) {
            super(context);
        }

        /**
         * The owner must call this itself. It asks the pull-to-refresh parent to ignore horizontal
         * moves, so page swipes do not start a refresh.
         */
        public void setNestParent(MyPtrClassicFrameLayout parent) {
            parent.disableWhenHorizontalMove(true);
        }
    }

    /**
     * PAGE_SIZE is items per page, COLUMNS is items per row, and ROW_DP is the height of one row
     * in dp.
     */
    private static final int PAGE_SIZE = 10, COLUMNS = 5, ROW_DP = 80;

    /**
     * Public so the owner can reach the pager, for example to call setNestParent.
     */
    public final GridViewPager mViewPagerGrid;
    private List<HeaderViewBean> items = new ArrayList<>();
    private MyMenuItemClickListener listener;

    public MyMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mViewPagerGrid = new GridViewPager(context);
        addView(mViewPagerGrid, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    public void setMyMenuItemClickListener(MyMenuItemClickListener listener) {
        this.listener = listener;
    }

    public void initData(List<HeaderViewBean> items) {
        // The list is stored by reference, and the adapter reads MyMenu.this.items on each call,
        // so later changes to it show up.
        this.items = items;
        // Five or fewer items take one row; any more take two, even when the last page is short.
        // For example, 7 items give 2×80=160dp, which is 480px at density 3.
        int rows = items.size() > COLUMNS ? 2 : 1;
        mViewPagerGrid.getLayoutParams().height = (int) (rows * ROW_DP * getResources().getDisplayMetrics().density);
        mViewPagerGrid.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Ceiling division: 0 items give 0 pages, 10 give 1, and 11 give 2.
                return (MyMenu.this.items.size() + PAGE_SIZE - 1) / PAGE_SIZE;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int page) {
                GridView grid = new GridView(getContext());
                grid.setNumColumns(COLUMNS);
                grid.setAdapter(new MenuGridViewAdapter(getContext(), MyMenu.this.items, page, PAGE_SIZE));
                grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (listener != null) {
                            // The id argument, not the in-page position, indexes the full list.
                            // The adapter's item ids must therefore be full-list indices for the
                            // right item to be reported.
                            listener.onMenuItemClick(MyMenu.this.items.get((int) id), (int) id);
                        }
                    }
                });
                // ViewPager needs the page added to the container here. The returned view is the
                // key that isViewFromObject compares against.
                container.addView(grid);
                return grid;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the page that ViewPager has let go, so pages do not pile up in the
                // container.
                container.removeView((View) object);
            }
        });
    }

    /**
     * Copies id, name and icon from each entry in order, then replaces the whole menu. A null list
     * throws.
     */
    public void initJianCDatas(List<GoodsDetail.DataBean.TypeListBean> types) {
        List<HeaderViewBean> items = new ArrayList<>();
        for (GoodsDetail.DataBean.TypeListBean type : types) {
            items.add(item(type.getId(), type.getName(), type.getIcon()));
        }
        initData(items);
    }

    public void initSheJDatas(List<SheJiIndex.DataBean.FieldListBean> fields) {
        List<HeaderViewBean> items = new ArrayList<>();
        for (SheJiIndex.DataBean.FieldListBean field : fields) {
            items.add(item(field.getId(), field.getName(), field.getIcon()));
        }
        initData(items);
    }

    public void initXingJDatas(List<XingJiGongZhang.DataBean.FieldListBean> fields) {
        List<HeaderViewBean> items = new ArrayList<>();
        for (XingJiGongZhang.DataBean.FieldListBean field : fields) {
            items.add(item(field.getId(), field.getName(), field.getIcon()));
        }
        initData(items);
    }

    public void initZhuangXDatas(List<ZhuangXiuGongSi.DataBean.TypeListBean> types) {
        List<HeaderViewBean> items = new ArrayList<>();
        for (ZhuangXiuGongSi.DataBean.TypeListBean type : types) {
            items.add(item(type.getId(), type.getName(), type.getIcon()));
        }
        initData(items);
    }

    /**
     * The icon string is stored through setIconRes unchanged.
     */
    private static HeaderViewBean item(String id, String name, String icon) {
        HeaderViewBean item = new HeaderViewBean();
        item.setId(id);
        item.setName(name);
        item.setIconRes(icon);
        return item;
    }
}

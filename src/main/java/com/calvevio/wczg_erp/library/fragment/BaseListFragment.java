/*
 * Base for list screens that have pull-to-refresh and load-more. onCreateView inflates the
 * subclass layout, finds the refresh frame, the load-more container and the list view by fixed
 * ids, and wires them to the abstract queryData and queryNextPage hooks. It also triggers one
 * automatic refresh shortly after the view is built, so the first data load goes through
 * queryData.
 */
package com.calvevio.wczg_erp.library.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.library.adapter.CommonAdapter;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

public abstract class BaseListFragment extends BaseFragment {

    PtrClassicFrameLayout ptrlayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The subclass layout must contain ptr_layout, load_more_list_view_container and
        // load_more_small_image_list_view. If any is missing, the casts or calls below fail.
        View view = inflater.inflate(getLayoutInflaterId(),container, false);
        ptrlayout = (PtrClassicFrameLayout) view.findViewById(R.id.ptr_layout);
        // The 150 ms delay lets the layout attach before autoRefresh(false) starts a refresh,
        // which calls onRefreshBegin and so queryData.
        ptrlayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrlayout.autoRefresh(false);
            }
        }, 150);
        ptrlayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                queryData();
            }
        });
        // load more container
        LoadMoreListViewContainer loadMoreListViewContainer = (LoadMoreListViewContainer) view.findViewById(R.id.load_more_list_view_container);
        loadMoreListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                queryNextPage();
            }
        });

        // get list view
        ListView mListView = (ListView) view.findViewById(R.id.load_more_small_image_list_view);
        // A new adapter from intAdapter is set each time the view is created.
        mListView.setAdapter(intAdapter());
        return view;
    }
    protected abstract void queryData();

    protected abstract void queryNextPage();

    protected abstract int getLayoutInflaterId();

    protected abstract CommonAdapter intAdapter();
}

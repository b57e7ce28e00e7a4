/*
 * Wires a pull-to-refresh frame, its load-more list container and a ListView adapter together, so
 * a caller only supplies a URL, a response class, an item layout and a listener. A manual pull or
 * the delayed auto refresh sets pageNo to 1 and calls queryData, which replaces the adapter
 * contents. Reaching the list end raises pageNo and calls queryNextPage, which appends rows. Both
 * requests have Ion parse the body into asClass and pass it to the listener's onSuccess to get
 * rows, then close the refresh header and set the load-more state. The listener also renders each
 * row through convertView.
 */
package com.calvevio.wczg_erp.library.fragment;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;
import com.koushikdutta.ion.builder.Builders;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.library.adapter.CommonAdapter;
import com.calvevio.wczg_erp.library.adapter.ViewHolder;
import com.calvevio.wczg_erp.library.utils.CommaoResponseCallback;
import com.calvevio.wczg_erp.library.utils.PtrListRefreshListener;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.header.MaterialHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * 封装pullToRefresh+LoadMoreListViewContainer公用部分,只暴露出更新数据的url,和初始化代码
 */
public class PtrListLayoutHelper {
    private Context context;
    private PtrClassicFrameLayout ptrClassicFrameLayout;
    private ListView mListView;
    private String url;
    private LoadMoreListViewContainer loadMoreListViewContainer;
    private CommonAdapter commonAdapter;
    private View txt_null_prompt;
    private ViewGroup layout_prompt;
    // 开始上拉加载的页
    private int pageNo = 1;
    /**
     * Class Ion parses every response into; the listener's onSuccess receives that parsed object.
     */
    private Class asClass;

    /**
     * Created on the constructing thread; every request callback posts its delayed follow-up work
     * here.
     */
    private Handler handler = new Handler();

    private PtrListRefreshListener mPtrListRefreshListener;

    private List<View> views = new ArrayList<View>();

    /**
     * The frame must contain a LoadMoreListViewContainer with id ptr_more_container and a ListView
     * with id ptr_list_view; both are looked up, cast and used here without checks.
     */
    public <A, B> PtrListLayoutHelper(Context context, final PtrClassicFrameLayout ptrFrameLayout, Class asClass, String url, int itemLayoutId, final PtrListRefreshListener<A, B> ptrListRefreshListener) {
        this.asClass = asClass;

        final MaterialHeader header = new MaterialHeader(context);
        int[] colors = context.getResources().getIntArray(R.array.google_colors);
        header.setColorSchemeColors(colors);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the header spans the frame's width.
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(-1, -2));
        header.setPtrFrameLayout(ptrFrameLayout);

        ptrFrameLayout.setHeaderView(header);
        // Registering the header as a UI handler lets it follow the pull progress and refresh
        // state.
        ptrFrameLayout.addPtrUIHandler(header);
        ptrClassicFrameLayout = ptrFrameLayout;

        ptrClassicFrameLayout.setKeepHeaderWhenRefresh(true);

        // The empty-list prompt is searched in the frame's parent; if the frame has no parent yet,
        // txt_null_prompt stays null and every prompt toggle below is skipped.
        layout_prompt = (ViewGroup) ptrClassicFrameLayout.getParent();
        if (layout_prompt != null) {
            txt_null_prompt = layout_prompt.findViewById(R.id.txt_null_prompt);
        }

        ptrFrameLayout.setLastUpdateTimeKey(url);

        // 150 ms after construction an automatic refresh starts, which calls onRefreshBegin and so
        // loads the first page without a pull gesture.
        ptrFrameLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrFrameLayout.autoRefresh(false);
            }
        }, 150);
        ptrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                if (txt_null_prompt != null) {
                    txt_null_prompt.setVisibility(View.GONE);
                }
                pageNo = 1;
                // onRefresh runs only for a manual pull; the initial load and update() are auto
                // refreshes and skip it. The listener is assigned further down, before any of
                // these delayed refreshes can run.
                if (!ptrFrameLayout.isAutoRefresh()) {
                    mPtrListRefreshListener.onRefresh();
                }
                queryData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pulling is allowed only when mListView is scrolled to its top; the content
                // argument is not used.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
            }
        });
        mPtrListRefreshListener = ptrListRefreshListener;
        loadMoreListViewContainer = (LoadMoreListViewContainer) ptrFrameLayout.findViewById(R.id.ptr_more_container);
        loadMoreListViewContainer.setAutoLoadMore(true);
        loadMoreListViewContainer.useDefaultHeader();
        loadMoreListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // pageNo is raised before the request; queryNextPage lowers it again on error, so
                // the next attempt asks for the same page.
                pageNo = pageNo + 1;
                queryNextPage();
            }
        });

        mListView = (ListView) ptrFrameLayout.findViewById(R.id.ptr_list_view);

        this.context = context;
        // Rows are typed B, and rendering each one is delegated to the listener.
        commonAdapter = new CommonAdapter<B>(context, itemLayoutId) {
            @Override
            public void convertView(int position, ViewHolder viewHolder, B item) {
                ptrListRefreshListener.convertView(position, viewHolder, item);
            }
        };

        mListView.setAdapter(commonAdapter);

        this.url = url;
    }

    /**
     * Loads the URL without page or size parameters and replaces all rows. The adapter is cleared
     * before the listener is called, so a null or empty result leaves the list empty and shows the
     * empty prompt.
     */
    private <T> void queryData() {
        Ion.with(context).load(url).as(asClass).withResponse().setCallback(new CommaoResponseCallback<T>() {
            @Override
            protected void onSuccess(T result) {
                commonAdapter.clearData();
                List data = mPtrListRefreshListener.onSuccess(result);
                if (data != null && data.size() > 0) {
                    commonAdapter.addDatas(data);
                    commonAdapter.notifyDataSetChanged();

                    // 10 matches the page size queryNextPage requests: 10 or more rows marks more
                    // data as available, while 7 rows gives loadMoreFinish(false, false) and stops
                    // loading more.
                    if (data.size() >= 10) {
                        loadMoreListViewContainer.loadMoreFinish(false, true);
                    } else {
                        loadMoreListViewContainer.loadMoreFinish(false, false);
                    }
                } else {
                    // No rows: the container is told the result is empty and nothing more follows.
                    loadMoreListViewContainer.loadMoreFinish(true, false);
                    commonAdapter.notifyDataSetChanged();
                    if (txt_null_prompt != null) {
                        txt_null_prompt.setVisibility(View.VISIBLE);
                    }
                }
                ptrClassicFrameLayout.refreshComplete();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        removeaddEnabledView();
                    }
                },1000);
            }

            @Override
            protected void onError(Response e) {
                // On failure the old rows stay in place and more loading is still allowed.
                loadMoreListViewContainer.loadMoreFinish(true, true);
                ptrClassicFrameLayout.refreshComplete();

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        removeaddEnabledView();
                    }
                },1000);
            }
        });
    }

    private <T> void queryNextPage() {
        // Requests the page held in pageNo with size 10; rows from a successful reply are
        // appended, not replacing earlier ones.
        Ion.with(context).load(url).addQuery("page", Integer.toString(pageNo)).addQuery("size", "10").as(asClass).withResponse().setCallback(new CommaoResponseCallback<T>() {
            @Override
            protected void onSuccess(T result) {
                List data = mPtrListRefreshListener.onSuccess(result);
                if (data != null && data.size() > 0) {
                    commonAdapter.addDatas(data);
                    if (txt_null_prompt != null) {
                        txt_null_prompt.setVisibility(View.GONE);
                    }
                    commonAdapter.notifyDataSetChanged();

                    if (data.size() >= 10) {
                        loadMoreListViewContainer.loadMoreFinish(false, true);
                    } else {
                        loadMoreListViewContainer.loadMoreFinish(false, false);
                    }
                } else {
                    // An empty page stops further loading but leaves the empty prompt as it was.
                    loadMoreListViewContainer.loadMoreFinish(false, false);
                }
                ptrClassicFrameLayout.refreshComplete();

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        removeaddEnabledView();
                    }
                },1000);
            }

            @Override
            protected void onError(Response e) {
                // Undo the increment from onLoadMore: if page 3 fails, pageNo goes back to 2 and
                // the next scroll to the end requests page 3 again.
                pageNo = pageNo - 1;
                loadMoreListViewContainer.loadMoreFinish(true, true);
                ptrClassicFrameLayout.refreshComplete();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        removeaddEnabledView();
                    }
                },1000);
            }
        });
    }

    public void addEnabledView(ViewGroup parent) {
    }

    public void addEnabledView(View view) {
    }

    private void removeaddEnabledView() {
    }

    public List getData() {
        return commonAdapter.getData();
    }

    /**
     * Switches the URL and starts an auto refresh, which sets pageNo to 1 and reloads through
     * queryData; onRefresh is not called for it.
     */
    public void update(String url) {
        this.url = url;
        ptrClassicFrameLayout.autoRefresh(false);
    }
}

// Stand-in for the absent cn.finalteam LoadingViewFinal library (a stand-in, not the real code):
// the load-more footer and trigger shared by ListViewFinal and GridViewFinal.
package cn.finalteam.loadingviewfinal;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Calls loadMore() when the user scrolls the list to its end (the footer shows) while hasLoadMore is
 * true and no load is running. The load ends with onLoadMoreComplete() or the next setHasLoadMore().
 * Without more data the footer reads 没有更多了, or is hidden when noLoadMoreHideView is true.
 */
final class LoadMoreFooter implements AbsListView.OnScrollListener {
    final LinearLayout view;
    private final TextView text;
    OnLoadMoreListener listener;
    private boolean hasLoadMore, hideWhenNoMore, loading;
    private int scrollState = SCROLL_STATE_IDLE;

    LoadMoreFooter(Context context) {
        view = new LinearLayout(context);
        view.setGravity(Gravity.CENTER);
        text = new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        text.setPadding(0, pad, 0, pad);
        text.setTextColor(0xFF999999);
        view.addView(text);
        update();
    }

    void setHasLoadMore(boolean b) {
        hasLoadMore = b;
        loading = false;
        update();
    }

    void setHideWhenNoMore(boolean b) {
        hideWhenNoMore = b;
        update();
    }

    void loadComplete() {
        loading = false;
        update();
    }

    private void update() {
        text.setText(hasLoadMore ? (loading ? "加载中…" : "上拉加载更多") : "没有更多了");
        text.setVisibility(hasLoadMore || !hideWhenNoMore ? View.VISIBLE : View.GONE);
    }

    private void maybeLoad() {
        if (hasLoadMore && !loading && listener != null) {
            loading = true;
            update();
            listener.loadMore();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView list, int state) {
        scrollState = state;
        if (state == SCROLL_STATE_IDLE && list.getCount() > 0
                && list.getLastVisiblePosition() >= list.getCount() - 1) {
            maybeLoad();
        }
    }

    @Override
    public void onScroll(AbsListView list, int first, int visible, int total) {
        // Only a user scroll counts; layout passes also report onScroll.
        if (scrollState != SCROLL_STATE_IDLE && total > 0 && first + visible >= total) {
            maybeLoad();
        }
    }
}

// Stand-in for the absent cn.finalteam LoadingViewFinal library (a stand-in, not the real code):
// a ListView with a load-more footer.
package cn.finalteam.loadingviewfinal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ListViewFinal extends ListView {
    private LoadMoreFooter footer;

    public ListViewFinal(Context context) {
        super(context);
        init();
    }

    public ListViewFinal(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ListViewFinal(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        footer = new LoadMoreFooter(getContext());
        addFooterView(footer.view, null, false);
        setOnScrollListener(footer);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        footer.listener = listener;
    }

    public void setHasLoadMore(boolean hasLoadMore) {
        footer.setHasLoadMore(hasLoadMore);
    }

    public void setNoLoadMoreHideView(boolean hide) {
        footer.setHideWhenNoMore(hide);
    }

    public void onLoadMoreComplete() {
        footer.loadComplete();
    }
}

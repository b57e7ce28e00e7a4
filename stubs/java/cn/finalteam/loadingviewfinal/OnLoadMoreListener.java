// Stand-in for the absent cn.finalteam LoadingViewFinal library (a stand-in, not the real code):
// called by ListViewFinal / GridViewFinal when the list is scrolled to its end.
package cn.finalteam.loadingviewfinal;

public interface OnLoadMoreListener {
    void loadMore();
}

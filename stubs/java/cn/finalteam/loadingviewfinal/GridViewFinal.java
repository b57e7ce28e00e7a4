// Stand-in for the absent cn.finalteam LoadingViewFinal library (a stand-in, not the real code):
// a GridView with full-width header rows (addHeaderView) and a full-width load-more footer row.
package cn.finalteam.loadingviewfinal;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;
import java.util.ArrayList;
import java.util.List;

/**
 * The grid is fed a wrapping adapter: one row per header (the header cell spans the row, the other
 * cells are invisible fillers), then the app's items padded to a full row, then the footer row.
 * Item clicks report the app adapter's position; clicks on header/footer rows are dropped.
 */
public class GridViewFinal extends GridView {
    private LoadMoreFooter footer;
    private FullRow footerRow;
    private final List<FullRow> headers = new ArrayList<>();
    private final Wrapper wrapper = new Wrapper();
    private ListAdapter inner;
    private int columnsSeen = 1;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            wrapper.notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            wrapper.notifyDataSetInvalidated();
        }
    };

    public GridViewFinal(Context context) {
        super(context);
        init();
    }

    public GridViewFinal(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GridViewFinal(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        footer = new LoadMoreFooter(getContext());
        footerRow = new FullRow(getContext(), footer.view);
        setOnScrollListener(footer);
    }

    public void addHeaderView(View v) {
        headers.add(new FullRow(getContext(), v));
        wrapper.notifyDataSetChanged();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (inner != null) inner.unregisterDataSetObserver(observer);
        inner = adapter;
        if (adapter != null) adapter.registerDataSetObserver(observer);
        super.setAdapter(adapter == null ? null : wrapper);
    }

    /** The app's own adapter (the grid itself shows it wrapped with the header and footer rows). */
    @Override
    public ListAdapter getAdapter() {
        return inner;
    }

    @Override
    public boolean performItemClick(View view, int position, long id) {
        int item = position - headers.size() * columns();
        if (inner == null || item < 0 || item >= inner.getCount()) return false;
        return super.performItemClick(view, item, id);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (columns() != columnsSeen) {
            columnsSeen = columns();
            wrapper.notifyDataSetChanged();
        }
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

    private int columns() {
        return Math.max(1, getNumColumns());
    }

    /** Measures to the grid's full inner width whatever column width the grid offers. */
    private class FullRow extends FrameLayout {
        FullRow(Context context, View content) {
            super(context);
            ViewGroup.LayoutParams lp = content.getLayoutParams();
            addView(content, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    lp != null ? lp.height : LayoutParams.WRAP_CONTENT));
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int w = GridViewFinal.this.getMeasuredWidth() - GridViewFinal.this.getPaddingLeft()
                    - GridViewFinal.this.getPaddingRight();
            if (w <= 0) w = MeasureSpec.getSize(widthMeasureSpec);
            super.onMeasure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }

    /** An invisible cell as tall as its left neighbour, so the grid gives the row its full height. */
    private static class Filler extends View {
        Filler(Context context) {
            super(context);
            setVisibility(INVISIBLE);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            ViewGroup parent = (ViewGroup) getParent();
            int i = parent == null ? -1 : parent.indexOfChild(this);
            int h = i > 0 ? parent.getChildAt(i - 1).getMeasuredHeight() : 0;
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), h);
        }
    }

    private class Wrapper extends BaseAdapter {
        private int items() {
            return inner == null ? 0 : inner.getCount();
        }

        private int paddedItems() {
            int c = columns();
            return (items() + c - 1) / c * c;
        }

        /** Index into the app adapter, or -1 for a header, filler or footer cell. */
        private int item(int position) {
            int i = position - headers.size() * columns();
            return i >= 0 && i < items() ? i : -1;
        }

        @Override
        public int getCount() {
            return headers.size() * columns() + paddedItems() + columns();
        }

        @Override
        public Object getItem(int position) {
            int i = item(position);
            return i < 0 ? null : inner.getItem(i);
        }

        @Override
        public long getItemId(int position) {
            int i = item(position);
            return i < 0 ? -1 : inner.getItemId(i);
        }

        @Override
        public int getViewTypeCount() {
            return inner == null ? 1 : inner.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            int i = item(position);
            return i < 0 ? ITEM_VIEW_TYPE_HEADER_OR_FOOTER : inner.getItemViewType(i);
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            int i = item(position);
            return i >= 0 && inner.isEnabled(i);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int i = item(position);
            if (i >= 0) return inner.getView(i, convertView, parent);
            int c = columns();
            int headerCells = headers.size() * c;
            if (position < headerCells) {
                return position % c == 0 ? headers.get(position / c) : new Filler(getContext());
            }
            return position == headerCells + paddedItems() ? footerRow : new Filler(getContext());
        }
    }
}

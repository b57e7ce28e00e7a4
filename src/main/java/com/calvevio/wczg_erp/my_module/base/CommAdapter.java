/*
 * Holds a list supplied by the caller, which setList swaps before redrawing, and binds rows of one
 * layout. getView inflates itemLayoutId only when no recycled view is given, stores a ViewHolder
 * in the row's tag and reuses it later, then calls the subclass's convert with the holder, item
 * and position. The holder caches child views by id and offers chained setters for text and
 * images; images from a url go through Universal Image Loader with App's shared options.
 */
package com.calvevio.wczg_erp.my_module.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvevio.wczg_erp.App;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * A list adapter whose rows are one layout; subclasses fill a row in convert.
 */
public abstract class CommAdapter<T> extends BaseAdapter {

    protected Context context;
    /**
     * This is the caller's own list object, not a copy; changes made to it elsewhere show only
     * after notifyDataSetChanged.
     */
    protected List<T> list;
    private final int itemLayoutId;

    public CommAdapter(Context context, List<T> list, int itemLayoutId) {
        this.context = context;
        this.list = list;
        this.itemLayoutId = itemLayoutId;
    }

    public abstract void convert(ViewHolder helper, T item, int position);

    /** Replaces the items and redraws the list. */
    public void setList(List<T> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public List<T> getList() {
        return list;
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder helper;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(itemLayoutId, parent, false);
            helper = new ViewHolder(convertView);
            // The tag links the row view to its holder, so a recycled row skips both inflating and
            // the view lookups.
            convertView.setTag(helper);
        } else {
            helper = (ViewHolder) convertView.getTag();
        }
        // convert runs on every bind and must set each view it uses, since a recycled row still
        // shows its last item's values.
        convert(helper, getItem(position), position);
        return convertView;
    }

    /** The views of one row, looked up once. */
    public static class ViewHolder {
        private final SparseArray<View> views = new SparseArray<>();
        private final View convertView;

        ViewHolder(View convertView) {
            this.convertView = convertView;
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int id) {
            View view = views.get(id);
            if (view == null) {
                view = convertView.findViewById(id);
                views.put(id, view);
            }
            return (V) view;
        }

        public ViewHolder setText(int id, String text) {
            ((TextView) getView(id)).setText(text);
            return this;
        }

        public ViewHolder setImageByUrl(int id, String url) {
            // Reads App.getInstance().options, so App.onCreate must have run; those options show
            // list_pic while loading, for an empty url and on failure.
            ImageLoader.getInstance().displayImage(url, (ImageView) getView(id), App.getInstance().options);
            return this;
        }

        public ViewHolder setImageResOurce(int id, int drawableId) {
            ((ImageView) getView(id)).setImageResource(drawableId);
            return this;
        }

        public ViewHolder setImageBitmap(int id, Bitmap bitmap) {
            ((ImageView) getView(id)).setImageBitmap(bitmap);
            return this;
        }
    }
}

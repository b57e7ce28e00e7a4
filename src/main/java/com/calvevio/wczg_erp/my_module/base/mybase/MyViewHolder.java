/*
 * Generic row holder for list adapters. getViewHolder either inflates a new row and stores the
 * holder in the row's tag, or reads the holder back from a recycled row. getViewById caches child
 * lookups per id, and setText and setImage build on it and return this for chaining.
 */
package com.calvevio.wczg_erp.my_module.base.mybase;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvevio.wczg_erp.App;

public class MyViewHolder {
    private View convertView;
    /**
     * Caches lookups keyed by view id. An id missing from the layout stores null, so it is
     * searched for again on the next call.
     */
    private final SparseArray<View> views;

    public MyViewHolder(Context context, int itemLayout) {
        views = new SparseArray<View>();
        convertView = LayoutInflater.from(context).inflate(itemLayout, null);
        convertView.setTag(this);
    }

    /**
     * A non-null convertView is assumed to come from this class, since its tag is cast straight to
     * MyViewHolder.
     */
    public static MyViewHolder getViewHolder(Context context, View convertView, int itemLayout) {
        if (convertView == null) {
            return new MyViewHolder(context, itemLayout);
        } else {
            return (MyViewHolder) convertView.getTag();
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getViewById(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked, so a wrong T only fails with ClassCastException at the caller's
        // assignment.
        return (T) view;
    }

    public MyViewHolder setText(int viewId, String content) {
        TextView view = (TextView) getViewById(viewId);
        view.setText(content);
        return this;
    }
    public MyViewHolder setImage(int viewId, String imgUrl) {
        ImageView view = (ImageView) getViewById(viewId);
        // Loads imgUrl asynchronously with Universal Image Loader, using the shared display
        // options held by App.
        ImageLoader.getInstance().displayImage(imgUrl,view,App.getInstance().options);
        return this;
    }

    /**
     * Returns the inflated row root, which an adapter's getView hands back to the list.
     */
    public <T extends View> T getConvertView() {
        return (T) convertView;
    }


}

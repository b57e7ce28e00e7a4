/*
 * Keeps its own item list, which addDatas grows and clearData empties, each followed by
 * notifyDataSetChanged so the list redraws. getView gets a row from ViewHolder.get, which inflates
 * itemLayoutId only when no recycled view is passed, then hands the row holder and its item to the
 * subclass's convertView to fill.
 */
package com.calvevio.wczg_erp.library.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter whose rows are one layout; subclasses fill a row in convertView.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    private final Context context;
    private final int itemLayoutId;
    private final List<T> data = new ArrayList<>();

    public CommonAdapter(Context context, int itemLayoutId) {
        this.context = context;
        this.itemLayoutId = itemLayoutId;
    }

    public abstract void convertView(int position, ViewHolder holder, T item);

    /** Appends the items and redraws the list. */
    public void addDatas(List<T> items) {
        // The items are added into the adapter's own list, so the list passed in is not kept; a
        // null items throws.
        data.addAll(items);
        notifyDataSetChanged();
    }

    public void clearData() {
        data.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the live internal list; changes made through it show only after
     * notifyDataSetChanged.
     */
    public List<T> getData() {
        return data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(context, convertView, parent, itemLayoutId);
        // Every call refills the whole row, since a recycled row still shows the values of its
        // former item.
        convertView(position, holder, getItem(position));
        return holder.getConvertView();
    }
}

/*
 * Shows a column of category names as plain TextViews built in code, with at most one row
 * highlighted in orange text on white and the rest dark grey on light grey. A tap on a row makes
 * it the selected one, redraws the column and then tells the listener the position.
 * setSelectedPositionNoNotify lets a caller swap in a new list and selection together, leaving the
 * redraw to a later notifyDataSetChanged.
 */
package com.calvevio.wczg_erp.library.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvevio.wczg_erp.result.MenuListEntity;

import java.util.ArrayList;

/**
 * 分类列表（一级、二级、三级各一列）：每行显示分类名，选中行高亮，点击行通知监听器
 */
public class LevelListViewAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<MenuListEntity> data;
    /**
     * -1 means no row is selected, since no position equals it.
     */
    private int selectedPosition = -1;
    private OnItemClickListener onItemClickListener;

    public LevelListViewAdapter(Context context, ArrayList<MenuListEntity> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * 换成 list 的数据并选中 position，不刷新列表
     */
    public void setSelectedPositionNoNotify(int position, ArrayList<MenuListEntity> list) {
        // Nothing is redrawn here; the caller must call notifyDataSetChanged or the old rows stay
        // on screen.
        this.selectedPosition = position;
        this.data = list;
    }

    public ArrayList<MenuListEntity> getData() {
        return data;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getCount() {
        // A null list shows an empty column instead of throwing.
        return data != null ? data.size() : 0;
    }

    @Override
    public MenuListEntity getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, so only a newly made TextView needs its padding set.
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(context);
            textView.setPadding(24, 32, 24, 32);
        }
        textView.setText(data.get(position).getName());
        boolean selected = position == selectedPosition;
        textView.setTextColor(selected ? Color.parseColor("#FF6A00") : Color.parseColor("#333333"));
        textView.setBackgroundColor(selected ? Color.WHITE : Color.parseColor("#F5F5F5"));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is captured when the row is bound; the listener is set again on
                // each bind, so a recycled view reports its current position.
                selectedPosition = position;
                notifyDataSetChanged();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(view, position);
                }
            }
        });
        return textView;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}

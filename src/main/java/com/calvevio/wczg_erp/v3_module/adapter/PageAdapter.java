/*
 * Draws page cells whose count comes from the index passed to the constructor, not from the list.
 * The cell at pIndex gets the selected shape, and the others get the normal shape. setSelection
 * only records that position for the next binding.
 */
package com.calvevio.wczg_erp.v3_module.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.my_module.base.MyBaseAdapter;

import java.util.List;

public class PageAdapter extends MyBaseAdapter<String> {

    /**
     * Number of cells shown; the default 1 is replaced by the constructor's index.
     */
    private int currentIndex = 1;

    private int pIndex = -1;

    private Context context;

    public PageAdapter(Context context, List<String> list,int index) {
        super(context, list);
        this.context=context;
        currentIndex=index;
    }

    @Override
    public int getCount() {
        // The row count is currentIndex, not the list size: an index of 5 gives 5 cells whatever
        // the list holds.
        return currentIndex;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        SortAdapterViewHolder myHolder;
        if (convertView == null) {
            myHolder = new SortAdapterViewHolder();
            convertView = View.inflate(context, R.layout.item_list_page, null);
            myHolder.content = (TextView) convertView.findViewById(R.id.tv_page);
            convertView.setTag(myHolder);
        } else {
            myHolder = (SortAdapterViewHolder) convertView.getTag();
        }

        // Both shapes are set explicitly, so a reused cell does not keep an earlier selection.
        if (pIndex == position) {
            myHolder.content.setBackground(context.getResources().getDrawable(R.drawable.shape_selected));
        } else {
            myHolder.content.setBackground(context.getResources().getDrawable(R.drawable.shape_noraml));
        }

        return convertView;
    }

    public void setSelection(int position) {
        // pIndex starts at -1, so no cell is highlighted until this is called.
        pIndex = position;
    }

    class SortAdapterViewHolder {
        TextView content;
    }

}

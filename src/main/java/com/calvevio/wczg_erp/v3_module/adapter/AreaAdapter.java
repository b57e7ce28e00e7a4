/*
 * Renders a list of strings with at most one highlighted row. The row at currentIndex gets the
 * selected drawable and orange text; every other row gets the unselected drawable and black text.
 * setSelection only records the index, and rows pick it up the next time getView binds them.
 */
package com.calvevio.wczg_erp.v3_module.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.my_module.base.MyBaseAdapter;

import java.util.List;

public class AreaAdapter extends MyBaseAdapter<String> {

    /**
     * -1 matches no position, so no row is highlighted until setSelection is called.
     */
    private int currentIndex = -1;

    public AreaAdapter(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        SortAdapterViewHolder myHolder;
        // Inflates the row once and caches its TextView in the tag; recycled rows reuse that
        // holder.
        if (convertView == null) {
            myHolder = new SortAdapterViewHolder();
            convertView = View.inflate(context, R.layout.service_fenlei_item, null);
            myHolder.content = (TextView) convertView.findViewById(R.id.tv_context);
            convertView.setTag(myHolder);
        } else {
            myHolder = (SortAdapterViewHolder) convertView.getTag();
        }

        // Both branches set the background and the text color, so a recycled row never keeps the
        // highlight of the position it showed before.
        if (currentIndex == position) {
            convertView.setBackground(context.getResources().getDrawable(R.drawable.fenlei_select));
            myHolder.content.setTextColor(Color.parseColor("#ffffbb33"));
        } else {
            convertView.setBackground(context.getResources().getDrawable(R.drawable.fenlei_unselect));
            myHolder.content.setTextColor(Color.BLACK);
        }

        myHolder.content.setText(list.get(position));

        return convertView;
    }

    public void setSelection(int position) {
        currentIndex = position;
    }

    class SortAdapterViewHolder {
        TextView content;
    }

}

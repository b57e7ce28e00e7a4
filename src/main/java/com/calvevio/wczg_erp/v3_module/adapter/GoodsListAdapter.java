/*
 * Lists category names from ShopListMenu.DataBean items with one highlighted row. The row at
 * currentIndex gets a white background and #ec6600 text; the others get the bg_gray_dan background
 * and #656565 text. setSelection stores the index that the next binding uses.
 */
package com.calvevio.wczg_erp.v3_module.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.my_module.base.MyBaseAdapter;
import com.calvevio.wczg_erp.v3_module.bean.ShopListMenu;

import java.util.List;

public class GoodsListAdapter extends MyBaseAdapter<ShopListMenu.DataBean> {

    /**
     * -1 means no category is highlighted.
     */
    private int currentIndex = -1;

    public GoodsListAdapter(Context context, List<ShopListMenu.DataBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        SortAdapterViewHolder myHolder;
        // Rows are inflated once, and their TextView is cached in the tag for reuse.
        if (convertView == null) {
            myHolder = new SortAdapterViewHolder();
            convertView = View.inflate(context, R.layout.item_goods_text, null);
            myHolder.content = (TextView) convertView.findViewById(R.id.tv_context);
            convertView.setTag(myHolder);
        } else {
            myHolder = (SortAdapterViewHolder) convertView.getTag();
        }

        // Each branch sets both the background and the text color, so recycled rows never carry a
        // stale highlight.
        if (currentIndex == position) {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
            myHolder.content.setTextColor(Color.parseColor("#ec6600"));
        } else {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.bg_gray_dan));
            myHolder.content.setTextColor(Color.parseColor("#656565"));
        }
        myHolder.content.setText(list.get(position).getCategoryName());

        return convertView;
    }

    public void setSelection(int position) {
        currentIndex = position;
    }

    class SortAdapterViewHolder {
        TextView content;
    }

}

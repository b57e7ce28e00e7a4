/*
 * Fills each row of a goods list with one ordered item: its price, its quantity prefixed with "X",
 * and its photo. Rows are reused through a ViewHolder kept in the row's tag. The data list and
 * context come from the MyBaseAdapter superclass.
 */
package com.calvevio.wczg_erp.my_module.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvevio.wczg_erp.App;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.my_module.base.MyBaseAdapter;
import com.calvevio.wczg_erp.my_module.callback_data.MyOrderListCallback2;
import com.calvevio.wczg_erp.my_module.netconnect.URLConst;

import java.util.List;

public class OrderOrMoreGoodsAdapter extends MyBaseAdapter<MyOrderListCallback2.DataBean.PageBean.ListBean.GoodsBean> {
    public OrderOrMoreGoodsAdapter(Context context, List<MyOrderListCallback2.DataBean.PageBean.ListBean.GoodsBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A null convertView means there is no recycled row, so a new row is inflated and the
        // fresh holder is attached as its tag; otherwise the holder stored earlier is read back
        // from that tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.order_goods_item, null);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // These lookups run on every call, recycled rows included, so the holder only groups the
        // fields and saves no findViewById work.
        holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.itemLayout);
        holder.orderImage = (ImageView) convertView.findViewById(R.id.orderImage);
        holder.order_price = (TextView) convertView.findViewById(R.id.order_price);
        holder.goodsSum = (TextView) convertView.findViewById(R.id.goodsSum);

        // Concatenating with "" always yields a String, so the price goes to
        // setText(CharSequence); a bare int would be read as a string resource id.
        holder.order_price.setText("" + list.get(position).getTrueprice());
        // A goodsnum of 3 shows as "X3".
        holder.goodsSum.setText("X" + list.get(position).getGoodsnum());


        // The full URL is the URLConst image base followed by the item's photo path, loaded
        // asynchronously with the shared display options held by App.
        ImageLoader.getInstance().displayImage(URLConst.getInstance().IMGURL + list.get(position).getGoodsPhoto(), holder.orderImage, App.getInstance().options);
        return convertView;
    }

    class ViewHolder {
        LinearLayout itemLayout;
        ImageView orderImage;
        TextView order_price, goodsSum;
    }
}

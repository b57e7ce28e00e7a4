/*
 * Binds a list of order-confirmation items to rows in a list view. Each row shows a Glide-loaded
 * image, the shop name, the item name, the spec and the price. Row views are reused through a
 * ViewHolder stored in each view's tag.
 */
package com.calvevio.wczg_erp.library.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.result.QueRenDingDanList;
import com.calvevio.wczg_erp.util.Constant;

import java.util.ArrayList;

public class ShoppingQueRenAdapter extends BaseAdapter {

    Context context;
    /**
     * Starts empty, so getCount returns 0 until a list is supplied.
     */
    ArrayList<QueRenDingDanList> cartItemList = new ArrayList<>();



    public ShoppingQueRenAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the list reference without refreshing the view. The caller must call
     * notifyDataSetChanged for the rows to update.
     */
    public void setCartItemList(ArrayList<QueRenDingDanList> cartItemList) {
        this.cartItemList = cartItemList;
    }

    public ArrayList<QueRenDingDanList> getCartItemList() {
        return cartItemList;
    }

    @Override
    public int getCount() {
        // A null list yields 0 rows here, but getItem and getView index the list directly.
        return cartItemList != null ? cartItemList.size() : 0;
    }

    @Override
    public QueRenDingDanList getItem(int i) {
        return cartItemList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflating happens only when no recycled row is passed in. The child views are then
            // looked up once and cached in the holder via setTag.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shopping_que_ren, null);
            viewHolder = new ViewHolder();
            viewHolder.img = (ImageView) convertView.findViewById(R.id.img_shopping_cart);
            viewHolder.tv_shop_name = (TextView) convertView.findViewById(R.id.tv_shopping_name);
            viewHolder.tv_description = (TextView) convertView.findViewById(R.id.tv_shopping_cart_title);
            viewHolder.tv_guige = (TextView) convertView.findViewById(R.id.tv_shopping_cart_guige);
            viewHolder.tv_price = (TextView) convertView.findViewById(R.id.tv_shopping_cart_price);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The stored image URL is passed through Constant.getImgPath before Glide loads it into
        // the reused ImageView.
        Glide.with(context).load(Constant.getImgPath(cartItemList.get(position).getImageurl())).into(viewHolder.img);
        viewHolder.tv_shop_name.setText(cartItemList.get(position).getShopname());
        viewHolder.tv_description.setText(cartItemList.get(position).getName());
        viewHolder.tv_guige.setText(cartItemList.get(position).getGuige());
        // The price is wrapped in a currency sign and a unit suffix, so a price of 12.5 is shown
        // as "¥12.5元".
        viewHolder.tv_price.setText("¥" + cartItemList.get(position).getPrice() + "元");

        return convertView;
    }


    class ViewHolder {
        ImageView img;
        TextView tv_description;
        TextView tv_price;
        TextView tv_guige;
          TextView tv_shop_name;

    }

}

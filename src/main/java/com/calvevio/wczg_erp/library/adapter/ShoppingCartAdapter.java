/*
 * Binds one shop's cart lines to rows of new_shopping_cart_child_item: checkbox, photo, name,
 * spec, unit price and count. The adapter changes no data itself; ticking a box or tapping plus or
 * minus only reports the row position to the matching listener, and the caller updates mChecked,
 * the counts and the list, then redraws. Check state lives in mChecked keyed by row position,
 * apart from the items.
 */
package com.calvevio.wczg_erp.library.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.result.GouWuCheListResult;
import com.calvevio.wczg_erp.util.Constant;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车列表：每行一件商品，勾选框、图片、名称、规格、单价和数量加减
 */
public class ShoppingCartAdapter extends BaseAdapter {

    Context context;
    /**
     * Starts as an empty list so getCount works before any list is set; setCartItemList then puts
     * the caller's own list object in its place.
     */
    List<GouWuCheListResult.DataBean.ListBean.ServiceShopBeanX.GoodsCartsListBean> cartItemList = new ArrayList<>();
    //选中状态
    SparseBooleanArray mChecked = new SparseBooleanArray();
    onAscNumListener mOnAscNumListener;
    onDescNumListener mOnDescNumListener;
    onSelectItemListener mOnSelectItemListener;

    public ShoppingCartAdapter(Context context) {
        this.context = context;
    }

    public void setCartItemList(List<GouWuCheListResult.DataBean.ListBean.ServiceShopBeanX.GoodsCartsListBean> cartItemList) {
        // Swaps the list without notifyDataSetChanged; the caller must redraw afterward.
        this.cartItemList = cartItemList;
    }

    /**
     * Hands out the live map, so callers write check states into it by position; a position never
     * stored reads as unchecked, since SparseBooleanArray.get defaults to false. Keys are row
     * positions, so after lines are removed or reordered the caller must rebuild the map to keep
     * each state with its item.
     */
    public SparseBooleanArray getmChecked() {
        return mChecked;
    }

    public void setOnAscNumListener(onAscNumListener onAscNumListener) {
        mOnAscNumListener = onAscNumListener;
    }

    public void setOnDescNumListener(onDescNumListener onDescNumListener) {
        mOnDescNumListener = onDescNumListener;
    }

    public void setmOnSelectItemListener(onSelectItemListener onSelectItemListener) {
        mOnSelectItemListener = onSelectItemListener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return cartItemList != null ? cartItemList.size() : 0;
    }

    @Override
    public GouWuCheListResult.DataBean.ListBean.ServiceShopBeanX.GoodsCartsListBean getItem(int i) {
        return cartItemList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.new_shopping_cart_child_item, parent, false);
        }
        GouWuCheListResult.DataBean.ListBean.ServiceShopBeanX.GoodsCartsListBean item = cartItemList.get(position);
        CheckBox check = (CheckBox) convertView.findViewById(R.id.goodsCheck);
        // The old listener is removed before setChecked, so restoring a recycled row's state does
        // not fire a callback with the previous row's position.
        check.setOnCheckedChangeListener(null);
        check.setChecked(mChecked.get(position));
        check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mOnSelectItemListener != null) {
                    mOnSelectItemListener.onSelectItemListener(position, isChecked);
                }
            }
        });
        // Rows without goods data keep whatever image the recycled view last showed; otherwise the
        // photo value goes through Constant.getImgPath before Glide loads it.
        if (item.getServiceShopGoods() != null) {
            Glide.with(context).load(Constant.getImgPath(item.getServiceShopGoods().getPhoto())).into((ImageView) convertView.findViewById(R.id.img_shopping_cart));
        }
        ((TextView) convertView.findViewById(R.id.tv_shopping_cart_title)).setText(item.getGoodsname());
        // Without property data, spec and price keep the recycled row's former text; the price
        // reads as ¥ followed by goodsprice as given, such as ¥12.5.
        if (item.getServiceGoodsProperties() != null) {
            ((TextView) convertView.findViewById(R.id.tv_shopping_cart_guige)).setText(item.getServiceGoodsProperties().getZkey());
            ((TextView) convertView.findViewById(R.id.tv_shopping_cart_price)).setText("¥" + item.getServiceGoodsProperties().getGoodsprice());
        }
        ((TextView) convertView.findViewById(R.id.tv_num)).setText(String.valueOf(item.getGoodsnum()));
        // Plus and minus only pass the position on; the count shown changes once the caller
        // updates goodsnum and redraws.
        convertView.findViewById(R.id.tv_jia).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnAscNumListener != null) {
                    mOnAscNumListener.onAscNumListener(position);
                }
            }
        });
        convertView.findViewById(R.id.tv_jian).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnDescNumListener != null) {
                    mOnDescNumListener.onDescNumListener(position);
                }
            }
        });
        return convertView;
    }

    //数量加一
    public interface onAscNumListener {
        void onAscNumListener(int position);
    }

    //数量减一
    public interface onDescNumListener {
        void onDescNumListener(int position);
    }

    //选择状态
    public interface onSelectItemListener {
        void onSelectItemListener(int position, boolean isChecked);
    }
}

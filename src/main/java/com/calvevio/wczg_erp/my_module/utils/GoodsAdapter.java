/*
 * A generic adapter on CommAdapter for a given item layout. It keeps a
 * ShopAdapter.ShopItemSelectedListener set through setShopItemSelectedListener and declares
 * per-position callback interfaces: onAscNumListener, onDescNumListener, and
 * onGoodsItemSelectListener, which also passes a boolean.
 */
package com.calvevio.wczg_erp.my_module.utils;

import android.content.Context;

import com.calvevio.wczg_erp.my_module.base.CommAdapter;

import java.util.List;

public class GoodsAdapter<T> extends CommAdapter<T> {
    private ShopAdapter.ShopItemSelectedListener shopItemSelectedListener;
    public GoodsAdapter(Context mContext, List<T> mDatas, int itemLayoutId) {
        super(mContext, mDatas, itemLayoutId);
    }
    @Override
    public void convert(ViewHolder helper, T item, final int position) {

    }

    public void setShopItemSelectedListener(ShopAdapter.ShopItemSelectedListener shopItemSelectedListener) {
        this.shopItemSelectedListener=shopItemSelectedListener;
    }

    public interface onAscNumListener {
        void onAscNumListener(int position);
    }

    public interface onDescNumListener {
        void onDescNumListener(int position);
    }

    //点击复选框时的接口
    public interface onGoodsItemSelectListener {
        void onGoodsItemSelect(int position, boolean b);
    }
}

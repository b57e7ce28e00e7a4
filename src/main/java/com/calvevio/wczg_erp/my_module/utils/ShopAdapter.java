package com.calvevio.wczg_erp.my_module.utils;

import android.content.Context;

import com.calvevio.wczg_erp.my_module.base.CommAdapter;

import java.util.List;

/**
 * Shop-level adapter that holds a GoodsAdapter reference and a goods selection listener.
 */
public class ShopAdapter<T> extends CommAdapter<T> {
    private GoodsAdapter adpater;

    public ShopAdapter(Context mContext, List<T> mDatas, int itemLayoutId) {
        super(mContext, mDatas, itemLayoutId);
    }

    @Override
    public void convert(ViewHolder helper, T item, int position) {

    }

    public void setGoodsAdaptre(GoodsAdapter refreshDataAdapter) {
        this.adpater = refreshDataAdapter;
    }

    public void setmOnAscNumListener(GoodsAdapter.onAscNumListener onAscNumListener) {

    }

    public void setGoodsItemSelectListener(GoodsAdapter.onGoodsItemSelectListener goodsItemSelectListener) {
        this.goodsItemSelectListener = goodsItemSelectListener;
    }

    private GoodsAdapter.onGoodsItemSelectListener goodsItemSelectListener;

    /**
     * Reports a shop row's position and its new selected state.
     */
    public interface ShopItemSelectedListener {
        void onShopItemSelected(int position, boolean isSelected);
    }
}

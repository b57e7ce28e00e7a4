package com.calvevio.wczg_erp.my_module.utils;

import android.content.Context;
import android.util.SparseBooleanArray;

import com.calvevio.wczg_erp.library.adapter.ShoppingCartAdapter;
import com.calvevio.wczg_erp.my_module.base.CommAdapter;

import java.util.List;

/**
 * Base for cart lists. It keeps parent and child checked states as position-to-boolean maps, plus
 * the quantity and selection callbacks; subclasses bind the rows.
 */
public abstract class MyShoppingCartAdapter<T> extends CommAdapter<T> {
    //父选择状态集合
    SparseBooleanArray parentChecked = new SparseBooleanArray();
    //子选择状态集合
    SparseBooleanArray childChecked = new SparseBooleanArray();

    public MyShoppingCartAdapter(Context mContext, List mDatas, int itemLayoutId) {
        super(mContext, mDatas, itemLayoutId);
    }

    public ShoppingCartAdapter.onAscNumListener getmOnAscNumListener() {
        return mOnAscNumListener;
    }

    /**
     * This and setOnAscNumListener write the same field, so whichever is called last wins. The
     * same applies to the two descending-quantity setters.
     */
    public void setmOnAscNumListener(ShoppingCartAdapter.onAscNumListener mOnAscNumListener) {
        this.mOnAscNumListener = mOnAscNumListener;
    }

    public ShoppingCartAdapter.onDescNumListener getmOnDescNumListener() {
        return mOnDescNumListener;
    }

    public void setmOnDescNumListener(ShoppingCartAdapter.onDescNumListener mOnDescNumListener) {
        this.mOnDescNumListener = mOnDescNumListener;
    }

    public ShoppingCartAdapter.onSelectItemListener getmOnSelectItemListener() {
        return mOnSelectItemListener;
    }

    public void setmOnSelectItemListener(ShoppingCartAdapter.onSelectItemListener mOnSelectItemListener) {
        this.mOnSelectItemListener = mOnSelectItemListener;
    }

    public void setOnAscNumListener(ShoppingCartAdapter.onAscNumListener onAscNumListener) {
        mOnAscNumListener = onAscNumListener;
    }

    public void setOnDescNumListener(ShoppingCartAdapter.onDescNumListener onDescNumListener) {
        mOnDescNumListener = onDescNumListener;
    }

    public SparseBooleanArray getParentChecked() {
        return parentChecked;
    }

    /**
     * This replaces the map object itself, so a map taken earlier from getParentChecked no longer
     * tracks the adapter. The same holds for setChildChecked.
     */
    public void setParentChecked(SparseBooleanArray mChecked) {
        this.parentChecked = mChecked;
    }

    public SparseBooleanArray getChildChecked() {
        return childChecked;
    }

    public void setChildChecked(SparseBooleanArray childChecked) {
        this.childChecked = childChecked;
    }

    /**
     * This swaps the data list but does not refresh any rows; the caller must notify the adapter
     * afterwards.
     */
    public void setParentItemList(List<T> parentItemList) {
        this.list = parentItemList;
    }

    //数量加一
    ShoppingCartAdapter.onAscNumListener mOnAscNumListener;

    //暴露接口，回调数量加一方法
    public interface onAscNumListener {
        void onAscNumListener(int position);
    }

    //数量减一
    ShoppingCartAdapter.onDescNumListener mOnDescNumListener;

    public interface onDescNumListener {
        void onDescNumListener(int position);
    }

    //监听选择状态
    ShoppingCartAdapter.onSelectItemListener mOnSelectItemListener;

    public interface onSelectItemListener {
        void onSelectItemListener(int position, boolean isChecked);
    }
}

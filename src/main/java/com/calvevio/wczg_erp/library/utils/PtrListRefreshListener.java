/*
 * Callbacks for PtrListLayoutHelper: onSuccess maps a parsed response A to rows B (null or empty
 * means none), and convertView fills one row.
 */
package com.calvevio.wczg_erp.library.utils;

import com.calvevio.wczg_erp.library.adapter.ViewHolder;

import java.util.List;

/**
 * 封装PtrListLayoutHelper的刷新event
 */
public abstract class PtrListRefreshListener<A, B> {
    /**
     * json转化为自己的组后的数据对象
     */
    public abstract List<B> onSuccess(A u);

    public abstract void convertView(int i, ViewHolder viewHolder, B item);

    /**
     * 手动下拉刷新时处理
     */
    public void onRefresh() {

    }
}

/*
 * Feeds one page of a paged icon menu. The full item list is passed in, and mIndex with mPageSize
 * selects the slice shown, so instances built with different mIndex values over one list show
 * different pages. Each cell shows the item's name, and Glide loads its icon from the path that
 * Constant.getV3ImgPath returns for getIconRes.
 */
package com.calvevio.wczg_erp.v3_module.adapter;

import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.util.CircleImageView;
import com.calvevio.wczg_erp.util.Constant;
import com.calvevio.wczg_erp.v3_module.bean.HeaderViewBean;

import java.util.List;

public class MenuGridViewAdapter extends BaseAdapter
{

    /**
     * Whole item list across all pages; positions in this adapter are offsets inside page mIndex.
     */
    private List<HeaderViewBean> mDatas;

    private LayoutInflater mLayoutInflater;

    private int mIndex;

    private int mPageSize;

    private Context context;

    public MenuGridViewAdapter(Context context, List<HeaderViewBean> mDatas, int mIndex,int pageSize)
    {
        this.mDatas = mDatas;
        mLayoutInflater = LayoutInflater.from(context);
        this.mIndex = mIndex;
        this.context=context;
        this.mPageSize=pageSize;
    }

    @Override
    public int getCount()
    {
        // A full page unless this is the last one, which gets the remainder. Example: 10 items
        // with page size 8 give 8 for page 0 (10 > 8) and 10 - 8 = 2 for page 1.
        return mDatas.size() > (mIndex + 1) * mPageSize ? mPageSize : (mDatas.size() - mIndex * mPageSize);
    }

    @Override
    public Object getItem(int position)
    {
        // Maps the page-local position to a list index: position 1 on page 1 with page size 8 is
        // item 9.
        return mDatas.get(position + mIndex * mPageSize);
    }

    @Override
    public long getItemId(int position)
    {
        // The id is the same global list index.
        return mIndex * mPageSize + position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_gridview_header,
                    parent, false);
            holder = new ViewHolder();

            holder.tv = (TextView) convertView.findViewById(R.id.textView);
            holder.iv = (CircleImageView) convertView.findViewById(R.id.imageView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Global index of this cell, used for both its name and its icon.
        int pos=position + mIndex * mPageSize;
        holder.tv.setText(mDatas.get(pos).getName());

        Glide.with(context).load(Constant.getV3ImgPath(mDatas.get(pos).getIconRes())).into(holder.iv);

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        int  width= display.getWidth();
        AbsListView.LayoutParams param = new AbsListView.LayoutParams(width/mPageSize,
                width/mPageSize+20);
        return convertView;
    }

    class ViewHolder
    {
        public CircleImageView iv;
        public TextView tv;

    }

}

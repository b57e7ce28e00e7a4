/*
 * Feeds a RecyclerView with product cards built from TestZx items: image, title, price and a
 * struck-through old price. It can append one footer view after the data. A tap on a card reaches
 * the adapter's own onClick, which reads the position stored in the card's tag during binding and
 * passes it to the registered OnItemClickListener. getItemCount, getItemViewType and
 * onCreateViewHolder all branch on whether mFooterView is set, so the footer always takes the last
 * position.
 */
package com.calvevio.wczg_erp.my_module.adpater;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.my_module.callback_data.TestZx;
import com.calvevio.wczg_erp.util.Constant;

import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> implements View.OnClickListener {


    /**
     * Stays null until setOnItemClickListener is called; taps are dropped while it is null.
     */
    private OnItemClickListener mOnItemClickListener = null;
    Context context;
    private List<TestZx> mDatas;
    private LayoutInflater mInflater;
    /**
     * Each GalleryAdapter instance holds its own footer.
     */
    private View mFooterView;   //底部视图单独处理
    public static final int TYPE_HEADER = 0;  //说明是顶部视图
    public static final int TYPE_FOOTER = 1;  //说明是底部视图
    public static final int TYPE_NORMAL = 2;  //说明是正常Item

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // The tag is the Integer stored by onBindViewHolder, so the reported index is the one
            // from the card's latest bind.
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }


    public GalleryAdapter(Context context, List<TestZx> datats) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        mDatas = datats;
    }


    @Override
    public int getItemCount() {
        // With no footer this is mDatas.size(); with one, the first inner branch gives
        // mDatas.size() + 1, so 5 items plus a footer report 6.
        return mFooterView == null ? mDatas.size() : (mFooterView != null ? mDatas.size() + 1 : mFooterView == null ? mDatas.size() + 1 : mDatas.size() + 2);
    }

    public View getFooterView() {
        return mFooterView;
    }

    public void setFooterView(View footerView) {
        mFooterView = footerView;
        // Runs after the assignment, so the count already includes the footer; with 5 items the
        // insert is announced at index 5.
        notifyItemInserted(getItemCount() - 1);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        ViewHolder viewHolder;

        // The stored footer view is wrapped as it is rather than inflated, so one view instance
        // backs the footer holder.
        if (mFooterView != null && viewType == TYPE_FOOTER) {
            viewHolder = new ViewHolder(mFooterView);
            return viewHolder;
        }
        View view = mInflater.inflate(R.layout.item_index_zx, viewGroup, false);
        viewHolder = new ViewHolder(view);
        viewHolder.mImg = (ImageView) view.findViewById(R.id.img_zx);
        viewHolder.tv_zx_name = (TextView) view.findViewById(R.id.tv_zx_name);
        viewHolder.tv_zx_price = (TextView) view.findViewById(R.id.tv_zx_price);
        viewHolder.tv_zx_price_old = (TextView) view.findViewById(R.id.tv_zx_price_old);
        // The adapter itself listens on every card, which is what routes taps through onClick
        // above.
        view.setOnClickListener(this);
        return viewHolder;


    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {

        //如果是顶部或底部局不需要特殊处理
        if (getItemViewType(position) == TYPE_FOOTER) {
            return;
        } else if (getItemViewType(position) == TYPE_HEADER) {
            //头
            return;
        }
        if (viewHolder instanceof ViewHolder) {
            // Constant.getV3ImgPath turns the item's img value into the address Glide loads into
            // the card image.
            Glide.with(context)
                    .load(Constant.getV3ImgPath(mDatas.get(position).getImg()))
                    .centerCrop()
                    .fitCenter()
                    .into(viewHolder.mImg);
            viewHolder.tv_zx_name.setText(mDatas.get(position).getTitle());
            viewHolder.tv_zx_price.setText(mDatas.get(position).getPrice());
            viewHolder.tv_zx_price_old.setText(mDatas.get(position).getPrice_old());
            // setFlags replaces the paint's whole flag set with strike-through plus anti-aliasing,
            // and it is redone on each bind because holders are recycled.
            viewHolder.tv_zx_price_old.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //中间加横线
            // 设置item tag标记
            viewHolder.itemView.setTag(position);
        }

    }


    //当item类型为底部或顶部时进行对应的方法操作
    @Override
    public int getItemViewType(int position) {
        // 最后一个item设置为footerView
        if (mFooterView != null && position == getItemCount() - 1) {
            // The last position is reported as footer type only when a footer view is set.
            return TYPE_FOOTER;
        } else {
            // Every position except a footer is a normal card, including position 0.
            return TYPE_NORMAL;
        }
    }

    /**
     * Footer holders leave the four view fields null; only holders made for normal cards fill
     * them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;
        TextView tv_zx_name;
        TextView tv_zx_price;
        TextView tv_zx_price_old;

        public ViewHolder(View arg0) {
            super(arg0);
        }
    }

}

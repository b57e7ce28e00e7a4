/*
 * Shows TestSj items in a RecyclerView as images loaded with Glide, with an optional footer view
 * appended as the last item. setSjFooterView sets the footer from outside, and getItemCount and
 * getItemViewType both change depending on whether it is set. For the footer type,
 * onCreateViewHolder uses that footer view as the holder's view. Item clicks go through the
 * adapter, which reads the position stored in the clicked view's tag during binding and passes it
 * to the registered OnItemClickListener.
 */
package com.calvevio.wczg_erp.my_module.adpater;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.my_module.callback_data.TestSj;
import com.calvevio.wczg_erp.util.CircleImageView;
import com.calvevio.wczg_erp.util.Constant;

import java.util.List;

public class TestGalleryAdapter extends RecyclerView.Adapter<TestGalleryAdapter.ViewHolder> implements
        View.OnClickListener {

    /**
     * Stays null until setOnItemClickListener is called, and clicks are ignored while it is null.
     */
    private OnItemClickListener mOnItemClickListener = null;
    //创建View常量，内部定义
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_FOOTER = 1;
    public static final int TYPE_NORMAL = 2;

    private LayoutInflater mInflater;
    /**
     * The caller's list is held by reference, so getItemCount and binding see its current
     * contents.
     */
    private List<TestSj> mDatas;
    /**
     * Each adapter instance holds its own footer.
     */
    private View mFooterView;
    Context context;

    public TestGalleryAdapter(Context context, List<TestSj> datats) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        mDatas = datats;
    }

    @Override
    public void onClick(View v) {
        // The tag is the Integer position set in onBindViewHolder, and the int cast unboxes it.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取position
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public int getItemCount() {
        // Without a footer the count equals the data size. With one, a single extra slot is added,
        // so 5 items plus a footer give 6.
        if (mFooterView == null) {
            return mDatas.size();
        } else if (mFooterView != null) {
            return mDatas.size() + 1;
        } else if (mFooterView == null) {
            return mDatas.size() + 1;
        }
        return mDatas.size() + 2;
    }

    public View getSjFooterView() {
        return mFooterView;
    }

    public void setSjFooterView(View footerView) {
        mFooterView = footerView;
        // The footer is already assigned here, so getItemCount() - 1 is its slot. With 5 items the
        // insertion is reported at position 5.
        notifyItemInserted(getItemCount() - 1);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        ViewHolder viewHolder;
        // The second argument is the view type from getItemViewType. A normal row inflates
        // item_index_sj against the parent without attaching it, so it gets RecyclerView layout
        // params.
        if (mFooterView != null && i == TYPE_FOOTER) {
            viewHolder = new ViewHolder(mFooterView);
        } else {
            View v = mInflater.inflate(R.layout.item_index_sj, viewGroup, false);
            viewHolder = new ViewHolder(v);
            viewHolder.img_sj = (ImageView) v.findViewById(R.id.img_sj);

            // Every normal row shares the adapter as its click listener, and which row was tapped
            // comes from the tag set at bind time.
            v.setOnClickListener(this);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {

        // Only normal rows take data. Because the footer sits after all data items, position i
        // indexes mDatas directly.
        if (getItemViewType(i) == TYPE_NORMAL) {
            if (viewHolder instanceof ViewHolder) {
                // The image path is built by Constant.getV3ImgPath from the item's img value.
                com.bumptech.glide.Glide.with(context)
                        .load(Constant.getV3ImgPath(mDatas.get(i).getImg())).centerCrop().fitCenter()
                        .into(viewHolder.img_sj);
                // Storing the bind position in the tag is what lets onClick report the tapped
                // position.
                viewHolder.itemView.setTag(i);
            }
            return;
        } else if (getItemViewType(i) == TYPE_HEADER) {
            return;
        }

    }

    @Override
    public int getItemViewType(int position) {
        // the last position holds the footer view when one is set
        if (mFooterView != null && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }

        // Every position other than the footer slot is a normal item, and TYPE_HEADER is not
        // returned here.
        return TYPE_NORMAL;
    }

    /**
     * Of its fields, only img_sj is assigned in this adapter, in onCreateViewHolder for normal
     * rows.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView cimg_head;
        TextView tv_name;
        TextView tv_sj_m;
        ImageView img_sj;

        public ViewHolder(View arg0) {
            super(arg0);


        }

    }
}

/*
 * Binds one row per question entry: title, reply count, creation date and a fixed answer icon.
 * Inflated rows are reused through a ViewHolder kept in the view's tag, and setList swaps the
 * backing list and redraws.
 */
package com.calvevio.wczg_erp.my_module.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.my_module.base.MyBaseAdapter;
import com.calvevio.wczg_erp.my_module.callback_data.MyQustionCallBack;

import java.util.List;

public class AnswerAdapter extends MyBaseAdapter<MyQustionCallBack.DataBean.PageBean.ListBean> {

    public AnswerAdapter(Context context, List<MyQustionCallBack.DataBean.PageBean.ListBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Each row comes from question_item with no parent, and its holder is stored as the
            // view's tag for reuse.
            convertView = LayoutInflater.from(context).inflate(R.layout.question_item, null);
            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();

        }

        MyQustionCallBack.DataBean.PageBean.ListBean bean = list.get(position);

        holder.title = (TextView) convertView.findViewById(R.id.title);
        holder.answerContent = (TextView) convertView.findViewById(R.id.answerContent);
        holder.questionItemLayout = (FrameLayout) convertView.findViewById(R.id.questionItemLayout);
        holder.newState = (TextView) convertView.findViewById(R.id.newState);
        holder.date = (TextView) convertView.findViewById(R.id.date);
        holder.themeIcon = (ImageView) convertView.findViewById(R.id.themeIcon);

        holder.title.setText(bean.getTitle());
        // The count is followed by 人回答 ("people answered"), so a count of 3 reads "3人回答".
        holder.answerContent.setText(bean.getReplyCounts()+"人回答");
        holder.date.setText(bean.getCreateDate());
        // The question id rides on the item layout's tag, where it can be read back with getTag().
        holder.questionItemLayout.setTag(bean.getId());
        // Every row gets the same answer drawable, set as the background rather than the image
        // source.
        holder.themeIcon.setBackground(context.getResources().getDrawable(R.drawable.answer_icon));

        return convertView;
    }

    @Override
    public void setList(List<MyQustionCallBack.DataBean.PageBean.ListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Holds the row's views; getView resolves them again with findViewById on each bind.
     */
    class ViewHolder {
        FrameLayout questionItemLayout;
        TextView title, answerContent, newState, date;
        ImageView themeIcon;
    }
}

/*
 * Lists questions, each row showing the title, the reply count followed by "人回答", and the creation
 * date, and opens a detail screen when a row is tapped. The adapter itself is the click listener
 * for every row. getView stores the question's id in the row layout's tag, and onClick reads it
 * back to start QuestionAndAnswerDetialActivity_ with that id as the "id" extra. setList swaps the
 * whole data list and redraws.
 */
package com.calvevio.wczg_erp.my_module.adpater;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.activity.QuestionAndAnswerDetialActivity_;
import com.calvevio.wczg_erp.my_module.base.MyBaseAdapter;
import com.calvevio.wczg_erp.my_module.callback_data.MyQustionCallBack;

import java.util.List;

public class QuestionAdapter extends MyBaseAdapter<MyQustionCallBack.DataBean.PageBean.ListBean> implements View.OnClickListener {

    public QuestionAdapter(Context context, List<MyQustionCallBack.DataBean.PageBean.ListBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.question_item, null);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // The bean is fetched once and reused for every field of this row.
        MyQustionCallBack.DataBean.PageBean.ListBean listBean = list.get(position);
        holder.title = (TextView) convertView.findViewById(R.id.title);
        holder.answerContent = (TextView) convertView.findViewById(R.id.answerContent);
        holder.newState = (TextView) convertView.findViewById(R.id.newState);
        holder.date = (TextView) convertView.findViewById(R.id.date);
        holder.themeIcon = (ImageView) convertView.findViewById(R.id.themeIcon);
        holder.questionItemLayout = (FrameLayout) convertView.findViewById(R.id.questionItemLayout);

        holder.title.setText(listBean.getTitle());
        // A reply count of 5 is shown as "5人回答".
        holder.answerContent.setText(listBean.getReplyCounts()+"人回答");
        holder.date.setText(listBean.getCreateDate());


        // onClick reads this tag back with a String cast, so the tag is the only link between the
        // tapped view and its question.
        holder.questionItemLayout.setTag(listBean.getId());
        // One listener instance serves all rows, and it tells them apart only by the tag set just
        // above.
        holder.questionItemLayout.setOnClickListener(this);
        return convertView;
    }

    class ViewHolder{
        TextView title,answerContent,newState,date;
        ImageView themeIcon;
        FrameLayout questionItemLayout;
    }

    @Override
    public void setList(List<MyQustionCallBack.DataBean.PageBean.ListBean> list){
        // The caller's list reference is kept as is rather than copied, and notifyDataSetChanged
        // makes the list rebind its visible rows from it.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        String id = (String) v.getTag();
        // The activity is started from the context given to the constructor, with the question id
        // under the key "id".
        Intent intent = new Intent(context, QuestionAndAnswerDetialActivity_.class);
        intent.putExtra("id",id);
        context.startActivity(intent);
    }
}

/*
 * Lists diary entries with title, content and a date badge made of a zero-padded month and day and
 * an English weekday abbreviation. The creation value becomes a Date, a Calendar splits it into
 * fields, and formateString pads each number to two digits. setList replaces the data and redraws.
 */
package com.calvevio.wczg_erp.my_module.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.my_module.base.MyBaseAdapter;
import com.calvevio.wczg_erp.my_module.callback_data.DiaryListCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MyDiaryAdapter extends MyBaseAdapter<DiaryListCallback.DataBean.ListBean> {

    public MyDiaryAdapter(Context context, List<DiaryListCallback.DataBean.ListBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.diary_item, null);
            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();

        }
        holder.diaryTitel = (TextView) convertView.findViewById(R.id.diaryTitel);
        holder.diaryContent = (TextView) convertView.findViewById(R.id.diaryContent);
        holder.yueContent = (TextView) convertView.findViewById(R.id.yueContent);
        holder.riContent = (TextView) convertView.findViewById(R.id.riContent);
        holder.weekDayContent = (TextView) convertView.findViewById(R.id.weekDayContent);


        DiaryListCallback.DataBean.ListBean bean = list.get(position);
        holder.diaryTitel.setText(bean.getTitle());
        holder.diaryContent.setText(bean.getContent());

        // The creation value goes straight to the Date constructor, with no pattern parsing.
        Date date = new Date(bean.getCreate_date());
        // Calendar.getInstance uses the device's default time zone, so month, day and weekday
        // follow local time.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        // Calendar.MONTH counts from 0, hence the +1: March is 2 and shows as "03月".
        holder.yueContent.setText(formateString(calendar.get(Calendar.MONTH) + 1) + "月");

        holder.riContent.setText(formateString(calendar.get(Calendar.DAY_OF_MONTH)) + "日");
        // DAY_OF_WEEK runs from SUNDAY (1) to SATURDAY (7); each of the seven cases maps to a
        // three-letter English name.
        int index = calendar.get(Calendar.DAY_OF_WEEK);
        switch (index) {
            case Calendar.SUNDAY:
                holder.weekDayContent.setText("Sun");
                break;
            case Calendar.MONDAY:
                holder.weekDayContent.setText("Mon");
                break;
            case Calendar.TUESDAY:
                holder.weekDayContent.setText("Tue");
                break;
            case Calendar.WEDNESDAY:
                holder.weekDayContent.setText("Wed");
                break;
            case Calendar.THURSDAY:
                holder.weekDayContent.setText("Thu");
                break;
            case Calendar.FRIDAY:
                holder.weekDayContent.setText("Fri");
                break;
            case Calendar.SATURDAY:
                holder.weekDayContent.setText("Sat");
                break;
        }

        return convertView;
    }

    @Override
    public void setList(List<DiaryListCallback.DataBean.ListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Parses text in "yyyy-MM-dd HH:mm:ss" form; when parsing fails it prints the stack trace and
     * returns null.
     */
    private Date pariseDateString(String date) {
        // A new formatter per call, since SimpleDateFormat keeps mutable parse state.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date afterDate = null;
        try {
            afterDate = simpleDateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return afterDate;
    }

    /**
     * Pads one-digit numbers with a leading zero: 7 becomes "07", while 12 stays "12".
     */
    private String formateString(int param) {
        String result = String.valueOf(param);
        if (result.length() == 1) {
            result = "0" + param;
        }
        return result;
    }


    class ViewHolder {
        TextView diaryTitel;
        TextView content;
        TextView diaryContent;
        TextView yueContent;
        TextView riContent;
        TextView weekDayContent;
    }

}

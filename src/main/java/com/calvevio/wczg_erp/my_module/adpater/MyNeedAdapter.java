/*
 * Lists the user's posted needs: house type as the title, address, budget and a publication badge.
 * The badge shows a zero-padded month and day, an English weekday and an HH:mm time.
 * pariseDateString parses the createDate string with the "yyyy-MM-dd HH:mm:ss" pattern, and a
 * Calendar in the default time zone reads the result back field by field. formateString supplies
 * the two-digit padding, and setList swaps in a new list and redraws.
 */
package com.calvevio.wczg_erp.my_module.adpater;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.my_module.base.MyBaseAdapter;
import com.calvevio.wczg_erp.my_module.callback_data.MyNeedsCallBack;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MyNeedAdapter extends MyBaseAdapter<MyNeedsCallBack.DataBean.ListBean> {


    public MyNeedAdapter(Context context, List<MyNeedsCallBack.DataBean.ListBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder is made once per inflated row and kept in the view's tag, so recycled rows
        // reuse it.
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.myneed_item, null);
            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();

        }

        MyNeedsCallBack.DataBean.ListBean bean = list.get(position);

        holder.louPanAddress = (TextView) convertView.findViewById(R.id.louPanAddress);
        holder.total = (TextView) convertView.findViewById(R.id.total);
        holder.publishDate = (TextView) convertView.findViewById(R.id.publishDate);
        holder.themeTitle = (TextView) convertView.findViewById(R.id.themeTitle);
        holder.status = (TextView) convertView.findViewById(R.id.status);
        holder.weekDayContent = (TextView) convertView.findViewById(R.id.weekDayContent);
        holder.yueContent = (TextView) convertView.findViewById(R.id.yueContent);
        holder.riContent = (TextView) convertView.findViewById(R.id.riContent);

        // pariseDateString returns null when createDate does not match its pattern, while the
        // Calendar and the log line below expect a parsed Date.
        Date date = pariseDateString(bean.getCreateDate());
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Writes the parsed date to the log under the tag "TAG" on every bind.
        Log.i("TAG","date---->"+date.toString());

        // MONTH is zero-based, hence the +1; a September date shows "09月".
        holder.yueContent.setText(formateString(calendar.get(Calendar.MONTH) + 1) + "月");

        holder.riContent.setText(formateString(calendar.get(Calendar.DAY_OF_MONTH)) + "日");
        // Same weekday mapping as the diary list: Calendar.SUNDAY (1) through SATURDAY (7) to
        // three-letter names.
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

        // HOUR_OF_DAY is the 24-hour field, so 9:05 in the evening shows "21:05发布" (发布 meaning
        // "published").
        holder.publishDate.setText(formateString(calendar.get(Calendar.HOUR_OF_DAY)) + ":" + formateString(calendar.get(Calendar.MINUTE)) + "发布");
        holder.themeTitle.setText(bean.getHouseTypeStr());
        holder.louPanAddress.setText(bean.getAddress());
        // Concatenating with "" turns the budget value into a String before it reaches setText.
        holder.total.setText(bean.getBudget() + "");

        return convertView;
    }

    @Override
    public void setList(List<MyNeedsCallBack.DataBean.ListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    private Date pariseDateString(String date) {
        // The pattern expects 24-hour time with seconds, and parse reads from the start of the
        // text.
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
     * Pads single digits for the badge and time: 5 becomes "05", while 30 stays "30".
     */
    private String formateString(int param) {
        String result = String.valueOf(param);
        if (result.length() == 1) {
            result = "0" + param;
        }
        return result;
    }


    class ViewHolder {
        TextView louPanAddress, total, publishDate, themeTitle, status, yueContent, riContent, weekDayContent;


    }
}

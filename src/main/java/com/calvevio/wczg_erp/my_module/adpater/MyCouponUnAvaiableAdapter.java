/*
 * Renders unusable coupons with the same coupon_item layout as the usable list. It shows the
 * expired stamp, swaps the card background for the coupons_unable drawable and prints the amount
 * in 元 whatever the coupon type. Rows are recycled through a ViewHolder kept in the view's tag,
 * and setList swaps in new data.
 */
package com.calvevio.wczg_erp.my_module.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.my_module.base.MyBaseAdapter;
import com.calvevio.wczg_erp.my_module.callback_data.ConponCallback;
import com.calvevio.wczg_erp.my_module.utils.DateFormate;

import java.util.List;

public class MyCouponUnAvaiableAdapter extends MyBaseAdapter<ConponCallback.DataBean.ListBean> {

    public MyCouponUnAvaiableAdapter(Context context, List<ConponCallback.DataBean.ListBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.coupon_item, null);
            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();

        }

        holder.auount = (TextView) convertView.findViewById(R.id.auount);
        holder.amountDiscription = (TextView) convertView.findViewById(R.id.amountDiscription);
        holder.term = (TextView) convertView.findViewById(R.id.term);
        holder.content = (TextView) convertView.findViewById(R.id.content);
        holder.icon = (ImageView) convertView.findViewById(R.id.icon);
        holder.coupons_expired = (ImageView) convertView.findViewById(R.id.coupons_expired);
        // Visibility and background are set on every bind, so a recycled row always carries the
        // unavailable styling.
        holder.coupons_expired.setVisibility(View.VISIBLE);
        holder.isAvailableLayout = (LinearLayout) convertView.findViewById(R.id.isAvailableLayout);
        holder.isAvailableLayout.setBackground(context.getResources().getDrawable(R.drawable.coupons_unable));

        ConponCallback.DataBean.ListBean bean = list.get(position);
        holder.content.setText(bean.getName());

        // There is no type switch here: a discount coupon's money also shows followed by 元, and
        // the rule description is left unset.
        holder.auount.setText(bean.getMoney() + "元");


        // Same validity format as the usable list: start and end joined by two underscores after
        // 使用期限.
        holder.term.setText("使用期限 " + DateFormate.formDate(bean.getStarttime()) + "__" + DateFormate.formDate(bean.getEndtime()));
        return convertView;
    }

    @Override
    public void setList(List<ConponCallback.DataBean.ListBean> list) {
        // Keeps the caller's list reference rather than copying it, then redraws all rows.
        this.list = list;
        notifyDataSetChanged();
    }

    class ViewHolder {

        LinearLayout isAvailableLayout;
        TextView auount, amountDiscription, term, content;
        ImageView icon, coupons_expired;
    }
}

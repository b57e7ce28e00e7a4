/*
 * Shows usable coupons: name, an amount badge, a rule description and the validity period. The
 * description and badge text depend on the coupon type code, and money values for discount types
 * are scaled by 10 into the 折 unit. setList replaces the data and redraws.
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

public class MyCouponAdapter extends MyBaseAdapter<ConponCallback.DataBean.ListBean> {


    public MyCouponAdapter(Context context, List<ConponCallback.DataBean.ListBean> list) {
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
        holder.isAvailableLayout = (LinearLayout) convertView.findViewById(R.id.isAvailableLayout);


        ConponCallback.DataBean.ListBean bean = list.get(position);
        holder.content.setText(bean.getName());
        // Type codes: "0" spend-threshold reduction, "2" flat reduction, "1" spend-threshold
        // discount, "3" flat discount; any other code leaves both texts as they were.
        switch (bean.getCoupontype()) {

            case "0":
                // 满X减Y reads "spend X, take Y off", so a condition of 100 and money of 20 describe
                // spending 100 to take 20 off, and the badge shows the money followed by 元.
                holder.amountDiscription.setText("满" + bean.getUsecondition() + "减" + bean.getMoney());
                holder.auount.setText(bean.getMoney() + "元");
                break;
            case "2":
                holder.amountDiscription.setText("直减" + bean.getMoney());
                holder.auount.setText(bean.getMoney() + "元");
                break;
            case "1":
                // For discount types the money value is multiplied by 10 to get the 折 figure:
                // money 0.8 gives 8.0, read as 打8.0折 after meeting the condition.
                holder.amountDiscription.setText("满" + bean.getUsecondition() + "打" + bean.getMoney() * 10.0F + "折");
                holder.auount.setText(bean.getMoney() * 10.0F + "折");
                break;
            case "3":
                holder.amountDiscription.setText("直接打" + bean.getMoney() * 10.0F + "折");
                holder.auount.setText(bean.getMoney() * 10.0F + "折");
                break;
        }


        // The period is the formatted start and end joined by two underscores, after 使用期限
        // ("validity period").
        holder.term.setText("使用期限 " + DateFormate.formDate(bean.getStarttime()) + "__" + DateFormate.formDate(bean.getEndtime()));
        return convertView;
    }

    @Override
    public void setList(List<ConponCallback.DataBean.ListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * The same coupon_item views are resolved here and restyled by the unusable-coupon adapter.
     */
    class ViewHolder {
        LinearLayout isAvailableLayout;
        TextView auount, amountDiscription, term, content;
        ImageView icon, coupons_expired;
    }
}

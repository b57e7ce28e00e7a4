/*
 * Builds list rows for service orders whose pay state equals the paid constant in Conts. The
 * constructor filters the given list once into list_show, and count, item and row lookups all read
 * that filtered list. getView inflates a row or reuses one through its tagged holder, hides the
 * pay button, shows the refund button and labels the cancel button 查看详情. It then fills shop,
 * goods, price, quantity, status and image from the order. A refund tap asks for a reason in a
 * text dialog and posts it with the order id; a tap on the detail button or the row opens the
 * service detail screen flagged as paid.
 */
package com.calvevio.wczg_erp.my_service.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.my_service.activity.ServiceDetailActivity_;
import com.calvevio.wczg_erp.my_service.result.ResultMyService;
import com.calvevio.wczg_erp.my_service.util.Conts;
import com.calvevio.wczg_erp.my_service.util.HttpHelper;
import com.calvevio.wczg_erp.my_service.util.ServiceHttpHelper;
import com.calvevio.wczg_erp.my_service.util.UserDal;

import java.util.ArrayList;
import java.util.List;

public class AdapterServiceFragmentPayed extends BaseAdapter {

    /**
     * list keeps the caller's list. list_show is a separate ArrayList that holds only the paid
     * entries and is built once, so later changes to the caller's list do not reach this adapter's
     * rows.
     */
    private List<ResultMyService.DataBean.PageBean.ListBean> list, list_show;

    private Activity activity;

    private LayoutInflater inflater;
    private Conts conts;

    private HttpHelper helper;

    private UserDal userdal;
    private ServiceHttpHelper serviceHelper;

    public AdapterServiceFragmentPayed(Activity activity, List<ResultMyService.DataBean.PageBean.ListBean> list) {
        this.activity = activity;
        this.list = list;
        this.conts = new Conts();
        this.helper = new HttpHelper();
        this.userdal = new UserDal();
        this.serviceHelper = new ServiceHttpHelper();
        this.inflater = LayoutInflater.from(activity);
        this.list_show = new ArrayList<>();
        // Keeps the original order. With pay states paid, unpaid, paid, list_show gets two
        // entries, and row positions 0 and 1 map to original indexes 0 and 2. A null pay state
        // throws NullPointerException at equals.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getPaystate().equals(conts.para_payed))
                this.list_show.add(list.get(i));
        }
    }

    @Override
    public int getCount() {
        // Positions handed to getItem and getView index list_show, not list.
        return list_show.size();
    }

    @Override
    public Object getItem(int i) {
        return list_show.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is simply the position in the filtered list.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        MyViewHolder holder;
        // With no recycled view, the row layout is inflated and its child views are looked up once
        // into a holder stored as the view's tag; a recycled view gives that holder back from its
        // tag.
        if (view == null) {
            holder = new MyViewHolder();
            view = inflater.inflate(R.layout.item_my_service_fragment_order, null);
            holder.tv_shop_name = (TextView) view.findViewById(R.id.tv_name_shop_item_my_service_fragment);
            holder.tv_category = (TextView) view.findViewById(R.id.tv_category_item_my_service_fragment);
            holder.tv_detail_name = (TextView) view.findViewById(R.id.tv_name_detail_item_my_service_fragment);
            holder.tv_price = (TextView) view.findViewById(R.id.tv_price_detail_item_my_service_fragment);
            holder.tv_price_default = (TextView) view.findViewById(R.id.tv_price_detail_default_item_my_service_fragment);
            holder.tv_sale_volume = (TextView) view.findViewById(R.id.tv_sales_volume_item_my_service_fragment);
            holder.tv_status = (TextView) view.findViewById(R.id.tv_status_item_my_service_fragment);
            holder.tv_total_num = (TextView) view.findViewById(R.id.tv_total_num_item_my_service_fragment);
            holder.tv_total_price = (TextView) view.findViewById(R.id.tv_total_money_item_my_service_fragment);
            holder.iv_detail = (ImageView) view.findViewById(R.id.iv_item_my_service_fragment);
            holder.btn_cancel = (Button) view.
                    findViewById(R.id.btn_cancel_item_my_service_fragment);
            holder.btn_pay = (Button) view.
                    findViewById(R.id.btn_pay_item_my_service_fragment);
            holder.btn_refund = (Button) view.
                    findViewById(R.id.btn_refund_item_my_service_fragment);
            holder.ll = (LinearLayout) view.findViewById(R.id.ll_item_service_fragment_order);
            view.setTag(holder);
        } else {
            holder = (MyViewHolder) view.getTag();
        }
        if (view != null) {
            // Button visibility and label are set on every bind, before the null check, so a
            // reused row always shows this tab's button layout.
            holder.btn_pay.setVisibility(View.GONE);
            holder.btn_refund.setVisibility(View.VISIBLE);
            holder.btn_cancel.setText("查看详情");
            // On a null entry the row is returned with its buttons set, but its texts, image and
            // listeners are left from whichever order last used it.
            if (list_show == null || list_show.get(i) == null) return view;
            final ResultMyService.DataBean.PageBean.ListBean listBean = list_show.get(i);
            holder.tv_shop_name.setText(listBean.getShopname());
            holder.tv_category.setText(listBean.getPropid());
            holder.tv_detail_name.setText(listBean.getGoodsname());
            holder.tv_price.setText("￥" + String.valueOf(listBean.getTrueprice()));
            // The strike-through bit is added to the existing paint flag set.
            holder.tv_price_default.getPaint().setFlags(holder.tv_price_default.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.tv_price_default.setText("￥" + String.valueOf(listBean.getTrueprice()));
            // Quantity shows with an X prefix, so 3 becomes "X3"; the total count below gets the
            // bare value.
            holder.tv_sale_volume.setText("X" + listBean.getGoodsnum());
            holder.tv_status.setText(listBean.getPaystate());
            // Concatenating with an empty string makes the argument a string, so the view shows
            // the number as text.
            holder.tv_total_num.setText(listBean.getGoodsnum() + "");
            holder.tv_total_price.setText("￥" + String.valueOf(listBean.getAllprice()));
            // The image URL is the server prefix from Conts joined to the order's photo path.
            helper.glideLoadImageview(conts.url_ip + listBean.getPhoto(), holder.iv_detail);
            // Rebinding on each call replaces the refund listener a recycled row still holds, so
            // the tap acts on this row's order id.
            onRefund(holder.btn_refund, listBean.getOrderid());
            // The cancel button and the whole row both open the same detail screen for this row's
            // order.
            holder.btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    gotoDetail(listBean);
                }
            });
            holder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    gotoDetail(listBean);
                }
            });
        }
        return view;
    }

    /**
     * Caches a row's child views so reused rows skip repeated findViewById lookups.
     */
    public class MyViewHolder {
        private TextView tv_shop_name,
                tv_category,
                tv_detail_name,
                tv_price,
                tv_price_default,
                tv_sale_volume,
                tv_status,
                tv_total_num,
                tv_total_price;
        private Button btn_cancel, btn_refund, btn_pay;
        private LinearLayout ll;
        private ImageView iv_detail;
    }


    /**
     * 申请退款
     */
    private void onRefund(Button btn_cancel, final String order_id) {
        // A view holds one click listener, so this replaces any earlier listener on the button.
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The refund URL is built when the button is tapped, not when the row binds.
                final String url = userdal.getUrl(conts.url_my_service_order_refund);
                // The dialog prompts with the refund-reason text from Conts. The request goes out
                // only from its success callback, which uses the returned entity's string form as
                // the reason.
                userdal.onEditSelectAlert(activity, conts.txt_refund_reason, new UserDal.dataCallBack() {
                    @Override
                    public void onSuc(Object entity) {
                        final String reason = entity.toString();
                        serviceHelper.onUserRefund(activity, url, order_id, reason, true);
                    }
                });
            }
        });
    }

    private void gotoDetail(ResultMyService.DataBean.PageBean.ListBean entity) {
        // Opens the detail screen with only is_payed set true. The order id is passed as both id
        // and order_no, and prices and quantity are passed as strings, so a quantity of 2 goes as
        // "2".
        ServiceDetailActivity_.intent(activity)
                .is_complete(false)
                .is_servin(false)
                .is_payed(true)
                .is_unpay(false)
                .id(entity.getOrderid())
                .total_money(String.valueOf(entity.getAllprice()))
                .goods_name(entity.getGoodsname())
                .num(String.valueOf(entity.getGoodsnum()))
                .order_no(entity.getOrderid())
                .price(String.valueOf(entity.getTrueprice()))
                .service_category(entity.getOrdertype())
                .shop_name(entity.getShopname())
                .pay_state(entity.getPaystate())
                .start();
    }
}

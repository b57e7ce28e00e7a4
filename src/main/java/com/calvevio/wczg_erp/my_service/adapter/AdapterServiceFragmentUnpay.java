/*
 * Builds list rows for unpaid service orders from the list exactly as given, with no pay-state
 * filter, so every entry gets a row. getView inflates or reuses a row through its tagged holder
 * and fills shop, goods, price, quantity, status and image from the order. The cancel button sends
 * a cancel request with the order id and row position. The pay button and the row itself both open
 * the service detail screen flagged as unpaid. Unlike the paid and in-service adapters, it leaves
 * button labels and visibility as the layout defines them.
 */
package com.calvevio.wczg_erp.my_service.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.finalteam.loadingviewfinal.ListViewFinal;

import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.library.utils.ToastUtil;
import com.calvevio.wczg_erp.my_service.activity.ServiceDetailActivity_;
import com.calvevio.wczg_erp.my_service.result.ResultApplyPayService;
import com.calvevio.wczg_erp.my_service.result.ResultMyService;
import com.calvevio.wczg_erp.my_service.util.Conts;
import com.calvevio.wczg_erp.my_service.util.HttpHelper;
import com.calvevio.wczg_erp.my_service.util.ServiceHttpHelper;
import com.calvevio.wczg_erp.my_service.util.UserDal;

import java.util.List;

public class AdapterServiceFragmentUnpay extends BaseAdapter {

    /**
     * The caller's list itself, not a copy, so entries the caller adds or removes show up on the
     * next count and bind.
     */
    private List<ResultMyService.DataBean.PageBean.ListBean> list;

    private Activity activity;

    private LayoutInflater inflater;
    private Conts conts;
    private ServiceHttpHelper servicehelper;
    private UserDal userdal;
    private HttpHelper httpHelper;
    private PopupWindow pop;
    private ListViewFinal lv;

    public AdapterServiceFragmentUnpay(Activity activity, List<ResultMyService.DataBean.PageBean.ListBean> list, ListViewFinal lv) {
        this.activity = activity;
        this.list = list;
        this.lv = lv;
        this.conts = new Conts();
        this.servicehelper = new ServiceHttpHelper();
        this.userdal = new UserDal();
        this.httpHelper = new HttpHelper();
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        // Row count equals the full list size, because nothing is filtered here.
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is the position in the list.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        MyViewHolder holder;
        // A new row is inflated and its child views are stored once in a holder set as the view's
        // tag; a recycled row gets the holder back from the tag.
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
            holder.ll = (LinearLayout) view.findViewById(R.id.ll_item_service_fragment_order);
            view.setTag(holder);
        } else {
            holder = (MyViewHolder) view.getTag();
        }
        if (view != null) {
            // On a null entry the view is returned as is, still showing whatever order last used
            // it.
            if (list == null || list.get(i) == null) return view;
            final ResultMyService.DataBean.PageBean.ListBean listBean = list.get(i);
            holder.tv_shop_name.setText(listBean.getShopname());
            holder.tv_category.setText(listBean.getPropid());
            holder.tv_detail_name.setText(listBean.getGoodsname());
            // The current price and the struck-through price both read the true price, with a ￥
            // prefix.
            holder.tv_price.setText("￥" + String.valueOf(listBean.getTrueprice()));
            // The strike-through bit is added to the existing paint flag set.
            holder.tv_price_default.getPaint().setFlags(holder.tv_price_default.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.tv_price_default.setText("￥" + String.valueOf(listBean.getTrueprice()));
            // Quantity is prefixed with X, so 2 shows as "X2"; the total count gets the bare
            // number turned into a string.
            holder.tv_sale_volume.setText("X" + listBean.getGoodsnum());
            holder.tv_status.setText(listBean.getPaystate());
            holder.tv_total_num.setText(listBean.getGoodsnum() + "");
            holder.tv_total_price.setText("￥" + String.valueOf(listBean.getAllprice()));
            // The image URL is the server prefix from Conts plus the order's photo path.
            httpHelper.glideLoadImageview(conts.url_ip + listBean.getPhoto(), holder.iv_detail);
            // Binding the cancel button on every call replaces the listener a recycled row still
            // holds, so it uses this row's order id and position.
            onCancelOrdler(holder.btn_cancel, listBean.getOrderid(), i);
            // Tapping anywhere on the row opens this order's detail screen.
            holder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //跳转至详情页面
                    gotoDetail(listBean);
                }
            });
            // The pay button does not start a payment itself; it opens the same unpaid detail
            // screen as the row.
            holder.btn_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //跳转至详情页面
                    gotoDetail(listBean);
                }
            });
        }
        return view;
    }

    /**
     * Caches a row's child views so binding can skip findViewById.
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
        private Button btn_cancel, btn_pay;
        private LinearLayout ll;
        private ImageView iv_detail;
    }

    /**
     * 跳转至支付页面
     */
    private void onGotoPay(final ResultMyService.DataBean.PageBean.ListBean listBean) {
        final String url = userdal.getUrl(conts.url_service_to_pay);
        servicehelper.toPayServiceOrder(url, activity, listBean.getOrderid(), new ServiceHttpHelper.ServiceHttpHelperCallback() {
            @Override
            public void onSuc(Object entity) {
                userdal.ondesPopupWindow(pop);
                ResultApplyPayService entity_pay = (ResultApplyPayService) entity;
                Intent intent = new Intent(conts.action_topay_adapterunpay);
                intent.putExtra(conts.intent_result_applypay, entity_pay);
                intent.putExtra(conts.intent_id, listBean.getId());
                activity.sendBroadcast(intent);
            }

            @Override
            public void onError(Object entity) {
                userdal.ondesPopupWindow(pop);
                ToastUtil.show("申请付款失败");
            }
        });
    }


    /**
     * 取消订单
     */
    private void onCancelOrdler(Button btn_cancel, final String order_id, final int position) {
        // A button keeps one click listener, so this replaces the earlier one for the row being
        // rebound.
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cancel URL is built from Conts at tap time.
                final String url = userdal.getUrl(conts.url_my_service_order_cancel_order);
                // The row position travels with the order id to the helper, along with the same
                // true flag the refund call passes.
                servicehelper.onUserCancelOrder(activity, url, order_id, position, true);
            }
        });
    }

    private void gotoDetail(ResultMyService.DataBean.PageBean.ListBean entity) {
        // Opens the detail screen with only is_unpay set true. The order id is passed as both id
        // and order_no, and price, total and quantity are converted with String.valueOf, so a
        // total of 30 is sent as "30".
        ServiceDetailActivity_.intent(activity)
                .is_complete(false)
                .is_servin(false)
                .is_payed(false)
                .is_unpay(true)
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

/*
 * Shows a list of decoration service orders as rows with buttons, and changes which buttons appear
 * based on each order's pay state. getView fills a recycled row from one list entry, then picks
 * one of five button layouts by comparing the pay-state text with constants from Conts. Each
 * button gets a click handler from a private helper. Cancel and refund send their requests to
 * ServiceHttpHelper on a new Thread, after taking a URL from UserDal. The process and evaluate
 * actions open other screens through intent builders that carry the order's fields.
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
import com.calvevio.wczg_erp.my_service.activity.ServiceDecorateProcessActivity_;
import com.calvevio.wczg_erp.my_service.activity.ServiceEvaluateActivity_;
import com.calvevio.wczg_erp.my_service.result.ResultMyDecorate;
import com.calvevio.wczg_erp.my_service.util.Conts;
import com.calvevio.wczg_erp.my_service.util.HttpHelper;
import com.calvevio.wczg_erp.my_service.util.ServiceHttpHelper;
import com.calvevio.wczg_erp.my_service.util.UserDal;

import java.util.List;

/**
 * BaseAdapter over a caller-owned list of order beans; each row exposes navigation and order
 * actions through its buttons.
 */
public class AdapterDecorateFragment extends BaseAdapter {
    private Activity activity;
    /**
     * The list is stored as given, not copied, so changes the caller makes show up on the next
     * layout pass; getCount and getItem read it directly.
     */
    private List<ResultMyDecorate.DataBean.PageBean.ListBean> list;
    private LayoutInflater inflater;
    private Conts conts;
    private UserDal userdal;
    private HttpHelper helper;
    private ServiceHttpHelper serviceHttpHelper;

    public AdapterDecorateFragment(Activity activity, List<ResultMyDecorate.DataBean.PageBean.ListBean> list) {
        this.activity = activity;
        this.list = list;
        // A new set of helper objects is created for each adapter instance; rows share them.
        conts=new Conts();
        userdal=new UserDal();
        helper=new HttpHelper();
        serviceHttpHelper=new ServiceHttpHelper();
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is used as the id, so ids are not stable when the list changes.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        // View-holder pattern: findViewById runs only when a row is first inflated. Recycled rows
        // get their cached views back from the tag.
        MyViewHolder mholder;
        if (view == null) {
            mholder = new MyViewHolder();
            view = inflater.inflate(R.layout.item_my_service_fragment_order, null);
            mholder.tv_shop_name = (TextView) view.findViewById(R.id.tv_name_shop_item_my_service_fragment);
            mholder.tv_category = (TextView) view.findViewById(R.id.tv_category_item_my_service_fragment);
            mholder.tv_detail_name = (TextView) view.findViewById(R.id.tv_name_detail_item_my_service_fragment);
            mholder.tv_price = (TextView) view.findViewById(R.id.tv_price_detail_item_my_service_fragment);
            mholder.tv_price_default = (TextView) view.findViewById(R.id.tv_price_detail_default_item_my_service_fragment);
            mholder.tv_sale_volume = (TextView) view.findViewById(R.id.tv_sales_volume_item_my_service_fragment);
            mholder.tv_status = (TextView) view.findViewById(R.id.tv_status_item_my_service_fragment);
            mholder.tv_total_num = (TextView) view.findViewById(R.id.tv_total_num_item_my_service_fragment);
            mholder.tv_total_price = (TextView) view.findViewById(R.id.tv_total_money_item_my_service_fragment);
            mholder.iv_detail = (ImageView) view.findViewById(R.id.iv_item_my_service_fragment);
            mholder.btn_cancel = (Button) view.findViewById(R.id.btn_cancel_item_my_service_fragment);
            mholder.btn_pay = (Button) view.findViewById(R.id.btn_pay_item_my_service_fragment);
            mholder.btn_refund = (Button) view.findViewById(R.id.btn_refund_item_my_service_fragment);
            mholder.btn_ensure = (Button) view.findViewById(R.id.btn_ensure_item_my_service_fragment);
            mholder.btn_comment = (Button) view.findViewById(R.id.btn_comment_item_my_service_fragment);
            mholder.ll = (LinearLayout) view.findViewById(R.id.ll_item_service_fragment_order);
            view.setTag(mholder);
        } else {
            mholder = (MyViewHolder) view.getTag();
        }

        if (view != null) {
            // The pay button is relabeled on every bind, so in every state it acts as the "enter
            // process" entry (same text as the onGotoProcess comment) rather than a payment
            // button.
            mholder.btn_pay.setText("进入流程");
            if (list != null && list.get(position) != null) {
                final ResultMyDecorate.DataBean.PageBean.ListBean listBean = list.get(position);
                mholder.tv_shop_name.setText(listBean.getShopname());
                mholder.tv_category.setText(listBean.getPropid());
                mholder.tv_detail_name.setText(listBean.getGoodsname());
                mholder.tv_price.setText("￥" + listBean.getPrice());
                // OR-ing in STRIKE_THRU_TEXT_FLAG keeps the paint's other flags. Because OR is
                // idempotent, binding the same recycled row again leaves the original price struck
                // through once.
                mholder.tv_price_default.getPaint().setFlags(mholder.tv_price_default.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                mholder.tv_price_default.setText("￥" + listBean.getTrueprice());
                // The same goodsnum appears twice in different formats; for 3 the volume field
                // reads "X3" and the total-count field reads "3".
                mholder.tv_sale_volume.setText("X" + listBean.getGoodsnum());
                mholder.tv_status.setText(listBean.getPaystate());
                mholder.tv_total_num.setText(listBean.getGoodsnum()+"");
                mholder.tv_total_price.setText("￥" + listBean.getAllprice());
                // Each state branch sets the visibility of all five buttons and rebinds their
                // listeners. A recycled row that last showed another state's buttons is fully
                // reset when the new state matches a branch.
                if(listBean.getPaystate().equals(conts.para_unpay)){
                    mholder.btn_refund.setVisibility(View.GONE);
                    mholder.btn_comment.setVisibility(View.GONE);
                    mholder.btn_ensure.setVisibility(View.VISIBLE);
                    mholder.btn_pay.setVisibility(View.VISIBLE);
                    mholder.btn_cancel.setVisibility(View.VISIBLE);
                    // The adapter position goes along with the order id to the cancel request so
                    // that ServiceHttpHelper knows which row it refers to.
                    onCancelOrdler(mholder.btn_cancel,listBean.getOrderid(),position);
                    mholder.btn_pay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onGotoProcess(listBean);
                        }
                    });
                    onEnsureRequest(mholder.btn_ensure,listBean);
                }else if(listBean.getPaystate().equals(conts.para_payed)||listBean.getPaystate().equals(conts.para_servin)){
                    mholder.btn_pay.setVisibility(View.VISIBLE);
                    mholder.btn_refund.setVisibility(View.VISIBLE);
                    mholder.btn_ensure.setVisibility(View.VISIBLE);
                    mholder.btn_cancel.setVisibility(View.GONE);
                    mholder.btn_comment.setVisibility(View.GONE);
                    mholder.btn_pay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onGotoProcess(listBean);
                        }
                    });
                    onEnsureRequest(mholder.btn_ensure,listBean);
                    onRefund(mholder.btn_refund,listBean.getOrderid());
                }else if(listBean.getPaystate().equals(conts.para_complete)||listBean.getPaystate().equals(conts.para_valuated)){
                    mholder.btn_cancel.setVisibility(View.GONE);
                    mholder.btn_ensure.setVisibility(View.GONE);
                    mholder.btn_comment.setVisibility(View.GONE);
                    mholder.btn_pay.setVisibility(View.VISIBLE);
                    mholder.btn_refund.setVisibility(View.VISIBLE);
                    onRefund(mholder.btn_refund,listBean.getOrderid());
                    mholder.btn_pay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onGotoProcess(listBean);
                        }
                    });
                }else if(listBean.getPaystate().equals(conts.para_ensure_payed)){//已确认服务
                    mholder.btn_cancel.setVisibility(View.GONE);
                    mholder.btn_ensure.setVisibility(View.GONE);
                    mholder.btn_comment.setVisibility(View.GONE);
                    mholder.btn_refund.setVisibility(View.GONE);
                    mholder.btn_pay.setVisibility(View.VISIBLE);
                    mholder.btn_pay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onGotoProcess(listBean);
                        }
                    });
                }else if(listBean.getPaystate().equals(conts.para_unvaluate)){
                    mholder.btn_cancel.setVisibility(View.GONE);
                    mholder.btn_ensure.setVisibility(View.GONE);
                    mholder.btn_refund.setVisibility(View.GONE);
                    mholder.btn_pay.setVisibility(View.VISIBLE);
                    mholder.btn_comment.setVisibility(View.VISIBLE);
                    onGotoComment(mholder.btn_comment,listBean);
                    mholder.btn_pay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onGotoProcess(listBean);
                        }
                    });
                }
                // Tapping anywhere on the row body opens the process screen, whatever the pay
                // state, and this listener is rebound on every bind.
                mholder.ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onGotoProcess(listBean);
                    }
                });
            }
        }

        return view;
    }


    /**
     * Holds the row's views looked up once at inflation. It is stored as the row's tag and read
     * back when a convertView is reused.
     */
    public class MyViewHolder {
        private TextView tv_shop_name;
        private TextView tv_category;
        private TextView tv_detail_name;
        private TextView tv_price;
        private TextView tv_price_default;
        private TextView tv_sale_volume;
        private ImageView iv_detail;
       private TextView tv_total_num;
        private TextView tv_total_price;
        private Button btn_cancel;
        private Button btn_pay;
        private Button btn_ensure;
        private Button btn_refund;
        private Button btn_comment;
        private TextView tv_status;
        private LinearLayout ll;
    }

    //确认
    private void onEnsureRequest(Button btn_cancel, ResultMyDecorate.DataBean.PageBean.ListBean listBean){
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    //进入流程
    private void onGotoProcess(ResultMyDecorate.DataBean.PageBean.ListBean listBean){
        // Passes the goods name, shop name, row id and order id to the decoration process screen
        // and starts it from the adapter's activity; id and orderid are separate extras.
        ServiceDecorateProcessActivity_.intent(activity)
                .goods_name(listBean.getGoodsname())
                .shop_name(listBean.getShopname())
                .id(listBean.getId())
                .orderid(listBean.getOrderid())
                .start();
    }

    //取消订单
    private void onCancelOrdler(Button btn_cancel,final String order_id,final int position){
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The URL is looked up when the button is clicked, not when the row is bound. The
                // request then runs on a fresh thread so the network call stays off the UI thread.
                final String url=userdal.getUrl(conts.url_my_service_order_cancel_order);
                new Thread() {
                    @Override
                    public void run() {
                        serviceHttpHelper.onUserCancelOrder(activity,url,order_id,position,false);
                        // The Thread was created without a Runnable, so super.run() does nothing,
                        // and putting it after the request changes nothing.
                        super.run();
                    }
                }.start();
            }
        });
    }

    //申请退款
    private void onRefund(Button btn_refund,final String orderid){
        btn_refund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // As with cancel, the refund URL is read from UserDal on each click, before the
                // reason dialog opens.
                final String url=userdal.getUrl(conts.url_my_service_order_refund);
                // Refund takes two steps: UserDal first shows an input dialog prompted with the
                // refund-reason text, and the request is sent only after the dialog's onSuc
                // callback returns a value.
                userdal.onEditSelectAlert(activity, conts.txt_refund_reason, new UserDal.dataCallBack() {
                    @Override
                    public void onSuc(Object obj) {
                        // The dialog result is converted to a String with toString and captured as
                        // final so the worker thread can use it.
                        final String reason=obj.toString();
                        new Thread(){
                            @Override
                            public void run() {
                                super.run();
                                // The order id and reason go to onUserRefund on the background
                                // thread; the activity is passed along with them.
                                serviceHttpHelper.onUserRefund(activity,url,orderid,reason,false);
                            }
                        }.start();
                    }
                });
            }
        });
    }

    /**
     * 评价
     */
    private void onGotoComment(Button btn_comment,final ResultMyDecorate.DataBean.PageBean.ListBean listBean){
        // Bound only in the waiting-for-evaluation state; the listener copies the row's order
        // fields into the evaluation screen's extras.
        btn_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new Thread(){
                    @Override
                    public void run() {
                        super.run();
                        // Numeric fields become text through concatenation with an empty string,
                        // so a goodsnum of 2 becomes "2". The evaluation screen's orderid extra is
                        // the row's id, not its orderid field, and the true price is sent as the
                        // discount value.
                        ServiceEvaluateActivity_.intent(activity)
                                .discount(listBean.getTrueprice()+"")
                                .goodsname(listBean.getGoodsname())
                                .goodsphoto("")
                                .shopname(listBean.getShopname())
                                .num(listBean.getGoodsnum()+"")
                                .price(listBean.getPrice()+"")
                                .appraisetype(conts.para_appraisetype_decorate)
                                .gsid(listBean.getGoodsid())
                                .orderid(listBean.getId())
                                .payid(listBean.getPayid())
                                .userid(listBean.getUserid())
                                .start();
                    }
                }.start();
            }
        });
    }



}

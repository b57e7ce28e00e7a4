/*
 * Binds a list of service orders to ListView rows, showing shop, goods, prices, quantity, status
 * and a remote photo for each order, and choosing which action buttons appear from the order's pay
 * state. Rows reuse a view holder stored in the view's tag. Each bind first hides the action
 * buttons and then re-attaches click listeners, so a recycled row does not keep another order's
 * buttons or handlers. Cancel and refund clicks get a request URL from UserDal and send the call
 * through ServiceHttpHelper, and refund first asks for a reason in a dialog. The comment button
 * opens the evaluation screen, while the row and the pay button open the detail screen.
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
import com.calvevio.wczg_erp.my_service.activity.ServiceEvaluateActivity_;
import com.calvevio.wczg_erp.my_service.result.ResultApplyPayService;
import com.calvevio.wczg_erp.my_service.result.ResultMyService;
import com.calvevio.wczg_erp.my_service.util.Conts;
import com.calvevio.wczg_erp.my_service.util.HttpHelper;
import com.calvevio.wczg_erp.my_service.util.ServiceHttpHelper;
import com.calvevio.wczg_erp.my_service.util.UserDal;

import java.util.List;

public class AdapterServiceFragmentAll extends BaseAdapter{
private LayoutInflater inflater;
    /**
     * Backing rows, held by the reference the caller passed, so getCount and getView read whatever
     * that list holds at call time.
     */
    private List<ResultMyService.DataBean.PageBean.ListBean> list;
    private Conts conts;
    /**
     * Context for inflating rows and showing dialogs, and the screen from which the evaluation and
     * detail screens are started.
     */
    private Activity activity;
    private ServiceHttpHelper servicehelper;
    private UserDal userdal;
    private PopupWindow pop;
    private ListViewFinal lv;
    private HttpHelper httpHelper;

    public AdapterServiceFragmentAll(Activity activity, List<ResultMyService.DataBean.PageBean.ListBean> list,ListViewFinal lv){
        this.activity = activity;
        this.list = list;
        this.lv = lv;
        conts = new Conts();
        servicehelper = new ServiceHttpHelper();
        userdal = new UserDal();
        httpHelper = new HttpHelper();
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
        // The position is used as the id, so ids are not stable if the list is reordered or
        // changed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        MyViewHolder holder = null;
        // A null view means there is no recycled row, so the layout is inflated, its children are
        // looked up once and the holder is stored as the tag; otherwise the cached holder is read
        // back from the tag.
        if (view == null){
            holder = new MyViewHolder();
            view = inflater.inflate(R.layout.item_my_service_fragment_order,null);
            holder.tv_shop_name = (TextView)view.findViewById(R.id.tv_name_shop_item_my_service_fragment);
            holder.tv_category = (TextView)view.findViewById(R.id.tv_category_item_my_service_fragment);
            holder.tv_detail_name = (TextView)view.findViewById(R.id.tv_name_detail_item_my_service_fragment);
            holder.tv_price = (TextView)view.findViewById(R.id.tv_price_detail_item_my_service_fragment);
            holder.tv_price_default = (TextView)view.findViewById(R.id.tv_price_detail_default_item_my_service_fragment);
            holder.tv_sale_volume = (TextView)view.findViewById(R.id.tv_sales_volume_item_my_service_fragment);
            holder.tv_status = (TextView)view.findViewById(R.id.tv_status_item_my_service_fragment);
            holder.tv_total_num = (TextView)view.findViewById(R.id.tv_total_num_item_my_service_fragment);
            holder.tv_total_price = (TextView)view.findViewById(R.id.tv_total_money_item_my_service_fragment);
            holder.iv_detail = (ImageView) view.findViewById(R.id.iv_item_my_service_fragment);
            holder.btn_cancel  =(Button) view.findViewById(R.id.btn_cancel_item_my_service_fragment);
            holder.btn_pay  =(Button) view.findViewById(R.id.btn_pay_item_my_service_fragment);
            holder.btn_refund_item_my_service_fragment  =(Button) view.findViewById(R.id.btn_refund_item_my_service_fragment);
            holder.btn_comment_item_my_service_fragment  =(Button) view.findViewById(R.id.btn_comment_item_my_service_fragment);
            holder.btn_ensure_item_my_service_fragment  =(Button) view.findViewById(R.id.btn_ensure_item_my_service_fragment);
            holder.ll = (LinearLayout)view.findViewById(R.id.ll_item_service_fragment_order);
            view.setTag(holder);
        }else{
            holder = (MyViewHolder) view.getTag();
        }
        // If the entry at i is null, nothing below runs and the view is returned as inflated or as
        // last bound.
        if (view!=null&&list!=null&&list.get(i)!=null){
            final ResultMyService.DataBean.PageBean.ListBean listBean = list.get(i);

            // All four action buttons are reset to GONE before the branches run, because a
            // recycled row may still show buttons left from the order it displayed before; each
            // branch then turns on only what its state needs.
            holder.btn_cancel.setVisibility(View.GONE);
            holder.btn_pay.setVisibility(View.GONE);
            holder.btn_refund_item_my_service_fragment.setVisibility(View.GONE);
            holder.btn_comment_item_my_service_fragment.setVisibility(View.GONE);
            // Pay state is matched as an exact string: 未付款 shows cancel and pay, 已付款 shows refund,
            // 交易完成 shows comment and refund, 已关闭 shows none, and any other value shows refund. A
            // null pay state throws here.
            if (listBean.getPaystate().equals("未付款")){
                holder.btn_cancel.setVisibility(View.VISIBLE);
                holder.btn_pay.setVisibility(View.VISIBLE);
            }else if (listBean.getPaystate().equals("已付款")){
                holder.btn_refund_item_my_service_fragment.setVisibility(View.VISIBLE);
                holder.btn_pay.setVisibility(View.GONE);
            }else if (listBean.getPaystate().equals("交易完成")){
                holder.btn_comment_item_my_service_fragment.setVisibility(View.VISIBLE);
                holder.btn_refund_item_my_service_fragment.setVisibility(View.VISIBLE);
                holder.btn_pay.setVisibility(View.GONE);
            }else if (listBean.getPaystate().equals("已关闭")){
                holder.btn_cancel.setVisibility(View.GONE);
                holder.btn_pay.setVisibility(View.GONE);
            }else{
                holder.btn_cancel.setVisibility(View.GONE);
                holder.btn_pay.setVisibility(View.GONE);
                holder.btn_refund_item_my_service_fragment.setVisibility(View.VISIBLE);
            }

            holder.tv_shop_name.setText(listBean.getShopname());
            holder.tv_category.setText(listBean.getPropid());
            holder.tv_detail_name.setText(listBean.getGoodsname());
            // The displayed price is ￥ followed by String.valueOf(trueprice).
            holder.tv_price.setText("￥"+String.valueOf(listBean.getTrueprice()));
            // Strike-through is added to the paint's existing flags. This struck-through field
            // shows the same trueprice as tv_price.
            holder.tv_price_default.getPaint().setFlags(holder.tv_price_default.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.tv_price_default.setText("￥"+String.valueOf(listBean.getTrueprice()));
            holder.tv_sale_volume.setText("X"+listBean.getGoodsnum());
            holder.tv_status.setText(listBean.getPaystate());
            // Concatenating with an empty string turns the quantity into text before it is passed
            // to setText.
            holder.tv_total_num.setText(""+listBean.getGoodsnum());
            holder.tv_total_price.setText("￥"+String.valueOf(listBean.getAllprice()));

            // The image URL is conts.url_ip joined directly to the order's photo path, with no
            // separator added.
            httpHelper.glideLoadImageview(conts.url_ip+listBean.getPhoto(),holder.iv_detail);

            // Listeners are set again on every bind, replacing any earlier one on a recycled
            // button, so a click acts on the order currently shown; cancel also receives this
            // row's index in list.
            onCancelOrdler(holder.btn_cancel,listBean.getOrderid(),i);
            onRefund(holder.btn_refund_item_my_service_fragment,listBean.getOrderid());
            onGotoComment(holder.btn_comment_item_my_service_fragment,listBean);
            // Tapping the row and tapping the pay button do the same thing: both open the detail
            // screen for this order.
            holder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    gotoDetail(listBean);
                }
            });

            holder.btn_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    gotoDetail(listBean);
                }
            });
        }

        return view;
    }

    /**
     * The first parameter receives the refund button from getView. A click builds the refund URL,
     * then shows an editable dialog with conts.txt_refund_reason, and the refund request with the
     * order id and the entered reason is sent only from that dialog's onSuc callback.
     */
    private void onRefund(Button btn_cancel, final String order_id) {
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The URL is resolved on each click and captured by the dialog callback, which
                // reads it later.
                String url = userdal.getUrl(conts.url_my_service_order_refund);
                userdal.onEditSelectAlert(activity, conts.txt_refund_reason, new UserDal.dataCallBack() {
                    @Override
                    public void onSuc(Object obj) {
                        String reason = obj.toString();
                        servicehelper.onUserRefund(activity,url,order_id,reason,true);
                    }
                });
            }
        });
    }

    /**
     * Starts the evaluation screen with this order's fields. orderid is given getId() rather than
     * getOrderid(), discount and price both carry trueprice, and the photo URL is built the same
     * way as in getView.
     */
    private void onGotoComment(Button btn_comment,final ResultMyService.DataBean.PageBean.ListBean listBean){
        btn_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ServiceEvaluateActivity_.intent(activity)
                        .payid(listBean.getPayid())
                        .userid(listBean.getUserid())
                        .orderid(listBean.getId())
                        .gsid(listBean.getGoodsid())
                        .appraisetype(conts.para_appraisetype_service)
                        .discount(""+listBean.getTrueprice())
                        .goodsname(listBean.getGoodsname())
                        .goodsphoto(conts.url_ip+listBean.getPhoto())
                        .num(""+listBean.getGoodsnum())
                        .shopname(listBean.getShopname())
                        .price(""+listBean.getTrueprice())
                        .start();
            }
        });
    }

    private void onGotoPay(final ResultMyService.DataBean.PageBean.ListBean listBean){
        String url = userdal.getUrl(conts.url_service_to_pay);
        servicehelper.toPayServiceOrder(url, activity, listBean.getOrderid(), new ServiceHttpHelper.ServiceHttpHelperCallback() {
            @Override
            public void onSuc(Object obj) {
                userdal.ondesPopupWindow(pop);
                ResultApplyPayService entity_pay = (ResultApplyPayService)obj;
                Intent intent = new Intent(conts.action_topay_adapterunpay);
                intent.putExtra(conts.intent_result_applypay,entity_pay);
                intent.putExtra(conts.intent_id,listBean.getId());
                activity.sendBroadcast(intent);
            }

            @Override
            public void onError(Object obj) {
                userdal.ondesPopupWindow(pop);
                ToastUtil.show("申请付款失败");
            }
        });
    }

    /**
     * A click resolves the cancel URL and passes the order id and row position straight to
     * onUserCancelOrder. This adapter adds no confirmation step.
     */
    private void onCancelOrdler(Button btn_cancel, final String order_id, final int position) {
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = userdal.getUrl(conts.url_my_service_order_cancel_order);
                servicehelper.onUserCancelOrder(activity, url, order_id, position, true);
            }
        });
    }

    /**
     * Switching on the pay-state string throws if it is null.
     */
    private void gotoDetail(ResultMyService.DataBean.PageBean.ListBean listBean) {
        final ResultMyService.DataBean.PageBean.ListBean entity = listBean;
        switch(entity.getPaystate()) {
            // Only an unpaid order opens the detail screen with is_unpay true.
            case "未付款":
                ServiceDetailActivity_.intent(activity).is_complete(false).is_servin(false).is_payed(false).is_unpay(true)
                        .id(listBean.getOrderid()).total_money(String.valueOf(entity.getAllprice()))
                        .goods_name(entity.getGoodsname()).num(String.valueOf(entity.getGoodsnum()))
                        .order_no(entity.getOrderid())
                        .price(String.valueOf(entity.getTrueprice()))
                        .service_category(entity.getOrdertype()).shop_name(entity.getShopname())
                        .pay_state(entity.getPaystate())
                        .start();
                break;
            // Every other state, including 交易完成, opens the detail screen with all four flags
            // false. The fields passed are otherwise the same in both branches, with id and
            // order_no both taken from getOrderid().
            default:
                ServiceDetailActivity_.intent(activity).is_complete(false).is_servin(false).is_payed(false).is_unpay(false)
                        .id(listBean.getOrderid()).total_money(String.valueOf(entity.getAllprice()))
                        .goods_name(entity.getGoodsname()).num(String.valueOf(entity.getGoodsnum()))
                        .order_no(entity.getOrderid())
                        .price(String.valueOf(entity.getTrueprice()))
                        .service_category(entity.getOrdertype()).shop_name(entity.getShopname())
                        .pay_state(entity.getPaystate())
                        .start();
                break;
        }
    }

    /**
     * Caches one row's child views so that findViewById runs once per inflated row rather than on
     * every bind.
     */
    public class MyViewHolder{
        private TextView tv_shop_name;
        private TextView tv_category;
        private TextView tv_detail_name;
        private TextView tv_price;
        private TextView tv_price_default;
        private TextView tv_sale_volume;
        private TextView tv_status;
        private TextView tv_total_num;
        private TextView tv_total_price;
        private ImageView iv_detail;
        private Button btn_cancel;
        private Button btn_pay;
        private Button btn_refund_item_my_service_fragment;
        private Button btn_comment_item_my_service_fragment;
        private Button btn_ensure_item_my_service_fragment;
        private LinearLayout ll;
    }
}

/*
 * Shows only completed service orders. The constructor filters the passed list once into
 * list_show, keeping entries whose pay state equals conts.para_complete, and the count, the items
 * and the binding all read list_show. Because the filtering runs only in the constructor, a later
 * change to the source list shows up only in a new adapter. Each row hides pay, shows refund and
 * comment, and relabels the cancel button 查看详情, which opens the detail screen just as tapping the
 * row does. Refund asks for a reason in a dialog before it sends the request.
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
import com.calvevio.wczg_erp.my_service.activity.ServiceEvaluateActivity_;
import com.calvevio.wczg_erp.my_service.result.ResultMyService;
import com.calvevio.wczg_erp.my_service.util.Conts;
import com.calvevio.wczg_erp.my_service.util.HttpHelper;
import com.calvevio.wczg_erp.my_service.util.ServiceHttpHelper;
import com.calvevio.wczg_erp.my_service.util.UserDal;

import java.util.ArrayList;
import java.util.List;

public class AdapterServiceFragmentComplete extends BaseAdapter{
    private LayoutInflater inflater;
    private List<ResultMyService.DataBean.PageBean.ListBean> list;
    private Conts conts;
    private Activity activity;
    private HttpHelper helper;
    private UserDal userdal;
    private ServiceHttpHelper serviceHttpHelper;
    /**
     * A separate ArrayList of the completed orders; every position the ListView passes in is an
     * index into this list, not into list.
     */
    private List<ResultMyService.DataBean.PageBean.ListBean> list_show;

    public AdapterServiceFragmentComplete(Activity activity, List<ResultMyService.DataBean.PageBean.ListBean> list){
        this.activity = activity;
        this.list = list;
        conts = new Conts();
        userdal = new UserDal();
        helper = new HttpHelper();
        serviceHttpHelper = new ServiceHttpHelper();
        inflater = LayoutInflater.from(activity);
        list_show = new ArrayList<>();
        // Keep only completed orders
        for (int j=0;j<list.size();j++){
            if (list.get(j).getPaystate().equals(conts.para_complete)) {
                list_show.add(list.get(j));
            }
        }

    }

    @Override
    public int getCount() {
        return list_show.size();
    }

    @Override
    public Object getItem(int i) {
        return list_show.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position within list_show is used as the id.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        MyViewHolder holder = null;
        // Same holder pattern as in the full-list adapter: inflate and look up children only when
        // no recycled view is given, otherwise read the holder from the tag.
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
            holder.btn_refund  =(Button) view.findViewById(R.id.btn_refund_item_my_service_fragment);
            holder.btn_comment  =(Button) view.findViewById(R.id.btn_comment_item_my_service_fragment);
            holder.ll = (LinearLayout)view.findViewById(R.id.ll_item_service_fragment_order);
            view.setTag(holder);
        }else{
            holder = (MyViewHolder) view.getTag();
        }
        if (view!=null){
            final ResultMyService.DataBean.PageBean.ListBean listBean;
                // Button states are set on every bind without branching, because every row here is
                // a completed order; the cancel button's label is overwritten each time.
                holder.btn_pay.setVisibility(View.GONE);
                holder.btn_refund.setVisibility(View.VISIBLE);
                holder.btn_comment.setVisibility(View.VISIBLE);
                holder.btn_cancel.setText("查看详情");
                // An entry that is null leaves the row's text and click handlers as they were from
                // its last bind.
                if (list_show!=null&&list_show.get(i)!=null){
                    listBean = list_show.get(i);
                    holder.tv_shop_name.setText(listBean.getShopname());
                    holder.tv_category.setText(listBean.getPropid());
                    holder.tv_detail_name.setText(listBean.getGoodsname());
                    holder.tv_price.setText("￥"+String.valueOf(listBean.getTrueprice()));
                    // Strike-through is added to the paint's existing flags. This field shows the
                    // same trueprice as tv_price.
                    holder.tv_price_default.getPaint().setFlags(holder.tv_price_default.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    holder.tv_price_default.setText("￥"+String.valueOf(listBean.getTrueprice()));
                    holder.tv_sale_volume.setText("X"+listBean.getGoodsnum());
                    holder.tv_status.setText(listBean.getPaystate());
                    holder.tv_total_num.setText(""+listBean.getGoodsnum());
                    holder.tv_total_price.setText("￥"+String.valueOf(listBean.getAllprice()));

                    // The photo URL is conts.url_ip joined directly to the photo path.
                    helper.glideLoadImageview(conts.url_ip+listBean.getPhoto(),holder.iv_detail);
                    // Handlers are re-attached on every bind, so a recycled row's buttons act on
                    // the order shown now.
                    onRefund(holder.btn_refund,listBean.getOrderid());

                    // The cancel button is used as a view-details button here.
                    holder.btn_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            gotoDetail(listBean);
                        }
                    });
                    onGotoComment(holder.btn_comment,listBean);
                    holder.ll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            gotoDetail(listBean);
                        }
                    });
                }

        }

        return view;
    }

    /**
     * The first parameter receives the refund button. A click resolves the refund URL, asks for a
     * reason in an editable dialog, and sends the refund with the order id and that reason only
     * from the dialog's onSuc callback.
     */
    private void onRefund(Button btn_cancel, final String order_id) {
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = userdal.getUrl(conts.url_my_service_order_refund);
                userdal.onEditSelectAlert(activity, conts.txt_refund_reason, new UserDal.dataCallBack() {
                    @Override
                    public void onSuc(Object obj) {
                        String reason = obj.toString();
                        serviceHttpHelper.onUserRefund(activity,url,order_id,reason,true);
                    }
                });
            }
        });
    }

    /**
     * Opens the evaluation screen with this order's fields. orderid receives getId(), while refund
     * uses getOrderid(), and discount and price both carry trueprice.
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

    /**
     * Always opens the detail screen with is_complete true and the other three flags false, since
     * list_show holds only completed orders; id and order_no are both taken from getOrderid().
     */
    private void gotoDetail(ResultMyService.DataBean.PageBean.ListBean listBean) {
        final ResultMyService.DataBean.PageBean.ListBean entity = listBean;
        ServiceDetailActivity_.intent(activity).is_complete(true).is_servin(false).is_payed(false).is_unpay(false)
                .id(listBean.getOrderid()).total_money(String.valueOf(entity.getAllprice()))
                .goods_name(entity.getGoodsname()).num(String.valueOf(entity.getGoodsnum()))
                .order_no(entity.getOrderid())
                .price(String.valueOf(entity.getTrueprice()))
                .service_category(entity.getOrdertype()).shop_name(entity.getShopname())
                .pay_state(entity.getPaystate())
                .start();
    }
    /**
     * Caches one row's child views for reuse across binds. Unlike the full-list holder, it has no
     * field for the ensure button.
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
        private Button btn_refund;
        private Button btn_comment;
        private LinearLayout ll;
    }
}

/*
 * Shows the goods of one checkout as a list, with the total quantity in the header. The serialized
 * checkout data arrives as the orderGoodsList extra, and init casts it and sums each item's
 * goodsNum into the "共N件" label. If there are any goods, init hands them to initData2, which binds
 * them through a CommAdapter on the UI thread. Tapping a row opens ShopDetailActivity_ for that
 * goods id, and the back area finishes the screen.
 */
package com.calvevio.wczg_erp.v3_module.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.library.activity.BaseActivity;
import com.calvevio.wczg_erp.my_module.base.CommAdapter;
import com.calvevio.wczg_erp.util.Constant;
import com.calvevio.wczg_erp.v3_module.bean.ShopCartCallBack;
import com.calvevio.wczg_erp.v3_module.callback.ShoppingCartCheckoutCallback;

import java.io.Serializable;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_v3_order_goods_list)
public class OrderGoodsListActivity extends BaseActivity {

    private CommAdapter<ShopCartCallBack.DataBean.GoodsBean> dataAdapter;
    private List<ShopCartCallBack.DataBean.GoodsBean> goodsList;

    @ViewById
    ImageView rightImage;

    @ViewById
    TextView title;

    @ViewById
    RelativeLayout left_action;

    @ViewById
    TextView rightContent;

    @Extra
    Serializable orderGoodsList;
    List<ShoppingCartCheckoutCallback.DataBean.GoodsBean> goodsList2;
    private CommAdapter<ShoppingCartCheckoutCallback.DataBean.GoodsBean> dataAdapter2;
    @ViewById
    ListView orderGoodsListView;
    ShopCartCallBack.DataBean dataBeanS;
    ShoppingCartCheckoutCallback.DataBean dataBeanS2;

    @AfterViews
    void init() {
        // INVISIBLE hides the header's right icon but keeps its space, so rightContent can hold
        // the count without the header shifting.
        rightImage.setVisibility(View.INVISIBLE);
        title.setText("商品清单");
        title.setTextSize(20);

        // The extra must be a ShoppingCartCheckoutCallback.DataBean; any other serialized type
        // throws ClassCastException here.
        dataBeanS2 = (ShoppingCartCheckoutCallback.DataBean) orderGoodsList;

            // The label counts units rather than rows: two items with goodsNum 2 and 3 give 5,
            // shown as "共5件".
            int allGoodsCount = 0;
            goodsList2 = dataBeanS2.getGoods();
            for(ShoppingCartCheckoutCallback.DataBean.GoodsBean goodsItem:goodsList2){
                allGoodsCount += goodsItem.getGoodsNum();
            }
            rightContent.setText("共"+allGoodsCount+"件");

            // With an empty list no adapter is set, so the list view stays blank while the header
            // still reads "共0件".
            if(goodsList2!=null&&!goodsList2.isEmpty()){
                initData2(goodsList2);
            }

    }

    @UiThread
    void initData(List<ShopCartCallBack.DataBean.GoodsBean> list){
        if(dataAdapter==null){
            dataAdapter = new CommAdapter<ShopCartCallBack.DataBean.GoodsBean>(this,list,R.layout.v3_order_goods_item) {
                @Override
                public void convert(ViewHolder helper, ShopCartCallBack.DataBean.GoodsBean item, int position) {

                    helper.setImageByUrl(R.id.orderImage, Constant.img_path+item.getGoodsPhoto());
                    helper.setText(R.id.goodsName,item.getGoodsName());
                    TextView goodsName = helper.getView(R.id.goodsName);
                    helper.setText(R.id.goods_price,"￥ "+item.getGoodsPrice());
                    helper.setText(R.id.goodsSum,"X "+item.getGoodsNum());
                }
            };
            orderGoodsListView.setAdapter(dataAdapter);
        }else{
            dataAdapter.setList(list);
        }
    }

    @UiThread
    void initData2(List<ShoppingCartCheckoutCallback.DataBean.GoodsBean> list){
        // The adapter is created and attached once; a later call only swaps its list through
        // setList, so the view keeps the same adapter.
        if(dataAdapter2==null){
            dataAdapter2 = new CommAdapter<ShoppingCartCheckoutCallback.DataBean.GoodsBean>(this,list,R.layout.v3_order_goods_item) {
                @Override
                public void convert(ViewHolder helper, ShoppingCartCheckoutCallback.DataBean.GoodsBean item, int position) {

                    // The image URL is Constant.img_path with the item's photo path appended.
                    // Price and quantity get the "￥ " and "X " prefixes.
                    helper.setImageByUrl(R.id.orderImage, Constant.img_path+item.getGoodsPhoto());
                    helper.setText(R.id.goodsName,item.getGoodsName());
                    TextView goodsName = helper.getView(R.id.goodsName);
                    helper.setText(R.id.goods_price,"￥ "+item.getGoodsPrice());
                    helper.setText(R.id.goodsSum,"X "+item.getGoodsNum());
                }
            };
            orderGoodsListView.setAdapter(dataAdapter2);
        }else{
            dataAdapter2.setList(list);
        }
    }

    /**
     * Only the back area is wired here, and it closes the screen.
     */
    @Click({R.id.left_action})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_action:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * AndroidAnnotations passes the adapter item at the tapped position, so its goods id selects
     * the detail page to open.
     */
    @ItemClick(R.id.orderGoodsListView)
    void onItemClick(ShoppingCartCheckoutCallback.DataBean.GoodsBean goodsPsiItem){
        ShopDetailActivity_.intent(OrderGoodsListActivity.this).id(goodsPsiItem.getGoodsId()).start();
    }

}

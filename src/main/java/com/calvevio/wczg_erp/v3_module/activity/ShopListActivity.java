/*
 * Shows a two-level category browser. The menu is fetched once, the top-level categories fill the
 * list, and the first category's subcategories fill the grid. Tapping a list row highlights it,
 * swaps the grid contents and updates the header. Tapping a grid cell opens
 * ShangChengListActivity_ with that subcategory's id. The static fields make the live instance and
 * two counters reachable from elsewhere.
 */
package com.calvevio.wczg_erp.v3_module.activity;

import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.calvevio.wczg_erp.App;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.library.activity.BaseActivity;
import com.calvevio.wczg_erp.library.utils.ToastUtil;
import com.calvevio.wczg_erp.my_module.my_interface.RequestListener;
import com.calvevio.wczg_erp.my_module.netconnect.HttpConnection;
import com.calvevio.wczg_erp.my_module.netconnect.URLConst;
import com.calvevio.wczg_erp.v3_module.adapter.GoodsListAdapter;
import com.calvevio.wczg_erp.v3_module.adapter.Pro_type_adapter;
import com.calvevio.wczg_erp.v3_module.bean.ShopListMenu;
import com.calvevio.wczg_erp.v3_module.view.CustomProgressDialog;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity(R.layout.activity_shop_list_v3)
public class ShopListActivity extends BaseActivity {
    @ViewById
    ListView lv_goods_list;
    @ViewById
    GridView gv_goods_list;
    @ViewById
    TextView tv_goods_tname;
    @ViewById
    RelativeLayout left_action;
    /**
     * Set in init, so it always points at the most recently created instance of this screen.
     */
    public static ShopListActivity intence;
    private GoodsListAdapter goodsListAdapter;
    private Pro_type_adapter adapter;
    public List<ShopListMenu.DataBean.SubBean> subBeans;
    public List<ShopListMenu.DataBean.SubBean> subBean;
    public List<ShopListMenu.DataBean> shopListMenus;
    private CustomProgressDialog progressDialog = null;
    Fragment fragment ;
    public static int POSITION=0;
    public static int currentItem=0;

    /**
     * The click listeners are attached right away, while the menu request is still pending.
     */
    @AfterViews
    void init() {
        intence=this;
        /*获取分类列表*/
         getShopList();
        /*对两个表添加点击事件*/
        showToolsView();


    }

    private void showToolsView() {
        lv_goods_list.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                goodsListAdapter.setSelection(position);
                goodsListAdapter.notifyDataSetChanged();
                // The grid adapter is reused; only its list is replaced with the tapped category's
                // subcategories.
                updateFenl(shopListMenus.get(position).getSub());
                tv_goods_tname.setText(shopListMenus.get(position).getCategoryName());
            }
        });

        gv_goods_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is read from the adapter's current list, so it matches what the
                // grid is showing.
                subBean = adapter.getList();
                ShangChengListActivity_.intent(ShopListActivity.this).id(subBean.get(position).getCategoryId()).start();
            }
        });
    }

    @Click({R.id.left_action})
    void Click(View view) {
        switch (view.getId()) {
            case R.id.left_action:
                finish();
                break;
        }
    }

    public void getShopList() {
        // The progress dialog is created once and reused on later calls.
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog.createDialog(this);
            progressDialog.setMessage(App.getInstance().getResources().getString(R.string.loading));
        }
        progressDialog.show();

        HttpConnection.CommonRequest(false, URLConst.getInstance().getMenu_URL + "?", null, null, new RequestListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                progressDialog.dismiss();
                Log.i("TAG","jsonObject------->"+jsonObject);
                // "SUC" is the success code for this endpoint; anything else shows the server's
                // msg.
                if (jsonObject.opt("code").equals("SUC")) {
                    Gson gson = new Gson();
                    ShopListMenu callBack = gson.fromJson(jsonObject.toString(), ShopListMenu.class);
                    for (int i = 0; i<callBack.getData().size(); i++) {
                        shopListMenus = callBack.getData();
                    }
                    // The first category is preselected. update creates the list adapter before
                    // setSelection(0) is called on it, so the order of these calls matters.
                    if (shopListMenus.get(0) != null) {
                        subBeans = shopListMenus.get(0).getSub();
                        update(shopListMenus);
                        tv_goods_tname.setText(shopListMenus.get(0).getCategoryName());
                        updateFenl(subBeans);
                        goodsListAdapter.setSelection(0);
                    }

                } else {
                    ToastUtil.show(jsonObject.optString("msg"));
                }
            }

            @Override
            public void onError(String info) {
                progressDialog.dismiss();
                ToastUtil.show(info);
            }
        });

    }

    /**
     * The first call creates and attaches the adapter; later calls only swap its list.
     */
    public void update(List<ShopListMenu.DataBean> list) {
        if (goodsListAdapter == null) {
            goodsListAdapter = new GoodsListAdapter(this, list);
            lv_goods_list.setAdapter(goodsListAdapter);
        } else {
            goodsListAdapter.setList(list);
        }
    }

    /**
     * Same create-once, then swap-list pattern as update, applied to the subcategory grid.
     */
    public void updateFenl(List<ShopListMenu.DataBean.SubBean> list) {
        if (adapter == null) {
            adapter = new Pro_type_adapter(this, list);
            gv_goods_list.setAdapter(adapter);
        } else {
            adapter.setList(list);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The lists are cleared and currentItem is reset only if the menu was loaded.
        if(shopListMenus!=null) {
            shopListMenus.clear();
            subBeans.clear();
            currentItem = 0;
        }
    }
}

/*
 * Shows a pull-to-refresh grid of service products, fetched page by page from the server, filtered
 * by the optional goodsTypes extra and sorted by one of three toggle boxes. Pull-to-refresh and
 * each sort tap reset mPage to 1 and call getdata with INIT_DATA, while scrolling to the end of
 * the grid raises mPage and calls it with LOAD_MORE. getdata sends pageNo, pageSize, orderBy and
 * sort, parses a SUC reply with Gson and passes the items to judgeIsMore. judgeIsMore sets whether
 * more pages may follow, then iniview replaces or extends listBeen. The adapter and the item click
 * handler share listBeen, so a tap at a grid position opens the item at the same index.
 */
package com.calvevio.wczg_erp.v3_module.activity;

import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.finalteam.loadingviewfinal.GridViewFinal;
import cn.finalteam.loadingviewfinal.OnDefaultRefreshListener;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.PtrClassicFrameLayout;
import cn.finalteam.loadingviewfinal.PtrFrameLayout;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvevio.wczg_erp.App;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.activity.SearchActivity_;
import com.calvevio.wczg_erp.library.activity.BaseActivity;
import com.calvevio.wczg_erp.library.utils.ToastUtil;
import com.calvevio.wczg_erp.my_module.activity.ZuJiActivity_;
import com.calvevio.wczg_erp.my_module.base.CommAdapter;
import com.calvevio.wczg_erp.my_module.base.MyTitle;
import com.calvevio.wczg_erp.my_module.my_interface.MyResultInterface;
import com.calvevio.wczg_erp.my_module.netconnect.HttpConnection;
import com.calvevio.wczg_erp.util.Constant;
import com.calvevio.wczg_erp.v3_module.bean.AnZhuangFuWu;
import com.calvevio.wczg_erp.v3_module.util.SelfLoginDialog;
import com.calvevio.wczg_erp.v3_module.view.CustomProgressDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity(R.layout.activity_v3_anzhuang_fuwu)
public class AnZhuangFuWuV3Activity extends BaseActivity{
    @ViewById
    PtrClassicFrameLayout reflashLayout;
    @ViewById
    GridViewFinal serviceGoodsList;
    @ViewById
    DrawerLayout drawer_layout;
    @ViewById
    GridView sortGrid1, sortGrid2, sortGrid3;
    @ViewById
    RelativeLayout rel_quanyi;
    @ViewById
    CheckBox shaixuan, zongheCheck, xiaoliangCheck, jiageCheck;
    @ViewById
    MyTitle myTopTitle;

    @Extra
    String goodsTypes;

    /**
     * Built once on the first INIT_DATA reply; after that, replies only hand it a new list.
     */
    private CommAdapter<AnZhuangFuWu.DataBean.ProductListBean.ListBean> adapter_commao;

    /**
     * Holds the list from the latest first-page reply, with each load-more page appended to it, so
     * its indexes match grid positions.
     */
    private List<AnZhuangFuWu.DataBean.ProductListBean.ListBean> listBeen;
    /**
     * Last requested page, starting at 1; a failed load-more rolls it back.
     */
    private int mPage = 1;
    /**
     * Each flag belongs to one sort box and flips on each tap of that box: false means the next
     * tap asks for asc, true means desc.
     */
    private boolean xlCheck = false, tjCheck = false, prCheck = false;
    /**
     * Serves both as pageSize and as the threshold for more pages: a reply with fewer than 10
     * items turns load-more off.
     */
    private final int LIMIT = 10;  // 每页的数量
    /**
     * These values only tag a request, so that the callbacks and iniview know whether to replace
     * the list or append to it.
     */
    public final int INIT_DATA = 0x123;
    public final int LOAD_MORE = 0x456;

    /**
     * Sent as "sort", either "asc" or "desc"; orderBy is sent as is, and it is empty for the
     * default order.
     */
    private String desc = "asc";
    private String orderBy = "";

    /**
     * Created on the first getdata call and reused for every later request.
     */
    private CustomProgressDialog progressDialog = null;


    @AfterViews
    void init() {
        rel_quanyi.setVisibility(View.GONE);
        shaixuan.setVisibility(View.GONE);
        // autoRefresh inside setListener starts the first page request.
        setListener();
        initData();
        // setChecked only marks the box and does not run the @Click handler, so it does not start
        // a second request.
        zongheCheck.setChecked(true);
    }

    public void setListener() {
        reflashLayout.setLastUpdateTimeRelateObject(this);
        reflashLayout.setOnRefreshListener(new OnDefaultRefreshListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh always starts again from page 1 and replaces the whole list.
                mPage = 1;
                getdata(mPage, INIT_DATA);
            }
        });
        reflashLayout.autoRefresh();

        serviceGoodsList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The page is raised before the request and rolled back in the callbacks if the
                // request fails.
                mPage++;
                getdata(mPage, LOAD_MORE);
            }
        });

        myTopTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.imagefile:
                        // Without a login, a login dialog opens and break leaves the switch, so no
                        // screen is started.
                        if (!App.isLogin) {
                            SelfLoginDialog selfLoginDialog = new SelfLoginDialog(AnZhuangFuWuV3Activity.this);
                            selfLoginDialog.show();
                            break;
                        }
                        OrderActivity_.intent(getContext()).start();
                        break;
                    case R.id.search_editText:
                        SearchActivity_.intent(AnZhuangFuWuV3Activity.this).value("").searchname("").start();
                        break;
                    case R.id.backImage:
                        finish();
                        break;
                    case R.id.image_time:
                        if (!App.isLogin) {
                            SelfLoginDialog selfLoginDialog = new SelfLoginDialog(AnZhuangFuWuV3Activity.this);
                            selfLoginDialog.show();
                            break;
                        }
                        ZuJiActivity_.intent(getContext()).start();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void getdata(final int page, final int msg) {
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog.createDialog(this);
            progressDialog.setMessage(App.getInstance().getResources().getString(R.string.loading));
        }
        progressDialog.show();
        Map<String, String> map = new HashMap<>();
        // A null goodsTypes is sent as an empty string, so the key is always present.
        if (goodsTypes != null) {
            map.put("goodsTypes", goodsTypes);
        } else {
            map.put("goodsTypes", "");
        }

        Log.e("================goodstype", String.valueOf(goodsTypes));
        // The map holds only strings, so the numbers are sent as text, e.g. page 2 gives pageNo
        // "2" and pageSize "10".
        map.put("pageNo", page + "");
        map.put("pageSize", LIMIT + "");
        map.put("orderBy", orderBy);  // 排序参数
        map.put("sort", desc);  // 排序方式 asc 正序 或desc 倒序
        HttpConnection.getAnZhuangInfo(this, App.user.getId(), App.user.getSessionid(), new JSONObject(map), new MyResultInterface<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                progressDialog.dismiss();
                // Ends the refresh animation on every reply, including load-more replies.
                reflashLayout.onRefreshComplete();
                Log.i("TAG", "object---->" + object.toString());
                // Any code other than "SUC" leaves the list as it was, ends a load-more and gives
                // its page back, and shows the server message.
                if (object.opt("code").equals("SUC")) {
                    Gson gson = new Gson();
                    AnZhuangFuWu result = gson.fromJson(object.toString(), AnZhuangFuWu.class);
                    Log.e("-----------", result.getData().getProductList().getList().toString());

                    judgeIsMore(result.getData().getProductList().getList(), msg);
                } else {
                    // The mPage == page check skips the rollback when a refresh or sort tap has
                    // reset mPage in the meantime. Example: if the load-more for page 3 fails
                    // while mPage is still 3, mPage goes back to 2 and the next scroll asks for
                    // page 3 again.
                    if (msg == LOAD_MORE && mPage == page) {
                        mPage--;
                        serviceGoodsList.onLoadMoreComplete();
                    }
                    ToastUtil.show(object.optString("msg"));
                }
            }

            @Override
            public void onError(String info) {
                progressDialog.dismiss();
                reflashLayout.onRefreshComplete();
                // Same rollback rule as for a failed server reply.
                if (msg == LOAD_MORE && mPage == page) {
                    mPage--;
                    serviceGoodsList.onLoadMoreComplete();
                }
                ToastUtil.show(info);
            }
        });
    }

    public void judgeIsMore(List<AnZhuangFuWu.DataBean.ProductListBean.ListBean> list, int msg) {
        // Example: a reply of 10 items keeps load-more on, while 7 items turn it off and hide its
        // footer.
        if (list != null && list.size() < LIMIT) {
            //隐藏加载更多
            serviceGoodsList.setHasLoadMore(false);
            //不加载更多时隐藏加载更多的UI
            serviceGoodsList.setNoLoadMoreHideView(true);
        } else {
            //显示加载更多
            serviceGoodsList.setHasLoadMore(true);
        }
        // The load-more state is set before the list changes.
        iniview(list, msg);
    }

    private void initData() {
        serviceGoodsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads from listBeen, the same list the adapter shows, so position points to the
                // tapped item.
                ServiceGoodsDetialActivity_.intent(AnZhuangFuWuV3Activity.this)
                        .extra("installId", listBeen.get(position).getId()).start();
            }
        });
    }

    private void iniview(List<AnZhuangFuWu.DataBean.ProductListBean.ListBean> list, int msg) {
        switch (msg) {
            case INIT_DATA:
                // The old list is emptied, then listBeen points to the list from the new first
                // page.
                if (listBeen != null && !listBeen.isEmpty()) {
                    listBeen.clear();
                }
                listBeen = list;
                Log.e("---------listbean", list.toString());
                if (adapter_commao == null) {
                    // convert fills each cell: the image path comes from Constant.getV3ImgPath,
                    // and both the price label and the notice text use the item's minimum price.
                    adapter_commao = new CommAdapter<AnZhuangFuWu.DataBean.ProductListBean.ListBean>(AnZhuangFuWuV3Activity.this, listBeen, R.layout.service_goods_item) {
                        @Override
                        public void convert(ViewHolder helper, AnZhuangFuWu.DataBean.ProductListBean.ListBean item, int position) {
                            ImageLoader.getInstance().displayImage(Constant.getV3ImgPath(item.getPhoto()), (ImageView) helper.getView(R.id.img),
                                    App.getInstance().options);
                            helper.setText(R.id.tv_name, item.getName());
                            helper.setText(R.id.tv_price, "¥" + item.getMinPrice());
                            helper.setText(R.id.tv_notice, "您需支付" + item.getMinPrice() + "元上门费，如30分钟内取消服务，我们将全额退还。");
                        }
                    };
                    serviceGoodsList.setAdapter(adapter_commao);

                } else {
                    // The existing adapter gets the new list instead of being rebuilt.
                    adapter_commao.setList(listBeen);
                }
                break;
            case LOAD_MORE:
                // Appends to the list object the adapter already holds, then passes it in again so
                // the grid redraws.
                listBeen.addAll(list);
                adapter_commao.setList(listBeen);
                break;
        }
    }

    /**
     * Each box fetches page 1 again, using its own field and the direction from its own flag.
     */
    @Click({R.id.zongheCheck, R.id.xiaoliangCheck, R.id.jiageCheck})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.zongheCheck:
                mPage = 1;
                // Example: on the first tap, xlCheck goes from false to true and sort "asc" is
                // sent; on the next tap it goes back to false and "desc" is sent.
                if (!xlCheck) {
                    xlCheck = true;
                    orderBy = "";
                    desc = "asc";
                    getdata(mPage, INIT_DATA);
                } else {
                    xlCheck = false;
                    orderBy = "";
                    desc = "desc";
                    getdata(mPage, INIT_DATA);
                }
                // The tapped box turns blue, and the other two are unchecked and turn black.
                jiageCheck.setChecked(false);
                xiaoliangCheck.setChecked(false);
                zongheCheck.setTextColor(getResources().getColor(R.color.text_check_blue));
                xiaoliangCheck.setTextColor(getResources().getColor(R.color.black));
                jiageCheck.setTextColor(getResources().getColor(R.color.black));
                break;
            case R.id.xiaoliangCheck:
                mPage = 1;
                // The flags are not reset when another box is tapped, so returning to this box
                // continues its own asc/desc alternation.
                if (!tjCheck) {
                    tjCheck = true;
                    orderBy = "solave";
                    desc = "asc";
                    getdata(mPage, INIT_DATA);
                } else {
                    tjCheck = false;
                    orderBy = "solave";
                    desc = "desc";
                    getdata(mPage, INIT_DATA);
                }
                jiageCheck.setChecked(false);
                zongheCheck.setChecked(false);
                xiaoliangCheck.setTextColor(getResources().getColor(R.color.text_check_blue));
                zongheCheck.setTextColor(getResources().getColor(R.color.black));
                jiageCheck.setTextColor(getResources().getColor(R.color.black));
                break;
            case R.id.jiageCheck:
                mPage = 1;
                if (!prCheck) {
                    prCheck = true;
                    // Sorts by "price", starting with asc on the first tap.
                    orderBy = "price";
                    desc = "asc";
                    getdata(mPage, INIT_DATA);
                } else {
                    prCheck = false;
                    orderBy = "price";
                    desc = "desc";
                    getdata(mPage, INIT_DATA);
                }
                xiaoliangCheck.setChecked(false);
                zongheCheck.setChecked(false);
                jiageCheck.setTextColor(getResources().getColor(R.color.text_check_blue));
                xiaoliangCheck.setTextColor(getResources().getColor(R.color.black));
                zongheCheck.setTextColor(getResources().getColor(R.color.black));
                break;
        }
    }
}

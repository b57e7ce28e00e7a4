/*
 * Shows a paged, sortable grid of shop goods for one category and opens a goods detail screen when
 * an item is tapped. Pull-to-refresh, the three sort buttons and load-more all call getData, which
 * posts the page number, the page size, the sort field and direction, and the category id to the
 * server. A successful reply goes through judgeIsMore, which toggles load-more, and then to
 * update, which either replaces or appends to dataBeanList, the list the adapter shows. The fields
 * page, orderBy and desc are shared by every request, so a sort tap resets page to 1 before
 * refetching.
 */
package com.calvevio.wczg_erp.v3_module.activity;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import cn.finalteam.loadingviewfinal.GridViewFinal;
import cn.finalteam.loadingviewfinal.OnDefaultRefreshListener;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.PtrClassicFrameLayout;
import cn.finalteam.loadingviewfinal.PtrFrameLayout;

import com.google.gson.Gson;
import com.calvevio.wczg_erp.App;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.activity.AgreementActivity_;
import com.calvevio.wczg_erp.activity.SearchActivity_;
import com.calvevio.wczg_erp.library.activity.BaseActivity;
import com.calvevio.wczg_erp.library.utils.ToastUtil;
import com.calvevio.wczg_erp.my_module.base.CommAdapter;
import com.calvevio.wczg_erp.my_module.base.MyTitle;
import com.calvevio.wczg_erp.my_module.my_interface.RequestListener;
import com.calvevio.wczg_erp.my_module.netconnect.HttpConnection;
import com.calvevio.wczg_erp.util.Constant;
import com.calvevio.wczg_erp.v3_module.bean.ShangChenglist;
import com.calvevio.wczg_erp.v3_module.view.CustomProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity(R.layout.activity_v3_anzhuang_fuwu)
public class ShangChengListActivity extends BaseActivity implements View.OnClickListener {
    @Extra
    String id;
    @ViewById
    MyTitle myTopTitle;
    @ViewById
    CheckBox zongheCheck;
    @ViewById
    CheckBox xiaoliangCheck;
    @ViewById
    CheckBox jiageCheck;
    @ViewById
    CheckBox shaixuan;
    @ViewById
    RelativeLayout rel_quanyi;


    /**
     * Pull to Refresh
     */
    @ViewById
    PtrClassicFrameLayout reflashLayout;
    /*
    * Grid View
    * */
    @ViewById
    GridViewFinal serviceGoodsList;

    private CommAdapter<ShangChenglist.DataBean> commonAdapter;

    /**
     * One-based page counter: refresh and sort taps reset it to 1, load-more increments it, and a
     * failed load-more decrements it back.
     */
    private int page = 1;
    /**
     * Page size sent as pageSize; a reply shorter than this marks the last page.
     */
    private final int LIMIT = 10;

    /**
     * The two values only tell update whether to replace (INIT_DATA) or append (LOAD_MORE); they
     * just have to differ.
     */
    public final int INIT_DATA = 291;
    public final int LOAD_MORE = 1110;

    private String salesvolume = "";
    /**
     * Per-button direction toggles: a first tap on a button sorts ascending and the next tap
     * descending, independently of the other buttons.
     */
    private boolean xlCheck = false;
    private boolean tjCheck = false;
    private boolean prCheck = false;
    /**
     * Sort direction ("asc" or "desc"), sent under the request key "sort", while orderBy carries
     * the field.
     */
    private String desc = "asc";
    private String orderBy = "sort";

    private List<ShangChenglist.DataBean> dataBeanList = new ArrayList<>();
    private CustomProgressDialog progressDialog = null;


    @AfterViews
    void init() {
        // The dialog is built once and reused; each reply, success or error, dismisses it.
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog.createDialog(this);
            progressDialog.setMessage(App.getInstance().getResources().getString(R.string.loading));
        }
        progressDialog.show();

        initViews();
        setListener();
        // setChecked only changes the checkbox state and does not fire onClick, so no extra
        // request is sent here; the first load comes from autoRefresh.
        zongheCheck.setChecked(true);
    }

    public void setListener() {
        reflashLayout.setLastUpdateTimeRelateObject(this);
        reflashLayout.setOnRefreshListener(
                new OnDefaultRefreshListener() {
                    @Override
                    public void onRefreshBegin(PtrFrameLayout frame) {
                        page = 1;
                        // Refresh always restarts from page 1 with the current orderBy and desc,
                        // so an active sort survives a pull.
                        getData(page, INIT_DATA);
                        // The refresh header is completed as soon as getData returns, not when the
                        // reply arrives.
                        frame.onRefreshComplete();
                    }
                });
        // Triggers onRefreshBegin programmatically, which is what loads the first page when the
        // screen opens.
        reflashLayout.autoRefresh();


        // 加载更多
        serviceGoodsList.setOnLoadMoreListener(
                new OnLoadMoreListener() {
                    @Override
                    public void loadMore() {
                        // The counter advances before the request; onError undoes it, so a failed
                        // page 3 leaves page at 2 and the next scroll retries page 3.
                        page++;
                        getData(page, LOAD_MORE);
                    }
                });
    }


    private void initViews() {
        myTopTitle.setTimeImageVisible(View.GONE);
        myTopTitle.setFileImageVisible(View.GONE);
        myTopTitle.setOnClickListener(this);

        xiaoliangCheck.setOnClickListener(this);
        jiageCheck.setOnClickListener(this);
        zongheCheck.setOnClickListener(this);
        rel_quanyi.setOnClickListener(this);
        zongheCheck.setText("推荐");
        shaixuan.setVisibility(View.GONE);

        serviceGoodsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position outside dataBeanList, such as a tap while the list is being replaced,
                // throws here and is swallowed, so nothing opens.
                try {
                    ShopDetailActivity_.intent(ShangChengListActivity.this)
                            .extra("id", dataBeanList.get(position).getId())
                            .start();
                } catch (IndexOutOfBoundsException e) {
                    e.getMessage();
                }

            }
        });
        myTopTitle.setOnClickListener(this);
    }


    private void getData(final int page, final int msg) {
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", page + "");
        map.put("pageSize", "" + LIMIT);
        map.put("sort", desc);

        // orderBy is omitted when empty so the server falls back to its own ordering.
        if (orderBy != null && !orderBy.equals("")) {
            map.put("orderBy", orderBy);
        }
        if (id != null) {
            map.put("goodstypeid", id);
        }
        Log.e("-------------id", String.valueOf(id));
        HttpConnection.CommonRequest(true, "http://api.example:8086//nologinapps/materialIndex/getMaterialProductByType?mobileLogin=true&", HttpConnection.getHeaderParamsMap(), new JSONObject(map), new RequestListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                progressDialog.dismiss();
                Log.i("TAG", "jsonObject------->" + jsonObject);
                // Only a code of "SUC" is parsed; any other code shows the server's msg, and the
                // list and load-more state stay unchanged.
                if (jsonObject.opt("code").equals("SUC")) {
                    Gson gson = new Gson();
                    ShangChenglist callBack = gson.fromJson(jsonObject.toString(), ShangChenglist.class);
                    List<ShangChenglist.DataBean> callBacklist = callBack.getData();
                    judgeIsMore(callBacklist, msg);
                } else {
                    ToastUtil.show(jsonObject.optString("msg"));
                }
            }

            @Override
            public void onError(String info) {
                progressDialog.dismiss();
                // Only a failed load-more rolls back the page counter and clears the footer
                // spinner; a failed refresh leaves the current list as it is.
                if (msg == LOAD_MORE) {
                    ShangChengListActivity.this.page--;
                    serviceGoodsList.onLoadMoreComplete();
                }
                ToastUtil.show(info);
            }
        });
    }

    public void judgeIsMore(List<ShangChenglist.DataBean> list, int msg) {
        if (list != null) {
            // Example with LIMIT 10: a reply of 7 items disables load-more and hides its footer,
            // while exactly 10 keeps it on even if no more pages exist.
            if (list.size() < LIMIT) {
                // 没有加载更多了
                serviceGoodsList.setHasLoadMore(false);
                serviceGoodsList.setNoLoadMoreHideView(true);
            } else {
                // 有加载更多
                serviceGoodsList.setHasLoadMore(true);
            }
        } else {
            // 有加载更多
            serviceGoodsList.setHasLoadMore(true);
        }
        update(list, msg);
    }

    @UiThread
    void update(List<ShangChenglist.DataBean> list, int msg) {
        switch (msg) {
            case INIT_DATA: {
                if (null != dataBeanList && !dataBeanList.isEmpty()) {
                    // The old items are cleared and then the field is pointed at the new reply
                    // list, so later appends go into the reply list itself.
                    dataBeanList.clear();
                }
                dataBeanList = list;
                if (commonAdapter == null) {
                    // The adapter is created once, on the first INIT_DATA; later refreshes only
                    // swap its list with setList.
                    commonAdapter = new CommAdapter<ShangChenglist.DataBean>(this, dataBeanList, R.layout.item_shang_cheng_list) {
                        @Override
                        public void convert(ViewHolder helper, ShangChenglist.DataBean item,int position) {
                            helper.setImageByUrl(R.id.img_head, Constant.getV3ImgPath(item.getPhoto()));
                            helper.setText(R.id.tv_name, item.getPName());
                            // Empty price, stock and monthly-sales strings are shown as "0" so no
                            // cell is left blank.
                            if (item.getNewPrice().equals("")) {
                                helper.setText(R.id.tv_price_new, "0");
                            } else {
                                helper.setText(R.id.tv_price_new, item.getNewPrice() + "");
                            }
                            if (item.getAcount().equals("")) {
                                helper.setText(R.id.tv_kucun, "0");
                            } else {
                                helper.setText(R.id.tv_kucun, item.getAcount() + "");
                            }
                            if (item.getMonthSalesVolumns().equals("")) {
                                helper.setText(R.id.tv_pinglun, "0");
                            } else {
                                helper.setText(R.id.tv_pinglun, item.getMonthSalesVolumns() + "");
                            }
                        }
                    };
                    serviceGoodsList.setAdapter(commonAdapter);
                } else {
                    commonAdapter.setList(dataBeanList);

                }
                break;
            }
            case LOAD_MORE: {
                // Appends the new page to the current list and hands it back to the adapter so the
                // grid redraws with all loaded pages.
                dataBeanList.addAll(list);
                commonAdapter.setList(dataBeanList);
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.zongheCheck:
                // Each sort button resets to page 1, flips its own direction flag and refetches as
                // INIT_DATA, replacing the list, then unchecks the other two buttons and colors
                // only itself blue.
                page = 1;
                if (!tjCheck) {
                    tjCheck = true;
                    orderBy = "sort";
                    desc = "asc";
                    getData(page, INIT_DATA);
                } else {
                    tjCheck = false;
                    orderBy = "sort";
                    desc = "desc";
                    getData(page, INIT_DATA);
                }
                jiageCheck.setChecked(false);
                xiaoliangCheck.setChecked(false);
                zongheCheck.setTextColor(getResources().getColor(R.color.text_check_blue));
                xiaoliangCheck.setTextColor(getResources().getColor(R.color.black));
                jiageCheck.setTextColor(getResources().getColor(R.color.black));
                break;
            case R.id.xiaoliangCheck:
                page = 1;
                if (!xlCheck) {
                    xlCheck = true;
                    orderBy = "salesvolume";
                    desc = "asc";
                    getData(page, INIT_DATA);
                } else {
                    xlCheck = false;
                    orderBy = "salesvolume";
                    desc = "desc";
                    getData(page, INIT_DATA);
                }
                jiageCheck.setChecked(false);
                zongheCheck.setChecked(false);
                xiaoliangCheck.setTextColor(getResources().getColor(R.color.text_check_blue));
                zongheCheck.setTextColor(getResources().getColor(R.color.black));
                jiageCheck.setTextColor(getResources().getColor(R.color.black));
                break;
            case R.id.jiageCheck:
                page = 1;
                // Example: tapping price twice sends orderBy price with asc and then desc;
                // switching to sales afterwards starts that button at asc because its flag is
                // separate.
                if (!prCheck) {
                    prCheck = true;
                    orderBy = "price";
                    desc = "asc";
                    getData(page, INIT_DATA);
                } else {
                    prCheck = false;
                    orderBy = "price";
                    desc = "desc";
                    getData(page, INIT_DATA);
                }
                xiaoliangCheck.setChecked(false);
                zongheCheck.setChecked(false);
                jiageCheck.setTextColor(getResources().getColor(R.color.text_check_blue));
                xiaoliangCheck.setTextColor(getResources().getColor(R.color.black));
                zongheCheck.setTextColor(getResources().getColor(R.color.black));
                break;
            case R.id.search_editText:
                // Opens the search screen with an empty query and name.
                SearchActivity_.intent(this).value("").searchname("").start();
                break;
            case R.id.rel_quanyi:
                // Opens the in-app web page for the rights notice, tagged with the style
                // user_quanyi.
                AgreementActivity_.intent(this).style("user_quanyi").urlPath("http://api.example:8086/h5/help_weiquan.html").start();
                break;

            case R.id.backImage:
                finish();
                break;
        }
    }
}

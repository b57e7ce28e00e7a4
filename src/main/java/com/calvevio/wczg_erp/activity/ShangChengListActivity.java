/*
 * Shows a paged product list for the goods type passed in as an extra, in either a grid or a list
 * that share one adapter and one backing list. Pull-to-refresh loads page 1 and load-more asks for
 * the stored next page. Each successful reply replaces or extends mService and then rebinds the
 * visible view. The two sort tabs rewrite the shared JSON request body, clear the list and start a
 * fresh refresh. The static grid flag decides which view pair is shown and which row layout the
 * adapter inflates.
 */
package com.calvevio.wczg_erp.activity;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.finalteam.loadingviewfinal.GridViewFinal;
import cn.finalteam.loadingviewfinal.ListViewFinal;
import cn.finalteam.loadingviewfinal.OnDefaultRefreshListener;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.PtrClassicFrameLayout;
import cn.finalteam.loadingviewfinal.PtrFrameLayout;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.library.activity.BaseActivity;
import com.calvevio.wczg_erp.library.utils.CommaoResponseCallback;
import com.calvevio.wczg_erp.library.utils.ToastUtil;
import com.calvevio.wczg_erp.result.ShangPingList;
import com.calvevio.wczg_erp.result.ShangPingListResult;
import com.calvevio.wczg_erp.util.Constant;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_shang_cheng_list)
public class ShangChengListActivity extends BaseActivity {

    @ViewById
    EditText home_search_tv;
    @ViewById
    Toolbar toolbar;
    @ViewById
    TextView tv_list_zh;
    @ViewById
    TextView tv_list_xl;
    @ViewById
    PtrClassicFrameLayout ptr_layout;
    /**
     * The grid sits in ptr_layout and the list in ptr_list_layout; updateLayout keeps exactly one
     * of the two pairs visible.
     */
    @ViewById
    PtrClassicFrameLayout ptr_list_layout;
    @ViewById
    ImageButton product_list_ib_switch;
    @ViewById
    GridViewFinal gv_games;
    @ViewById
    ListViewFinal lv_games;
    private ServiceZoneAdapter serviceZoneAdapter;
    /**
     * Static, so the grid or list choice is shared by every instance in the process; the adapter
     * also reads it when inflating rows.
     */
    public static Boolean isGridView = true;
    /**
     * Handed to the adapter by reference, so clearing or appending here changes what the adapter
     * shows once the view is notified or rebound.
     */
    List<ShangPingList> mService = new ArrayList<ShangPingList>();
    /**
     * Nothing here reassigns it, so the search screen always receives "0".
     */
    private int sousuoid = 0;
    @Extra
    String id;
    /**
     * Next page for load-more; it advances to page + 1 only after a successful reply.
     */
    private int mPage = 1;
    /**
     * Matches the pageSize of 10 sent in each request; a shorter reply means there are no more
     * pages.
     */
    private final int LIMIT = 10;
    /**
     * Reused as the request body for every call, so sort keys written by the tabs persist across
     * later page requests until a tab overwrites them.
     */
    JsonObject json = new JsonObject();

    @AfterViews
    protected void init() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Registers the loaders and auto-refreshes, which fetches page 1 when the screen opens.
        setSwipeRefreshInfo();
        // The default-sort tab starts highlighted; no sort keys are in the body until a tab is
        // clicked.
        tv_list_zh.setTextColor(getResources().getColor(R.color.bule_4c));
        // The first reply arrives asynchronously, so the adapter exists before onSuccess calls
        // updateLayout.
        serviceZoneAdapter = new ServiceZoneAdapter(this, mService);
        home_search_tv.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Neither actionId nor event is checked, so any editor action opens the search screen with
        // the current text; returning false leaves the default editor handling in place.
        home_search_tv.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String info = v.getText().toString();
                SearchActivity_.intent(ShangChengListActivity.this).value("" + sousuoid).extra("goods", "1").searchname(info).start();
                return false;
            }
        });
    }

    @Click({R.id.tv_list_zh, R.id.tv_list_xl, R.id.product_list_ib_switch})
    void click(View view) {
        switch (view.getId()) {
            default:
                break;
            case R.id.tv_list_zh://综合排序
                // Clearing and notifying first makes old items disappear at once, and resetting
                // mPage makes later load-more calls start again after page 1.
                mService.clear();
                mPage = 1;
                serviceZoneAdapter.notifyDataSetChanged();
                tv_list_zh.setTextColor(getResources().getColor(R.color.bule_4c));
                tv_list_xl.setTextColor(getResources().getColor(R.color.black_32));
                // Both sort keys are written on each tab, so the other tab's value cannot leak
                // into the request.
                json.addProperty("text", "moren");
                json.addProperty("sole", "");
                // Re-registers the listeners and auto-refreshes, which requests page 1 with the
                // new sort keys.
                setSwipeRefreshInfo();
                break;
            case R.id.tv_list_xl://销量优先
                mService.clear();
                mPage = 1;
                serviceZoneAdapter.notifyDataSetChanged();
                tv_list_xl.setTextColor(getResources().getColor(R.color.bule_4c));
                tv_list_zh.setTextColor(getResources().getColor(R.color.black_32));
                json.addProperty("sole", "down");
                json.addProperty("text", "");
                setSwipeRefreshInfo();
                break;
            case R.id.product_list_ib_switch:
                // Flipping the flag and calling updateLayout attaches the adapter to the other
                // view, whose rows are then inflated with the matching layout.
                isGridView = !isGridView;
                updateLayout();
                break;
        }
    }

    /**
     * Both containers and both views get the same callbacks, so whichever pair is visible drives
     * the same loader. Calling this again replaces the listeners and starts a new refresh.
     */
    private void setSwipeRefreshInfo() {
        ptr_layout.setOnRefreshListener(new OnDefaultRefreshListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getdata(1);
            }
        });
        ptr_list_layout.setOnRefreshListener(new OnDefaultRefreshListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getdata(1);
            }
        });
        ptr_layout.setLastUpdateTimeRelateObject(this);
        ptr_list_layout.setLastUpdateTimeRelateObject(this);
        gv_games.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Requests the page after the last one that loaded successfully.
                getdata(mPage);
            }
        });
        lv_games.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                getdata(mPage);
            }
        });
        ptr_layout.autoRefresh();
        ptr_list_layout.autoRefresh();
    }

    /**
     * AndroidAnnotations makes this body run on the main thread, so it can touch the views and the
     * shared list.
     */
    @UiThread
    void getdata(final int page) {
        // Only paging and type keys are set here; the sort keys already in json go out unchanged.
        json.addProperty("pageNo", page);
        json.addProperty("pageSize", "10");
        json.addProperty("goodstypeid", id);
        // Posts json as the body and parses the reply with Gson into ShangPingListResult;
        // withResponse hands the callback the full response.
        Ion.with(this).load("http://app.shop.example:8086//nologinapps/shopGoods/list?uid=0")
                .setJsonObjectBody(json)
                .as(ShangPingListResult.class).withResponse()
                .setCallback(new CommaoResponseCallback<ShangPingListResult>() {
                    @Override
                    protected void onSuccess(ShangPingListResult result) {
                        // "SUC" carries a page of data; "ERR" carries a message to show to the
                        // user.
                        if (result.getCode().equals("SUC")) {
                            // Page 1 replaces the list and later pages append. After pages 1 and 2
                            // the list holds 20 items and mPage is 3; a refresh then leaves 10
                            // items and mPage at 2.
                            if (page == 1)
                                mService.clear();
                            mPage = page + 1;
                            // Copies only id, name, minimum price and photo into new list objects.
                            for (int i = 0; i < result.getData().getList().size(); i++) {
                                ShangPingList splist = new ShangPingList();
                                splist.setId(result.getData().getList().get(i).getId());
                                splist.setName(result.getData().getList().get(i).getName());
                                splist.setMinPrice(result.getData().getList().get(i).getMinPrice());
                                splist.setPhoto(result.getData().getList().get(i).getPhoto());
                                mService.add(splist);
                            }
                            // A reply of 7 items turns load-more off. Exactly 10 keeps it on, even
                            // if the next page turns out to be empty.
                            if (result.getData().getList().size() < LIMIT) {
                                gv_games.setHasLoadMore(false);
                                lv_games.setHasLoadMore(false);
                            } else {
                                gv_games.setHasLoadMore(true);
                                lv_games.setHasLoadMore(true);
                            }
                            // Closes whichever indicator started this request: the refresh for
                            // page 1, or load-more for any later page.
                            if (page == 1) {
                                ptr_layout.onRefreshComplete();
                                ptr_list_layout.onRefreshComplete();
                            } else {
                                gv_games.onLoadMoreComplete();
                                lv_games.onLoadMoreComplete();
                            }
                            // Rebinding the adapter redraws the visible view with the updated
                            // list.
                            updateLayout();
                        } else if (result.getCode().equals("ERR")) {
                            ToastUtil.show(result.getMsg());
                            // mPage and the list stay as they were, so the next load-more retries
                            // the same page.
                            ptr_layout.onRefreshComplete();
                            ptr_list_layout.onRefreshComplete();
                        }
                    }

                    @Override
                    protected void onError(Response e) {
                        // A failed page leaves the list and cursor as they were and closes its
                        // indicator, as a reply does.
                        if (page == 1) {
                            ptr_layout.onRefreshComplete();
                            ptr_list_layout.onRefreshComplete();
                        } else {
                            gv_games.onLoadMoreComplete();
                            lv_games.onLoadMoreComplete();
                        }
                    }
                });

    }

    /**
     * Shows one container and view pair and hides the other, then binds the shared adapter and the
     * click handler to the visible view. If the injected view is null it is looked up by id first.
     */
    private void updateLayout() {
        if (isGridView) {
            if (gv_games == null) {
                gv_games = (GridViewFinal) findViewById(R.id.gv_games);
            }
            gv_games.setAdapter(serviceZoneAdapter);
            gv_games.setVisibility(View.VISIBLE);
            lv_games.setVisibility(View.GONE);
            ptr_layout.setVisibility(View.VISIBLE);
            ptr_list_layout.setVisibility(View.GONE);
            gv_games.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position indexes mService directly, and the product id from that item opens
                    // the detail screen.
                    ShangPingXiangQingActivity_.intent(ShangChengListActivity.this).id(mService.get(position).getId()).start();
                }
            });
        } else {
            if (lv_games == null) {
                lv_games = (ListViewFinal) findViewById(R.id.lv_games);
            }
            lv_games.setAdapter(serviceZoneAdapter);
            ptr_list_layout.setVisibility(View.VISIBLE);
            lv_games.setVisibility(View.VISIBLE);
            gv_games.setVisibility(View.GONE);
            ptr_layout.setVisibility(View.GONE);
            lv_games.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ShangPingXiangQingActivity_.intent(ShangChengListActivity.this).id(mService.get(position).getId()).start();
                }
            });
        }
    }

    /**
     * Adapts the activity's product list for both the grid and the list. Row layout follows the
     * static grid flag.
     */
    public class ServiceZoneAdapter extends BaseAdapter {
        private LayoutInflater mInflater = null;
        private List<ShangPingList> mServiceBeans = null;

        public ServiceZoneAdapter(Context context, List<ShangPingList> serviceBeans) {
            mServiceBeans = serviceBeans;
            mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // A null list is shown as zero rows.
            return mServiceBeans == null ? 0 : mServiceBeans.size();
        }

        @Override
        public Object getItem(int position) {
            return mServiceBeans == null ? null : mServiceBeans.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are row positions, not product ids.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The layout is chosen only when a row is inflated; a recycled convertView keeps the
            // layout it was created with.
            if (convertView == null) {
                if (isGridView) {
                    convertView = mInflater.inflate(R.layout.item_grid, parent,
                            false);
                } else {
                    convertView = mInflater.inflate(R.layout.item_list, parent,
                            false);
                }
            }
            ShangPingList service = mServiceBeans.get(position);
            if (service != null) {
                ImageView image = (ImageView) convertView
                        .findViewById(R.id.imge);
                TextView text_name = (TextView) convertView.findViewById(R.id.text_name);
                TextView areaText = (TextView) convertView.findViewById(R.id.text_area);
                TextView text_jiage = (TextView) convertView.findViewById(R.id.text_jiage);
                TextView numText = (TextView) convertView.findViewById(R.id.text_num);
                // Glide loads the photo from the path that Constant.getImgPath builds from the
                // stored value.
                Glide.with(getContext()).load(Constant.getImgPath(service.getPhoto())).into(image);
                text_name.setText(service.getName());
                // The minimum price is shown after a "¥" sign.
                text_jiage.setText("¥" + service.getMinPrice());
            }
            return convertView;
        }
    }
}

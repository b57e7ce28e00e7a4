/*
 * Shows the user's collection list for the type held in the arguments, one page at a time, fetched
 * from the server with HttpConnection.getMyCollectionList. Pull-to-refresh resets currentPage to 1
 * and reloads, while reaching the end of the list raises currentPage and appends the next page to
 * adapterList. The network callback updates adapterList and the empty-state views, then posts the
 * received page to myHandler. The handler binds the adapter and uses that page's size to decide
 * whether more pages may follow. Requests are sent only while App.user.isMobileLogin() is true.
 */
package com.calvevio.wczg_erp.my_module.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.finalteam.loadingviewfinal.ListViewFinal;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvevio.wczg_erp.App;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.library.utils.ToastUtil;
import com.calvevio.wczg_erp.my_module.base.MyBaseAdapter;
import com.calvevio.wczg_erp.my_module.base.MyBaseFragment;
import com.calvevio.wczg_erp.my_module.callback_data.GoodsCollectionCallback;
import com.calvevio.wczg_erp.my_module.my_interface.MyResultInterface;
import com.calvevio.wczg_erp.my_module.netconnect.HttpConnection;
import com.calvevio.wczg_erp.my_module.netconnect.URLConst;
import com.calvevio.wczg_erp.my_module.utils.JsonTranslfer;
import com.calvevio.wczg_erp.my_service.util.MyBasePtrHandler;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 收藏界面---商品
 */
public class GoodsCollectionFragment extends MyBaseFragment {
    /**
     * Message codes that also serve as the request mode; the handler acts only on INIT_DATA and
     * LOAD_MORE.
     */
    private final int INIT_DATA = 291, UPDATE_DATA = 1110, LOAD_MORE = 1929;
    /**
     * currentPage is the 1-based pageNo sent to the server; limit is both the pageSize and the
     * size below which a page counts as the last.
     */
    private int currentPage = 1, limit = 10;
    ListViewFinal common_collectionListView;
    CommonCollectionAdapter adapter;
    String type;
    /**
     * All pages loaded so far: a first-page response replaces it and later pages are appended to
     * it; the adapter is given this same list.
     */
    List<GoodsCollectionCallback.DataBean.ListBean> adapterList;
    PtrClassicFrameLayout reflashLayout;
    CommonCollectionAdapter commonAdapter;

    /** The system's form, for a fragment it restores: type comes back from the arguments. */
    public GoodsCollectionFragment() {
    }

    public GoodsCollectionFragment(String type) {
        // getLayoutView overwrites the field from the arguments, so the Bundle value is the one
        // actually used.
        this.type = type;
        setArguments(new Bundle());
        getArguments().putString("type", type);
    }

    LinearLayout noAddressInfoLayout;//空布局
    ImageView emptyIcon;//空布局图标
    TextView emptyText;

    @Override
    public View getLayoutView() {
        // Needs arguments that hold type, as the one-argument constructor sets them.
        type = getArguments().getString("type");
        layout = View.inflate(getActivity(), R.layout.fragment_collection, null);
        common_collectionListView = (ListViewFinal) layout.findViewById(R.id.common_collectionListView);
        reflashLayout = (PtrClassicFrameLayout) layout.findViewById(R.id.reflashLayout);
        noAddressInfoLayout = (LinearLayout) layout.findViewById(R.id.noAddressInfoLayout);
        emptyIcon = (ImageView) layout.findViewById(R.id.emptyIcon);
        emptyText = (TextView) layout.findViewById(R.id.emptyText);
        emptyIcon.setBackground(getResources().getDrawable(R.drawable.empty_collection));
        emptyText.setText("您目前没有搜藏任何店铺或者商品");
        // Loads page 1 as soon as the view is built.
        getCollectionList(type, INIT_DATA);
        setListener();
        return layout;
    }

    public void setListener() {
        reflashLayout.setPtrHandler(new MyBasePtrHandler(reflashLayout,
                new MyBasePtrHandler.MyBasePtrCallback() {
                    @Override
                    public void onSuc(PtrFrameLayout frame) {
                        // Back to the first page, so the response replaces adapterList rather than
                        // extending it.
                        currentPage = 1;
                        getCollectionList(type, INIT_DATA);
                        frame.refreshComplete();
                    }
                }));
        // 加载更多
        common_collectionListView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Raised before the request; cancelLoadMore lowers it again on failure. For
                // example, a failed load of page 3 leaves currentPage at 2, and the next attempt
                // asks for page 3 again.
                currentPage++;
                getCollectionList(type, LOAD_MORE);
            }
        });
    }

    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.obj is only the page just received and is used for the size check; the rows
            // shown come from adapterList.
            List<GoodsCollectionCallback.DataBean.ListBean> list = (List<GoodsCollectionCallback.DataBean.ListBean>) msg.obj;
            switch (msg.what) {
                // No break: INIT_DATA falls through, so both cases share the binding code below.
                case INIT_DATA:
                    //刷新数据
                case LOAD_MORE:
                    //加载更多
                    common_collectionListView.onLoadMoreComplete();
                    // The first delivered page creates and attaches the adapter; later pages pass
                    // adapterList again and redraw.
                    if (adapter == null) {
                        adapter = new CommonCollectionAdapter(getActivity(), adapterList);
                        common_collectionListView.setAdapter(adapter);
                    } else {
                        adapter.setList(adapterList);
                    }
                    // With limit 10, a page of 7 rows ends loading more. A full page of 10 keeps
                    // it on, and an empty next page is then handled in the callback.
                    if (list.size() < limit) {
                        common_collectionListView.setHasLoadMore(false);
                    } else {
                        common_collectionListView.setHasLoadMore(true);

                    }
                    break;
            }
        }
    };

    /**
     * 获取我的收藏列表
     */
    public void getCollectionList(final String type, final int msgWhat) {
        if (App.user.isMobileLogin()) {
            Map<String, String> map = new HashMap<>();
            // The request body is sent as JSON with every value a string, e.g. pageNo "2" and
            // pageSize "10".
            map.put("state", "true");
            map.put("type", type);
            map.put("pageNo", currentPage + "");
            map.put("pageSize", limit + "");
            HttpConnection.getMyCollectionList(getActivity(),
                    App.user.getId(),
                    App.user.getSessionid(),
                    new JSONObject(map),
                    new MyResultInterface<JSONObject>() {
                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            Log.i("TAG", "jsonObject----->" + jsonObject.toString());
                            // Success needs code SUC and msg "true"; otherwise msg is shown as the
                            // error text.
                            if (jsonObject.optString("code").equals("SUC") && jsonObject.optString("msg").equals("true")) {
                                GoodsCollectionCallback mGoodsCollectionCallback =
                                        (GoodsCollectionCallback) JsonTranslfer.translerJson(jsonObject.toString(), GoodsCollectionCallback.class);
                                List<GoodsCollectionCallback.DataBean.ListBean> list = mGoodsCollectionCallback.getData().getList();
                                // A non-empty page shows the list and hides the empty layout.
                                if (list != null&&!list.isEmpty()) {
                                    noAddressInfoLayout.setVisibility(View.GONE);
                                    common_collectionListView.setVisibility(View.VISIBLE);
                                    switch (msgWhat) {
                                        case INIT_DATA:
                                        case UPDATE_DATA:
                                            adapterList = list;
                                            break;
                                        case LOAD_MORE:
                                            //加载更多
                                            adapterList.addAll(list);
                                            break;
                                    }
                                    // The adapter is updated through myHandler rather than
                                    // directly in this callback.
                                    Message msg = myHandler.obtainMessage(msgWhat);
                                    msg.obj = list;
                                    myHandler.sendMessage(msg);
                                } else if (msgWhat == LOAD_MORE) {
                                    common_collectionListView.onLoadMoreComplete();
                                    common_collectionListView.setHasLoadMore(false);
                                } else {
                                    // An empty first page or refresh shows the empty-state layout
                                    // in place of the list.
                                    noAddressInfoLayout.setVisibility(View.VISIBLE);
                                    common_collectionListView.setVisibility(View.GONE);
                                }
                            } else {
                                ToastUtil.show(jsonObject.optString("msg"));
                                cancelLoadMore(msgWhat);
                            }
                        }

                        @Override
                        public void onError(String info) {
                            ToastUtil.show(info);
                            cancelLoadMore(msgWhat);
                        }
                    });
        }
    }

    /**
     * Only load-more needs undoing; a failed first-page load leaves currentPage as it is.
     */
    private void cancelLoadMore(int msgWhat) {
        if (msgWhat == LOAD_MORE) {
            currentPage--;
            common_collectionListView.onLoadMoreComplete();
        }
    }

    /**
     * 商品类型收藏列表适配器
     */
    class CommonCollectionAdapter extends MyBaseAdapter<GoodsCollectionCallback.DataBean.ListBean> {
        public CommonCollectionAdapter(Context context, List<GoodsCollectionCallback.DataBean.ListBean> list) {
            super(context, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are reused: a new view stores its ViewHolder as its tag, and a recycled view
            // returns it.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.collection_item, null);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The holder's views are looked up again on every call; only the name and photo are
            // then filled from the bean.
            holder.commonImage = (ImageView) convertView.findViewById(R.id.commonImage);
            holder.commonName = (TextView) convertView.findViewById(R.id.commonName);
            holder.city = (TextView) convertView.findViewById(R.id.city);
            holder.price = (TextView) convertView.findViewById(R.id.price);
            holder.payed = (TextView) convertView.findViewById(R.id.payed);
            GoodsCollectionCallback.DataBean.ListBean commonBean = list.get(position);
            holder.commonName.setText(commonBean.getName());
            // The image address is the API base from URLConst followed by the bean's photo path.
            ImageLoader.getInstance().displayImage(URLConst.getInstance().api + commonBean.getPhoto(), holder.commonImage, App.getInstance().options);
            return convertView;
        }

        class ViewHolder {
            ImageView commonImage;
            TextView commonName;
            TextView city;
            TextView price;
            TextView payed;
        }

        @Override
        public void setList(List<GoodsCollectionCallback.DataBean.ListBean> list) {
            // Swaps the backing list reference and redraws all rows.
            this.list = list;
            notifyDataSetChanged();
        }
    }
}

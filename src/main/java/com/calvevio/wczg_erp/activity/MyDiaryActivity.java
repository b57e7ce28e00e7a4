/*
 * Shows the signed-in user's diary entries in a paged list with pull-to-refresh, load-more, and a
 * "+" button that opens the add screen. getMyDiaryList requests one page of `limit` rows and tags
 * the request as a first load, a refresh or a load-more; upDateData then replaces or extends the
 * shared `list` and adapter on the UI thread. A broadcast receiver registered in init and removed
 * in onDestroy keeps the list in step with other screens. A delete broadcast removes one row
 * locally, and an add broadcast reloads page 1. `currentPage` is shared by refresh, load-more and
 * the receiver.
 */
package com.calvevio.wczg_erp.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.finalteam.loadingviewfinal.ListViewFinal;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;

import com.google.gson.Gson;
import com.calvevio.wczg_erp.App;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.library.activity.BaseActivity;
import com.calvevio.wczg_erp.library.utils.ToastUtil;
import com.calvevio.wczg_erp.my_module.adpater.MyDiaryAdapter;
import com.calvevio.wczg_erp.my_module.callback_data.DiaryListCallback;
import com.calvevio.wczg_erp.my_module.my_interface.MyResultInterface;
import com.calvevio.wczg_erp.my_module.netconnect.HttpConnection;
import com.calvevio.wczg_erp.my_service.util.MyBasePtrHandler;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity(R.layout.activity_mydiary)
public class MyDiaryActivity extends BaseActivity {

    @ViewById
    Toolbar toolbar;
    @ViewById
    TextView rightTitle;

    @ViewById
    TextView title;
    @ViewById
    ListViewFinal diaryList;
    @ViewById
    LinearLayout noAddressInfoLayout;
    @ViewById
    PtrClassicFrameLayout reflashLayout;
    @ViewById
    ImageView emptyIcon;
    @ViewById
    TextView emptyText;
    /**
     * The next page to request, starting at 1; refresh and the add broadcast reset it, and
     * load-more raises it.
     */
    private int currentPage = 1;
    private int limit = 10;
    /**
     * Distinct tags that tell upDateData and onError which kind of request a response belongs to.
     */
    private final int INIT_DATA = 0X123;
    private final int UPDATE_DATA = 0X456;
    private final int LOAD_MORE = 0X789;
    MyDiaryAdapter adatper;
    List<DiaryListCallback.DataBean.ListBean> list;
    DiaryListCallback diaryListCallback;

    /**
     * Action strings for the delete and add broadcasts that this screen listens for.
     */
    public static final String MY_RECEIVE = "delete_diarys";
    public static final String MY_REECIVE2 = "add_diarys";

    private BroadcastReceiver mydeleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case MY_RECEIVE:
                    // The index of the deleted row, defaulting to 0 when the extra is missing.
                    int position = intent.getIntExtra("position", 0);
                    // Ignores a delete that arrives before any rows are loaded or names an index
                    // outside the list.
                    if (list == null || adatper == null || position < 0 || position >= list.size()) {
                        break;
                    }
                    // `list` is the same object as the kept response's list, so the row also
                    // disappears from what item clicks pass to the detail screen.
                    list.remove(position);
                    adatper.setList(list);
                    if (list.isEmpty()) {
                        noAddressInfoLayout.setVisibility(View.VISIBLE);
                        reflashLayout.setVisibility(View.GONE);
                    } else {
                        noAddressInfoLayout.setVisibility(View.GONE);
                        reflashLayout.setVisibility(View.VISIBLE);
                    }
                    break;

                case MY_REECIVE2:
                    // A new diary reloads from page 1 as a refresh, replacing the whole list
                    // rather than inserting the one row.
                    currentPage = 1;
                    getMyDiaryList(UPDATE_DATA, currentPage);
                    break;

            }
        }
    };

    @AfterViews
    void init() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        title.setText("我的日记");
        rightTitle.setText("+");
        rightTitle.setTextSize(35);
        rightTitle.setTextColor(Color.parseColor("#164991"));
        emptyText.setText("您还未创建任何问答");
        emptyIcon.setBackground(getResources().getDrawable(R.drawable.empty_diary));
        IntentFilter filter = new IntentFilter();
        filter.addAction(MY_RECEIVE);
        filter.addAction(MY_REECIVE2);
        // Registered before the first request so that broadcasts sent during it are not missed;
        // unregistered in onDestroy.
        registerReceiver(mydeleteReceiver, filter);
        // The first load asks for page 1; if it fails, onError only shows a toast, because it
        // handles only the refresh and load-more tags.
        getMyDiaryList(INIT_DATA, currentPage);

        setListener();
    }

    public void setListener() {
        // Pull-to-refresh restarts paging at page 1 with the UPDATE_DATA tag, so the response
        // replaces the list.
        reflashLayout.setPtrHandler(new MyBasePtrHandler(reflashLayout, new MyBasePtrHandler.MyBasePtrCallback() {
            @Override
            public void onSuc(PtrFrameLayout frame) {
                currentPage = 1;
                getMyDiaryList(UPDATE_DATA, currentPage);
            }
        }));

        diaryList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The page number is advanced before the request and moved back if the request
                // fails.
                currentPage++;
                getMyDiaryList(LOAD_MORE, currentPage);
            }
        });

    }

    public void getMyDiaryList(final int msgWhat, int pageNo) {

        Map<String, String> map = new HashMap<String, String>();
        // The server receives page number and size as strings in a JSON body, for example
        // {"pageNo":"2","pageSize":"10"}.
        map.put("pageNo", "" + pageNo);
        map.put("pageSize", "" + limit);
        HttpConnection.getMyDiary(this, App.user.getId(), App.user.getSessionid(), new JSONObject(map), new MyResultInterface<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                Log.i("TAG", "jsonObject----->" + jsonObject.toString());
                // Only a response whose code is "SUC" and whose msg is "true" reaches upDateData.
                if (jsonObject.optString("code").equals("SUC")) {
                    if (jsonObject.optString("msg").equals("true")) {
                        Gson gson = new Gson();
                        // The first page's response is kept in a field because item clicks hand it
                        // to the detail screen; later pages are appended to its list.
                        DiaryListCallback callback = gson.fromJson(jsonObject.toString(), DiaryListCallback.class);
                        if (msgWhat != LOAD_MORE) {
                            diaryListCallback = callback;
                        }
                        List<DiaryListCallback.DataBean.ListBean> brenList = callback.getData().getList();
                        // An empty or absent page is also handed to upDateData.
                        upDateData(msgWhat, brenList);
                    }
                }
            }

            @Override
            public void onError(String info) {
                ToastUtil.show(info);
                if (msgWhat == LOAD_MORE) {
                    // Undoes the increment from loadMore: if a request for page 3 fails,
                    // currentPage goes back to 2, so the next load-more asks for page 3 again.
                    currentPage--;
                    diaryList.onLoadMoreComplete();
                } else if (msgWhat == UPDATE_DATA) {
                    reflashLayout.refreshComplete();
                }
            }
        });
    }

    /**
     * Runs on the UI thread whichever thread delivered the response. With empty input it ends the
     * load-more spinner and refresh, stops further paging and shows the empty layout unless rows
     * are already shown.
     */
    @UiThread
    void upDateData(int msgWhat, List<DiaryListCallback.DataBean.ListBean> brenList) {

        if (brenList == null || brenList.isEmpty()) {
            diaryList.onLoadMoreComplete();
            diaryList.setHasLoadMore(false);
            if (msgWhat == UPDATE_DATA) {
                reflashLayout.refreshComplete();
            }
            if (msgWhat == LOAD_MORE && list != null && !list.isEmpty()) {
                return;
            }
            noAddressInfoLayout.setVisibility(View.VISIBLE);
            reflashLayout.setVisibility(View.GONE);
            return;
        } else {
            noAddressInfoLayout.setVisibility(View.GONE);
            reflashLayout.setVisibility(View.VISIBLE);
        }
        // A non-empty page reaches here; the branch decides whether it replaces the list or is
        // appended to it.
        switch (msgWhat) {
            case INIT_DATA:
                list = brenList;
                // With limit 10, a 7-row page turns paging off. A full 10-row page leaves it on,
                // so the next load-more may come back empty and end paging through the empty-input
                // path.
                if (brenList.size() < limit) {
                    diaryList.setHasLoadMore(false);
                } else {
                    diaryList.setHasLoadMore(true);

                }
                // The adapter and click listener are created on the first non-empty result only;
                // later results just hand the new list to the adapter.
                if (adatper == null) {
                    adatper = new MyDiaryAdapter(this, list);
                    diaryList.setAdapter(adatper);
                    diaryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(MyDiaryActivity.this, DiaryDetialActivity_.class);
                            int currentPosition = position;
                            Bundle data = new Bundle();
                            // The detail screen gets the kept response, whose list holds every
                            // loaded row, plus the clicked index into it.
                            data.putSerializable("data", diaryListCallback);
                            data.putInt("position", currentPosition);
                            intent.putExtras(data);
                            startActivity(intent);
                        }
                    });
                } else {
                    adatper.setList(list);
                }
                break;

            case UPDATE_DATA:
                // Ends the pull-to-refresh spinner that started this request.
                reflashLayout.refreshComplete();
                // Replaces the rows with the fresh page 1, dropping any pages loaded earlier.
                list = brenList;
                if (brenList.size() < limit) {
                    diaryList.setHasLoadMore(false);
                } else {
                    diaryList.setHasLoadMore(true);
                }
                if (adatper == null) {
                    adatper = new MyDiaryAdapter(this, list);
                    diaryList.setAdapter(adatper);
                    diaryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(MyDiaryActivity.this, DiaryDetialActivity_.class);
                            int currentPosition = position;
                            Bundle data = new Bundle();
                            data.putSerializable("data", diaryListCallback);
                            data.putInt("position", currentPosition);
                            intent.putExtras(data);
                            startActivity(intent);
                        }
                    });
                } else {
                    adatper.setList(list);
                }
                break;

            case LOAD_MORE:
                // Ends the load-more footer before deciding whether more pages exist.
                diaryList.onLoadMoreComplete();
                if (brenList.size() < limit) {
                    diaryList.setHasLoadMore(false);
                } else {
                    diaryList.setHasLoadMore(true);
                }
                // Appends in place to the list that came from the last first-load or refresh
                // response, so the kept response used by item clicks grows with it.
                list.addAll(brenList);
                adatper.setList(list);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in init so the receiver does not outlive the activity.
        unregisterReceiver(mydeleteReceiver);
    }

    @Click(R.id.rightTitle)
    void onClick(View view) {
        // Opens the add screen; this list reloads only when the add broadcast arrives.
        AddDiaryActivity_.intent(this).start();
    }

}

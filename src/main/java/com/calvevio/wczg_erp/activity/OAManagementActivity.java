/*
 * Shows the logged-in user's own questions and answers in two tabs of one screen, each a
 * pull-to-refresh list with paging. getMyCoupons picks the endpoint and page counter from a
 * message code. On a successful response it either stores the parsed result in questBack or
 * answerBack and signals myHandler, which builds or replaces the list, or passes a load-more page
 * to LoadeMore, which appends it. Both tabs share one empty-state layout, so its visibility
 * follows whichever response or tab click came last. Page counters start at 1, reset on refresh
 * and advance on load-more.
 */
package com.calvevio.wczg_erp.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.finalteam.loadingviewfinal.ListViewFinal;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;

import com.calvevio.wczg_erp.App;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.library.activity.BaseActivity;
import com.calvevio.wczg_erp.library.utils.ToastUtil;
import com.calvevio.wczg_erp.my_module.adpater.AnswerAdapter;
import com.calvevio.wczg_erp.my_module.adpater.QuestionAdapter;
import com.calvevio.wczg_erp.my_module.callback_data.MyQustionCallBack;
import com.calvevio.wczg_erp.my_module.my_interface.MyResultInterface;
import com.calvevio.wczg_erp.my_module.netconnect.HttpConnection;
import com.calvevio.wczg_erp.my_module.utils.JsonTranslfer;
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

@EActivity(R.layout.activity_coupon)
public class OAManagementActivity extends BaseActivity {
    @ViewById
    Toolbar toolbar;
    @ViewById
    TextView title;
    @ViewById
    TextView rightTitle;
    @ViewById
    TextView canUse;
    @ViewById
    View canUse_Line;
    @ViewById
    TextView unUse;
    @ViewById
    View unUse_Line;
    /**
     * Pull-to-refresh wrapper of the question list; reflashLayout2 below wraps the answer list in
     * the same way.
     */
    @ViewById
    PtrClassicFrameLayout reflashLayout;
    @ViewById
    ListViewFinal canUseList;
    @ViewById
    PtrClassicFrameLayout reflashLayout2;
    @ViewById
    ListViewFinal unUseList;
    /**
     * Empty-state layout shared by both tabs; init sets its icon and text once, to the
     * no-questions message.
     */
    @ViewById
    LinearLayout noAddressInfoLayout;
    @ViewById
    ImageView emptyIcon;
    @ViewById
    TextView emptyText;

    private boolean isCanUser = true;
    private boolean isUnCanUser = true;
    String unAvailable = "1";
    String available = "0";
    /**
     * Each message code names both the list and the kind of fetch: init builds an adapter, update
     * replaces the list after a refresh, and load-more appends. The values only need to differ
     * from one another.
     */
    private final int INIT_DATA_QUESTION = 0x111;
    private final int INIT_DATA_ANUSER = 0x222;
    private final int UPDATE_DATA_QUESTION = 0x333;
    private final int UPDATE_DATA_ANUSER = 0x444;
    private final int QUESTION_LOAD_MORE = 0x999;
    private final int ANUSER_LOAD_MORE = 0x888;
    QuestionAdapter adapter;
    AnswerAdapter answerAdapter;
    MyQustionCallBack questBack;
    MyQustionCallBack answerBack;
    /**
     * The lists currently shown. Load-more pages are appended in place, and init or refresh
     * replaces the field with the newest response's list. Both stay null until a non-empty first
     * or refreshed page reaches myHandler.
     */
    List<MyQustionCallBack.DataBean.PageBean.ListBean> questioinListBean;
    List<MyQustionCallBack.DataBean.PageBean.ListBean> answerListBean;
    /**
     * Sent as pageSize. A page shorter than this is taken as the last one, so load-more is turned
     * off.
     */
    private int limit = 10;
    /**
     * One-based page numbers per tab, sent as pageNo. Example: after init and two successful
     * load-mores, currentQuestionPage is 3.
     */
    private int currentQuestionPage = 1;
    private int currentAnswerPage = 1;

    @AfterViews
    protected void init() {
        // The toolbar's own title is hidden because the title TextView carries the screen name.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        title.setText("问答管理");
        rightTitle.setText("+");
        rightTitle.setTextSize(35f);
        rightTitle.setTextColor(Color.parseColor("#164991"));
        // The question tab starts highlighted; onClick moves the highlight when the tabs switch.
        canUse.setTextColor(Color.parseColor("#FF4500"));
        canUse_Line.setBackgroundColor(Color.parseColor("#FF4500"));
        emptyText.setText("您还未创建任何问答");
        emptyIcon.setBackground(getResources().getDrawable(R.drawable.empty_wenda));
        // Both first pages are requested up front, so switching tabs needs no fetch; each response
        // updates only its own list.
        getMyCoupons(INIT_DATA_QUESTION);
        getMyCoupons(INIT_DATA_ANUSER);
        setListener();
    }

    /**
     * Refresh resets the tab's page to 1 before fetching, so the response replaces the list rather
     * than appending to it.
     */
    public void setListener() {
        reflashLayout.setPtrHandler(new MyBasePtrHandler(reflashLayout, new MyBasePtrHandler.MyBasePtrCallback() {
            @Override
            public void onSuc(PtrFrameLayout frame) {
                currentQuestionPage = 1;
                getMyCoupons(UPDATE_DATA_QUESTION);
                // The refresh indicator is closed here, right after the request is issued, not in
                // the response callback.
                frame.refreshComplete();
            }
        }));
        reflashLayout2.setPtrHandler(new MyBasePtrHandler(reflashLayout2, new MyBasePtrHandler.MyBasePtrCallback() {
            @Override
            public void onSuc(PtrFrameLayout frame) {
                currentAnswerPage = 1;
                getMyCoupons(UPDATE_DATA_ANUSER);
                frame.refreshComplete();
            }
        }));
        canUseList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The page number advances before the request. A failed request steps it back
                // in onError.
                currentQuestionPage++;
                getMyCoupons(QUESTION_LOAD_MORE);
            }
        });

        unUseList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Same advance-first paging as the question list, stepped back in onError when the
                // request fails.
                currentAnswerPage++;
                getMyCoupons(ANUSER_LOAD_MORE);
            }
        });

        // Only answer items open a detail screen. The position indexes answerListBean, so that
        // list must be the one the adapter shows for the id to match the tapped row.
        unUseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(OAManagementActivity.this, QuestionAndAnswerDetialActivity_.class);
                intent.putExtra("id", answerListBean.get(position).getId());
                intent.putExtra("img", "0x456");
                startActivity(intent);
            }
        });
    }

    /**
     * 获取我的提问或我的回答列表
     */
    public void getMyCoupons(final int msgWhat) {
        // Nothing is requested unless the user is logged in by mobile, and then no callback runs.
        if (App.user.isMobileLogin()) {

            // The code chooses the endpoint and page counter: the three question codes fetch
            // questions, the three answer codes fetch answers, and any other code does nothing.
            if (msgWhat == INIT_DATA_QUESTION || msgWhat == UPDATE_DATA_QUESTION || msgWhat == QUESTION_LOAD_MORE) {

                Map<String, String> map = new HashMap<>();
                // Values go as strings in a JSON body; on the second question page that is pageNo
                // "2" and pageSize "10".
                map.put("pageNo", "" + currentQuestionPage);
                map.put("pageSize", "" + limit);
                HttpConnection.getMyQuestioins(OAManagementActivity.this, App.user.getId(), App.user.getSessionid(), new JSONObject(map), new MyResultInterface<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        android.util.Log.i("TAG", "-------我的提问--------->" + jsonObject.toString());
                        Log.i("TAG", "-------我的提问--------->" + jsonObject.toString());
                        // A response counts as success only when code is SUC and msg is the text
                        // true; otherwise msg itself is shown as a toast.
                        if (jsonObject.optString("code").equals("SUC") && jsonObject.optString("msg").equals("true")) {
                            // The parsed result is kept in questBack because myHandler reads the
                            // list from it rather than from the message, so this assignment has to
                            // come before sendEmptyMessage.
                            questBack = (MyQustionCallBack) JsonTranslfer.translerJson(jsonObject.toString(), MyQustionCallBack.class);
                            List<MyQustionCallBack.DataBean.PageBean.ListBean> beanList = questBack.getData().getPage().getList();

                            // An empty or null first or refreshed page replaces the list view with
                            // the empty-state layout. An empty load-more page goes to LoadeMore.
                            if ((beanList == null || beanList.isEmpty()) && msgWhat != QUESTION_LOAD_MORE) {
                                reflashLayout.setVisibility(View.GONE);
                                noAddressInfoLayout.setVisibility(View.VISIBLE);
                            } else {
                                reflashLayout.setVisibility(View.VISIBLE);
                                noAddressInfoLayout.setVisibility(View.GONE);
                                if (msgWhat == QUESTION_LOAD_MORE) {
                                    LoadeMore(msgWhat, beanList);
                                } else {
                                    // Init and refresh go through myHandler, which runs
                                    // handleMessage later on the main thread.
                                    myHandler.sendEmptyMessage(msgWhat);
                                }
                            }
                        } else {
                            ToastUtil.show(jsonObject.optString("msg"));
                        }
                    }

                    @Override
                    public void onError(String info) {
                        // Only load-more undoes its page step and closes the footer; a failed init
                        // or refresh leaves the list as it was.
                        if (msgWhat == QUESTION_LOAD_MORE) {
                            currentQuestionPage--;
                            canUseList.onLoadMoreComplete();
                        }
                    }
                });
            } else if (msgWhat == INIT_DATA_ANUSER || msgWhat == UPDATE_DATA_ANUSER || msgWhat == ANUSER_LOAD_MORE) {
                Map<String, String> map = new HashMap<>();
                map.put("pageNo", "" + currentAnswerPage);
                map.put("pageSize", "" + limit);
                HttpConnection.getMyAnswers(OAManagementActivity.this, App.user.getId(), App.user.getSessionid(), new JSONObject(map), new MyResultInterface<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        android.util.Log.i("TAG", "-------我的回答--------->" + jsonObject.toString());
                        Log.i("TAG", "-------我的回答--------->" + jsonObject.toString());
                        if (jsonObject.optString("code").equals("SUC") && jsonObject.optString("msg").equals("true")) {
                            answerBack = (MyQustionCallBack) JsonTranslfer.translerJson(jsonObject.toString(), MyQustionCallBack.class);
                            List<MyQustionCallBack.DataBean.PageBean.ListBean> beanList = answerBack.getData().getPage().getList();

                            // The first page arrives while the question tab shows, so it leaves
                            // the shared empty-state layout to the questions.
                            if ((beanList == null || beanList.isEmpty()) && msgWhat != ANUSER_LOAD_MORE) {
                                reflashLayout2.setVisibility(View.GONE);
                                if (msgWhat != INIT_DATA_ANUSER) noAddressInfoLayout.setVisibility(View.VISIBLE);
                            } else {
                                // On init a non-empty answer page keeps its list hidden, because
                                // the question tab is the one selected at start. A refresh comes
                                // from this tab's own pull, so there the list is shown.
                                reflashLayout2.setVisibility(msgWhat == INIT_DATA_ANUSER ? View.GONE : View.VISIBLE);
                                if (msgWhat != INIT_DATA_ANUSER) noAddressInfoLayout.setVisibility(View.GONE);
                                if (msgWhat == ANUSER_LOAD_MORE) {
                                    LoadeMore(msgWhat, beanList);
                                } else {
                                    myHandler.sendEmptyMessage(msgWhat);
                                }
                            }
                        } else
                            ToastUtil.show(jsonObject.optString("msg"));
                    }

                    @Override
                    public void onError(String info) {
                        if (msgWhat == ANUSER_LOAD_MORE) {
                            currentAnswerPage--;
                            unUseList.onLoadMoreComplete();
                        }
                    }
                });
            }
        }
    }

    @UiThread
    void LoadeMore(int msgWhat, List<MyQustionCallBack.DataBean.PageBean.ListBean> beanList) {
        // Each case closes the footer spinner first, then appends and decides whether another page
        // may exist. Example with limit 10: 10 new items keep load-more on, while 4 items or none
        // turn it off.
        switch (msgWhat) {
            case ANUSER_LOAD_MORE:
                unUseList.onLoadMoreComplete();
                if (beanList == null || beanList.isEmpty()) {
                      unUseList.setHasLoadMore(false);
                } else {
                    // Appends to the list object the adapter was last given, so the new rows
                    // follow the old ones.
                    answerListBean.addAll(beanList);
                    if (beanList.size() < limit) {
                        unUseList.setHasLoadMore(false);
                    } else {
                        unUseList.setHasLoadMore(true);
                    }
                }
                break;
            case QUESTION_LOAD_MORE:
                canUseList.onLoadMoreComplete();
                if (beanList != null && !beanList.isEmpty()) {
                    questioinListBean.addAll(beanList);
                    if (beanList.size() < limit) {
                        canUseList.setHasLoadMore(false);
                    } else
                        canUseList.setHasLoadMore(true);
                } else {
                    canUseList.setHasLoadMore(false);
                }
                break;

        }
    }

    /**
     * Built with the default constructor while the activity is created, so it is bound to the main
     * thread's looper and handleMessage runs there.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each case takes its list from questBack or answerBack, which were set just before
            // the message was sent.
            switch (msg.what) {
                case INIT_DATA_QUESTION:
                    // Init creates the adapter around this list; later load-more pages are
                    // appended to it in place.
                    questioinListBean = questBack.getData().getPage().getList();

                    adapter = new QuestionAdapter(OAManagementActivity.this, questioinListBean);
                    canUseList.setAdapter(adapter);
                    // A first page shorter than limit means there is nothing more to load: 6 items
                    // stop load-more, while 10 keep it on.
                    if (questioinListBean.size() < limit)
                        canUseList.setHasLoadMore(false);
                    else
                        canUseList.setHasLoadMore(true);
                    break;
                case INIT_DATA_ANUSER:
                    answerListBean = answerBack.getData().getPage().getList();

                    answerAdapter = new AnswerAdapter(OAManagementActivity.this, answerListBean);
                    unUseList.setAdapter(answerAdapter);
                    if (answerListBean.size() < limit)
                        unUseList.setHasLoadMore(false);
                    else
                        unUseList.setHasLoadMore(true);
                    break;

                case UPDATE_DATA_QUESTION:
                    questioinListBean = questBack.getData().getPage().getList();
                    // An empty refresh is caught in getMyCoupons before the message is sent, so
                    // this guard only returns early without touching the adapter.
                    if (questioinListBean == null || questioinListBean.isEmpty())
                        return;
                    // The adapter is null if init never reached this handler, as happens when the
                    // first page was empty.
                    if (adapter != null) {
                        adapter.setList(questioinListBean);
                    }
                    if (questioinListBean.size() < limit)
                        canUseList.setHasLoadMore(false);
                    else
                        canUseList.setHasLoadMore(true);
                    break;
                case UPDATE_DATA_ANUSER:
                    answerListBean = answerBack.getData().getPage().getList();
                    if (answerListBean == null || answerListBean.isEmpty())
                        return;
                    if (answerAdapter != null) {
                        answerAdapter.setList(answerListBean);
                    }
                    if (answerListBean.size() < limit)
                        unUseList.setHasLoadMore(false);
                    else
                        unUseList.setHasLoadMore(true);
                    break;
            }
        }
    };

    /**
     * One handler serves both tab labels and the add button; AndroidAnnotations binds it to these
     * three ids.
     */
    @Click({R.id.canUse, R.id.unUse, R.id.rightTitle})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.canUse:
                // Choosing the question tab always shows its list; the shared empty-state layout
                // shows only while no question has arrived.
                canUseList.setVisibility(View.VISIBLE);
                reflashLayout.setVisibility(View.VISIBLE);
                unUseList.setVisibility(View.GONE);
                reflashLayout2.setVisibility(View.GONE);
                noAddressInfoLayout.setVisibility(questioinListBean == null || questioinListBean.isEmpty() ? View.VISIBLE : View.GONE);
                if (isCanUser) {
                    isUnCanUser = true;
                    canUse.setTextColor(Color.parseColor("#FF4500"));
                    canUse_Line.setBackgroundColor(Color.parseColor("#FF4500"));
                    unUse.setTextColor(Color.BLACK);
                    unUse_Line.setBackgroundColor(Color.WHITE);
                }
                break;
            case R.id.unUse:
                // Switching to the answer tab hides the question list and shows the answers, with
                // the shared empty-state layout shown only while no answer has arrived.
                if (isUnCanUser) {
                    canUseList.setVisibility(View.GONE);
                    reflashLayout.setVisibility(View.GONE);
                    unUseList.setVisibility(View.VISIBLE);
                    reflashLayout2.setVisibility(View.VISIBLE);
                    noAddressInfoLayout.setVisibility(answerListBean == null || answerListBean.isEmpty() ? View.VISIBLE : View.GONE);
                    isCanUser = true;
                    canUse.setTextColor(Color.BLACK);
                    canUse_Line.setBackgroundColor(Color.WHITE);
                    unUse.setTextColor(Color.parseColor("#FF4500"));
                    unUse_Line.setBackgroundColor(Color.parseColor("#FF4500"));
                }
                break;
            case R.id.rightTitle:
                // Opens the question-creation screen through its generated intent builder.
                AddQuestionActivity_.intent(OAManagementActivity.this).start();
                break;
        }
    }
}

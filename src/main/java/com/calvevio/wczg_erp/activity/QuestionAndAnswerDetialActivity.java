/*
 * Shows one question and its replies, and lets the user answer a reply. When an id extra is
 * present and the user is logged in, two requests start together with the same id body. One fills
 * the question header and saves the question's id and qtype into detialmap; the other loads the
 * reply list into QuestionReplayedAdapter. Each row can open an inline reply box, and sending it
 * adds that row's title and the typed text to detialmap and posts the map, so a reply can only be
 * sent after the detail request has stored the id. detialmap is shared by all rows, and each send
 * overwrites the title and content of the one before.
 */
package com.calvevio.wczg_erp.activity;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvevio.wczg_erp.App;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.library.activity.BaseActivity;
import com.calvevio.wczg_erp.library.utils.ToastUtil;
import com.calvevio.wczg_erp.my_module.base.MyBaseAdapter;
import com.calvevio.wczg_erp.my_module.callback_data.WenDaDetialCallback;
import com.calvevio.wczg_erp.my_module.callback_data.WenDaReplayListCallback;
import com.calvevio.wczg_erp.my_module.my_interface.MyResultInterface;
import com.calvevio.wczg_erp.my_module.netconnect.HttpConnection;
import com.calvevio.wczg_erp.my_module.utils.JsonTranslfer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity(R.layout.activity_question_answer)
public class QuestionAndAnswerDetialActivity extends BaseActivity {
    /**
     * Replies from the last list response; they are bound to the ListView only when the list is
     * non-empty.
     */
    List<WenDaReplayListCallback.DataBean.ListBean> replayList;
    String idInfo;
    /**
     * Request body for sending a reply: id and qtype come from the detail response, and title and
     * content are written on each send. It is null until getDetialInfo runs for a logged-in user.
     */
    Map<String, String> detialmap;
    @ViewById
    Toolbar toolbar;
    @ViewById
    TextView title;
    @ViewById
    TextView question_title;
    @ViewById
    TextView question_date;
    @ViewById
    TextView content_qustion;
    @ViewById
    TextView question_replay;
    @ViewById
    ImageView img_question;
    @ViewById
    ListView responseListView;
    @ViewById
    TextView biaoti;

    @AfterViews
    void init() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        title.setText("问答详情");
        // The icon is swapped only when the img extra equals this exact string; any other value,
        // or no extra, keeps the layout's image.
        if (getIntent().getStringExtra("img") != null&&getIntent().getStringExtra("img").equals("0x456")) {
            img_question.setImageDrawable(getResources().getDrawable(R.drawable.answer_icon));
        }
        // Without an id extra nothing is requested and the screen keeps its layout text.
        if (getIntent().hasExtra("id")) {
            idInfo = getIntent().getStringExtra("id");
            getDetialInfo();
        }
    }

    public void getDetialInfo() {
        // When not logged in nothing is requested and detialmap stays null.
        if (App.isLogin) {
            detialmap = new HashMap<>();
            // The same map is used for both requests, since both need only the question id.
            Map<String, String> map = new HashMap<>();
            map.put("id", idInfo);
            // Both requests are sent without waiting for each other, so the replies can appear
            // before the header or after it.
            HttpConnection.getMyQuestionAndAnswerDetials(this, App.user.getId(), App.user.getSessionid(), new JSONObject(map), new MyResultInterface<JSONObject>() {
                @Override
                public void onSuccess(JSONObject object) {
                    Log.i("TAG", "object------>" + object.toString());
                    // If this check fails, the header keeps its layout text and detialmap gets no
                    // id, which later blocks sending replies.
                    if (JsonTranslfer.judgeIsRequetSuccess(object)) {
                        WenDaDetialCallback callback = (WenDaDetialCallback) JsonTranslfer.translerJson(object.toString(), WenDaDetialCallback.class);
                        WenDaDetialCallback.DataBean bean = callback.getData();
                        question_title.setText(bean.getTitle());
                        question_date.setText(bean.getCreateDate());
                        content_qustion.setText(bean.getContent());
                        // Saved for getMequestionsReply, which sends the question id and qtype
                        // along with the reply.
                        detialmap.put("id", bean.getId());
                        detialmap.put("qtype", bean.getQtype());
                    }
                }

                @Override
                public void onError(String info) {
                    ToastUtil.show(info);
                }
            });

            HttpConnection.querySingleQuestionReplayList(this, App.user.getId(), App.user.getSessionid(), new JSONObject(map), new MyResultInterface<JSONObject>() {
                @Override
                public void onSuccess(JSONObject object) {
                    Log.i("TAG", "object------>" + object.toString());
                    Log.i("TAG", "object------>" + object.toString());
                    // This response is checked only for a data key, not with judgeIsRequetSuccess
                    // as the detail response is.
                    if (object.has("data")) {
                        Gson gson = new Gson();
                        WenDaReplayListCallback replayListCallback = gson.fromJson(object.toString(),
                                WenDaReplayListCallback.class);
                        replayList = replayListCallback.getData().getList();
                        // An empty or missing list leaves the ListView without an adapter.
                        if (replayList != null && replayList.isEmpty() == false) {
                            QuestionReplayedAdapter replayedAdapter = new QuestionReplayedAdapter(QuestionAndAnswerDetialActivity.this, replayList);
                            responseListView.setAdapter(replayedAdapter);
                        }
                    }
                }

                @Override
                public void onError(String info) {
                    ToastUtil.show(info);
                }
            });


        }
    }

    /**
     * Adapter for reply rows that is also the click listener for every row's buttons. Each button
     * carries in its tag the view it acts on, so one listener serves all rows.
     */
    class QuestionReplayedAdapter extends MyBaseAdapter<WenDaReplayListCallback.DataBean.ListBean> implements View.OnClickListener {
        public QuestionReplayedAdapter(Context context, List<WenDaReplayListCallback.DataBean.ListBean> list) {
            super(context, list);
        }

        class ViewHoder {
            ImageView otherHeaderIcon;
            TextView otherReplyContent;
            TextView reply_confirm;
            TextView otherReplayTitle;
            EditText replayContent;
            TextView replayCommit;
            TextView cancleCommit;
            LinearLayout isShowReplayLayout;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHoder holder;
            // A recycled view keeps its holder in its tag; a new view gets an empty holder.
            if (convertView == null) {
                holder = new ViewHoder();
                convertView = LayoutInflater.from(context).inflate(R.layout.replay_item, null);
                convertView.setTag(holder);
            } else {
                holder = (ViewHoder) convertView.getTag();
            }
            // Views are looked up on every call, so the holder is refilled from this convertView's
            // children even when the view is reused.
            holder.cancleCommit = (TextView) convertView.findViewById(R.id.cancleCommit);
            holder.reply_confirm = (TextView) convertView.findViewById(R.id.reply_confirm);
            holder.replayCommit = (TextView) convertView.findViewById(R.id.replayCommit);
            holder.otherReplyContent = (TextView) convertView.findViewById(R.id.otherReplyContent);
            holder.otherReplayTitle = (TextView) convertView.findViewById(R.id.otherReplayTitle);
            holder.otherHeaderIcon = (ImageView) convertView.findViewById(R.id.otherHeaderIcon);
            holder.replayContent = (EditText) convertView.findViewById(R.id.replayContent);
            holder.isShowReplayLayout = (LinearLayout) convertView.findViewById(R.id.isShowReplayLayout);
            // list and context come from MyBaseAdapter.
            WenDaReplayListCallback.DataBean.ListBean wendaBean = list.get(position);
            // head image path is relative to the image server root
            ImageLoader.getInstance().displayImage("http://images.erp.example:8086/" + wendaBean.getUserHeadImg(), holder.otherHeaderIcon, App.getInstance().options);
            holder.otherReplayTitle.setText(wendaBean.getTitle());
            holder.otherReplyContent.setText(wendaBean.getContent());
            // The open and cancel buttons both carry the row's reply box, so onClick can toggle it
            // without knowing the position.
            holder.reply_confirm.setOnClickListener(this);
            holder.reply_confirm.setTag(holder.isShowReplayLayout);
            holder.cancleCommit.setOnClickListener(this);
            holder.cancleCommit.setTag(holder.isShowReplayLayout);
            // The send button carries the input field, whose own tag is the row title.
            holder.replayCommit.setOnClickListener(this);
            holder.replayCommit.setTag(holder.replayContent);
            // The input field carries this row's title, which is sent with a reply from this row.
            holder.replayContent.setTag(wendaBean.getTitle());
            // A reused view starts with its reply box closed and its input empty.
            holder.isShowReplayLayout.setVisibility(View.GONE);
            holder.replayContent.setText("");
            return convertView;
        }

        /**
         * Branches on the id of the clicked view; each case reads what it needs from that view's
         * tag, as set in getView.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.reply_confirm:
                    final LinearLayout isShowReplayLayout = (LinearLayout) v.getTag();
                    // Tapping open on a box that is already open does nothing.
                    if (isShowReplayLayout.getVisibility() != View.VISIBLE) {
                        isShowReplayLayout.setVisibility(View.VISIBLE);
                    }

                    break;
                case R.id.cancleCommit:
                    final LinearLayout isShowReplayLayout2 = (LinearLayout) v.getTag();
                    if (isShowReplayLayout2.getVisibility() == View.VISIBLE) {
                        isShowReplayLayout2.setVisibility(View.GONE);
                    }
                    break;
                case R.id.replayCommit:
                    final EditText replayContent = (EditText) v.getTag();
                    // Empty input only shows a toast; nothing is sent.
                    if (TextUtils.isEmpty(replayContent.getText().toString()) == false) {
                        // detialmap gets its id from the detail response, and until then a send is
                        // refused with a toast.
                        if (detialmap.containsKey("id") == false) {
                            ToastUtil.show("问题详情尚未加载");
                            break;
                        }
                        // These writes go into the shared map: id and qtype from the detail stay,
                        // while title and content replace those of any earlier send.
                        detialmap.put("title", (String) replayContent.getTag());
                        detialmap.put("content", replayContent.getText().toString());
                        HttpConnection.getMequestionsReply(context, App.user.getId(), App.user.getSessionid(), new JSONObject(detialmap), new MyResultInterface<JSONObject>() {
                            @Override
                            public void onSuccess(JSONObject object) {
                                // Only a successful result clears the input; otherwise the typed
                                // text stays in the field.
                                if (JsonTranslfer.judgeIsRequetSuccess(object)) {
                                    replayContent.setText("");
                                    ToastUtil.show("回复成功");
                                }
                            }

                            @Override
                            public void onError(String info) {
                                ToastUtil.show(info);
                            }
                        });
                    } else {
                        ToastUtil.show("回复内容不能为空");
                    }
                    break;
                default:
                    break;
            }
        }
    }
}

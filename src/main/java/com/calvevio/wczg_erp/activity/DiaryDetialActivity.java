/*
 * Shows one diary entry from a list handed over in the launching Intent. The "position" int picks
 * the entry and the serializable "data" DiaryListCallback supplies the list. The previous and next
 * buttons move currentPosition within the list and redraw through setUIdata. The right title acts
 * as a delete button: deleteMyDiary asks the server to remove the current entry, and on success
 * broadcasts "delete_diarys" with the position and closes the screen.
 */
package com.calvevio.wczg_erp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvevio.wczg_erp.App;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.library.activity.BaseActivity;
import com.calvevio.wczg_erp.library.utils.ToastUtil;
import com.calvevio.wczg_erp.my_module.callback_data.DiaryListCallback;
import com.calvevio.wczg_erp.my_module.my_interface.MyResultInterface;
import com.calvevio.wczg_erp.my_module.netconnect.HttpConnection;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity(R.layout.activity_dairy_detial)
public class DiaryDetialActivity extends BaseActivity{
    @ViewById
    Toolbar toolbar;
    @ViewById
    TextView title;
    @ViewById
    TextView rightTitle;
    @ViewById
    TextView dateContent;
    @ViewById
    TextView detialTitle;
    @ViewById
    TextView detialContent;
    @ViewById
    ImageView preBtn,nextBtn;
    @ViewById
    TextView weekDayContent;

    List<DiaryListCallback.DataBean.ListBean> list;
    DiaryListCallback diaryListCallback;
    private int currentPosition;
    @AfterViews
    void init(){
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        title.setText("日志详情");
        // Turns the title-bar text view into a 60×60 pixel delete icon. The cast holds only while
        // rightTitle sits inside a LinearLayout.
        LinearLayout.LayoutParams LP = (LinearLayout.LayoutParams) rightTitle.getLayoutParams();
        LP.width = 60;
        LP.height = 60;
        LP.rightMargin = 50;
        LP.topMargin = 5;
        rightTitle.setLayoutParams(LP);
        rightTitle.setBackground(getResources().getDrawable(R.drawable.diary_delete_icon));
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The launching Intent must carry extras with both "position" and "data". Without extras,
        // getExtras returns null and these lines throw.
        currentPosition = bundle.getInt("position");
        diaryListCallback = (DiaryListCallback) bundle.getSerializable("data");
        list = diaryListCallback.getData().getList();
        setUIdata();
    }

    /**
     * Fills the screen from the entry at currentPosition. create_date is read as epoch
     * milliseconds and formatted with the device's default time zone. Calendar numbers weekdays
     * from 1 for Sunday to 7 for Saturday, so a date falling on a Wednesday gives 4 and shows
     * "星期三".
     */
    public void setUIdata(){
        detialContent.setText(list.get(currentPosition).getContent());
        detialTitle.setText(list.get(currentPosition).getTitle());
        long dataInfo = list.get(currentPosition).getCreate_date();
        Date date = new Date(dataInfo);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        int index = calendar.get(Calendar.DAY_OF_WEEK);
        switch(index){
            case 1:
                weekDayContent.setText("星期天");
                break;
            case 2:
                weekDayContent.setText("星期一");
                break;
            case 3:
                weekDayContent.setText("星期二");
                break;
            case 4:
                weekDayContent.setText("星期三");
                break;
            case 5:
                weekDayContent.setText("星期四");
                break;
            case 6:
                weekDayContent.setText("星期五");
                break;
            case 7:
                weekDayContent.setText("星期六");
                break;
        }
        dateContent.setText(simpleDateFormat.format(date));
    }

    @Click({R.id.preBtn,R.id.nextBtn,R.id.rightTitle})
    void onClick(View view){
        switch (view.getId()){
            case R.id.preBtn:
                // Previous is ignored at position 0, and next is ignored at the last index. With 3
                // entries, position 2 ignores next and position 0 ignores previous.
                if (currentPosition  > 0 && currentPosition < list.size()){
                    currentPosition = currentPosition - 1;
                    setUIdata();
                }
                break;
            case R.id. nextBtn:
                if (currentPosition >= 0 && currentPosition < list.size() -1){
                    currentPosition = currentPosition + 1;
                    setUIdata();
                }
                break;
            case R.id.rightTitle:
                // Deletion is attempted only while App.isLogin is set; otherwise the tap does
                // nothing.
                if (App.isLogin){
                    String diqryId = list.get(currentPosition).getId();
                   deleteMyDiary(diqryId);
                }
                break;
        }
    }
    /**
     * Sends {"id": id} with the user's id and session id. Success requires code "SUC" and msg
     * "true".
     */
    public void deleteMyDiary(String id){
        Map<String,String> map = new HashMap<>();
        map.put("id",id);
        HttpConnection.deleteDiary(DiaryDetialActivity.this, App.user.getId(), App.user.getSessionid(), new JSONObject(map), new MyResultInterface<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        Log.i("TAG", "----------->" + jsonObject.toString());
                        Log.i("TAG", "----------->" + jsonObject.toString());
                        if (jsonObject.opt("code").equals("SUC") && jsonObject.opt("msg").equals("true")){
                            ToastUtil.show("日志删除成功");
                            Intent intent = new Intent();
                            intent.setAction("delete_diarys");
                            // The broadcast carries the index of the deleted entry within the list
                            // this screen was given.
                            intent.putExtra("position",currentPosition);
                            sendBroadcast(intent);
                             finish();
                        }else {
                            // On any other reply, the whole JSON response is shown as the toast
                            // text.
                            ToastUtil.show(jsonObject.toString());
                        }
                    }

                    @Override
                    public void onError(String info) {
                        ToastUtil.show(info);
                    }
                }
        );
    }
}

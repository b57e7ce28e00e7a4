/*
 * Runs the installation and repair booking screen. It shows the service address, lets the user
 * pick a visiting hour and a service item from a drawer on the right, posts the order, and then
 * opens the payment screen. A tap in either grid is only stored in timeInfo or xiangMuInfo; it
 * reaches its label when confirmChoice is pressed. setPlace then reads the visiting time from the
 * label, the address id from the last address response, and the item id, falling back to
 * App.propId. Unit price, quantity and item id arrive through static App fields, which onDestroy
 * clears.
 */
package com.calvevio.wczg_erp.v3_module.activity;

import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.calvevio.wczg_erp.App;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.library.activity.BaseActivity;
import com.calvevio.wczg_erp.library.utils.ToastUtil;
import com.calvevio.wczg_erp.my_module.base.CommAdapter;
import com.calvevio.wczg_erp.my_module.callback_data.AddressListCallBack;
import com.calvevio.wczg_erp.my_module.my_interface.RequestListener;
import com.calvevio.wczg_erp.my_module.netconnect.HttpConnection;
import com.calvevio.wczg_erp.v3_module.adapter.SortGridViewAdapter;
import com.calvevio.wczg_erp.v3_module.adapter.SortTimeGridViewAdapter;
import com.calvevio.wczg_erp.v3_module.bean.AnZhuangYuYueAddress;
import com.calvevio.wczg_erp.v3_module.bean.PayOrderBean;
import com.calvevio.wczg_erp.v3_module.callback.V3AddressCallBack;
import com.calvevio.wczg_erp.v3_module.fragment.Fragment_XiangQing;
import com.calvevio.wczg_erp.v3_module.util.URLCommon;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity(R.layout.activity_anzhuang_yuyue)
public class AnZhuangYuYueActivity extends BaseActivity {


    @ViewById
    DrawerLayout drawer_layout;

    @ViewById
    RelativeLayout rel_yuyue_address;

    @ViewById
    TextView timeContent;
    @ViewById
    TextView name;
    @ViewById
    TextView tv_yuyue;
    @ViewById
    TextView phone;
    @ViewById
    TextView addressInfo;

    @ViewById
    TextView title;
    @ViewById
    TextView rightContent;
    @ViewById
    ImageView rightImage;
    @ViewById
    GridView sortGridTime;
    @ViewById
    EditText ed_yuyue;
    @ViewById
    GridView sortGridServiceXiangMu;
    private SortTimeGridViewAdapter timeAdapter;
    private SortGridViewAdapter xiangMuAdapter;
    @ViewById
    TextView xiangmuContent;
    private ArrayList<String> datas;
    /**
     * Hourly slot strings built by initData and shown in the time grid through timeAdapter.
     */
    private ArrayList<String> timesDatas;
    @ViewById
    TextView totalPayContent;
    List<AddressListCallBack.DataBean> list;
    CommAdapter<V3AddressCallBack.DataBean> myAddressAdapter;
    /**
     * Selections that wait for confirmChoice; an empty string means nothing has been tapped yet,
     * which confirmChoice checks before applying.
     */
    private String xiangMuInfo = "";
    private String timeInfo = "";
    /**
     * Filled from the address response and sent as is by setPlace; it stays empty if no address
     * came back.
     */
    private String addressId = "";
    private String price = "";
    /**
     * Id of the tapped service item; while empty, setPlace sends App.propId instead.
     */
    private String popId = "";

    @AfterViews
    void init() {
        title.setText("安装维修服务");
        rightContent.setVisibility(View.INVISIBLE);
        rightImage.setVisibility(View.INVISIBLE);
        initData();
        // The first total is unit price times quantity from App, so "99.5" and "2" show "199.0"
        // with no currency sign; tapping an item later replaces this with that item's own price
        // plus "元".
        totalPayContent.setText( ""+Float.parseFloat(App.nxPrice) *Integer.parseInt(App.nxNums));
        getData();
    }


    private void initData() {
        Calendar c = Calendar.getInstance();
        // Adding the hour through Calendar also rolls the date, so Calendar.MONTH (zero-based,
        // hence the +1 below) and the day belong to the next hour; at 23:40 the first slot is 0:00
        // of the next day.
        c.add(Calendar.HOUR_OF_DAY, 1);
        //获取下一个小时
        int hours = c.get(Calendar.HOUR_OF_DAY);
        //获取当前月份
        int month = c.get(Calendar.MONTH) + 1;
        //获取当前月份的日期号码
        int day = c.get(Calendar.DATE);
        //获取当前年
        int year = c.get(Calendar.YEAR);

        // The label starts at the first slot, so a booking sent without confirming a time uses the
        // next full hour; fields are not zero-padded, e.g. month 3, day 5, hour 15 ends in "-3-5
        // 15:00".
        timeContent.setText(year + "-" + month + "-" + day + " " + hours + ":00");


        timesDatas = new ArrayList<>();
        // The slots run from the next hour through 23 inclusive: at 14:20, hours is 15 and the
        // list holds 9 slots, 15:00 to 23:00; at 23:40, hours is 0 and it holds 24.
        for (int i = hours; i <= 23; i++) {//从系统的时间+1到23；
            timesDatas.add(year + "-" + (month) + "-" + day + " " + i + ":00");
        }
        //时间选择
        timeAdapter = new SortTimeGridViewAdapter(this,timesDatas);
        sortGridTime.setAdapter(timeAdapter);
        sortGridTime.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
               // The tap only records and highlights the slot; timeContent changes when
               // confirmChoice is pressed.
               timeInfo = (String) timeAdapter.getItem(position);
                timeAdapter.setSelection(position);
                timeAdapter.notifyDataSetChanged();

            }
        });

      //安装服务项目选择
        if (App.propListBeanList != null &&
                !App.propListBeanList.isEmpty()) {
            // An adapter is attached only when the shared item list has entries; otherwise the
            // grid shows nothing to tap.
            xiangMuAdapter = new SortGridViewAdapter(this,App.propListBeanList);
            sortGridServiceXiangMu.setAdapter(xiangMuAdapter);
            xiangMuAdapter.notifyDataSetChanged();

        }
        sortGridServiceXiangMu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // A tap stores the item's id, price and name; the total label then shows that
                // item's price alone, not multiplied by the quantity.
                popId =  App.propListBeanList.get(position).getId();
                Log.e("--------------popid",popId);
                price = App.propListBeanList.get(position).getPropPrice();
                totalPayContent.setText( App.propListBeanList.get(position).getPropPrice()+"元");
                xiangMuInfo = App.propListBeanList.get(position).getPropName();
                xiangMuAdapter.setSelection(position);
                xiangMuAdapter.notifyDataSetChanged();

            }
        });
    }




    /**
     * 获取地址
     */
    private void getData() {
        HttpConnection.CommonRequest(true, URLCommon.ANZHUANG_ADDRESS_V3, HttpConnection.getHeaderParamsMap(), null, new RequestListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                Log.i("TAG", "jsonObject------->" + object);
                // Only code "SUC" fills the address card; any other code shows the server's msg
                // instead.
                if (object.optString("code").equals("SUC")) {
                    Gson gson = new Gson();
                    if(object.optString("data")!=null){
                        AnZhuangYuYueAddress callBack = gson.fromJson(object.toString(), AnZhuangYuYueAddress.class);
                        if(callBack.getData().getAddress()!=null){
                            Log.e("--------------",callBack.getData().getAddress().toString());
                            name.setText(callBack.getData().getAddress().getNickName());

                            // Mobiles longer than six characters have indices 3 to 6 masked, so
                            // "13812345678" becomes "138****5678"; shorter or empty numbers leave
                            // the phone label as it was.
                            if (!TextUtils.isEmpty(callBack.getData().getAddress().getMobile())&&callBack.getData().getAddress().getMobile().length() > 6) {
                                StringBuilder string = new StringBuilder();
                                for (int i = 0; i < callBack.getData().getAddress().getMobile().length(); i++) {
                                    char c = callBack.getData().getAddress().getMobile().charAt(i);
                                    if (i >= 3 && i <= 6) {
                                        string.append('*');
                                    } else {
                                        string.append(c);
                                    }
                                }
                                phone.setText(string.toString());
                            }
                            // Kept for setPlace; when the response has no address, the previous id
                            // is left in place.
                            addressId = callBack.getData().getAddress().getAddressId();
                            addressInfo.setText(callBack.getData().getAddress().getDetailAddress());

                        }
                    }

                }else {
                    ToastUtil.show(object.optString("msg"));
                }

            }


            @Override
            public void onError(String errorMsg) {
                ToastUtil.show(errorMsg);

            }
        });

    }

    private void setPlace(){
        Map<String, String> map = new HashMap<>();
        map.put("addressId",addressId);
        map.put("propId", TextUtils.isEmpty(popId) ? App.propId : popId);
        map.put("goodsnum",App.nxNums);
        map.put("orderType",App.servieType);
        // The visiting time comes from the label, so it is the default next hour until a slot is
        // confirmed.
        map.put("visitingTime",timeContent.getText().toString());
        map.put("message",ed_yuyue.getText().toString());
        HttpConnection.CommonRequestCodeNum(true, URLCommon.ANZHUANG_PLACE_V3, HttpConnection.getHeaderParamsMap(), new JSONObject(map), new RequestListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                // Re-enables the submit button that onClick disabled; both callbacks do this so
                // the user can retry after a rejected or failed request.
                tv_yuyue.setClickable(true);
                Log.i("TAG", "jsonObject------->" + object);
                // Code "4001" means the order was created: its orderIds and the total label with
                // "元" removed go into payOrderBean for PayActivity.
                if (object.optString("code").equals("4001")) {
                    payOrderBean.setOrderIds(object.optString("orderIds"));
                    payOrderBean.setOrderType("service");
                    payOrderBean.setPrice(totalPayContent.getText().toString().replace("元",""));
                    PayActivity_.intent(AnZhuangYuYueActivity.this).extra("payOrderBean", payOrderBean).start();
                }else {
                    ToastUtil.show(object.optString("msg"));
                }

            }


            @Override
            public void onError(String errorMsg) {
                tv_yuyue.setClickable(true);
                ToastUtil.show(errorMsg);
            }
        });
    }

    /**
     * One handler serves six views; each drawer entry shows exactly one grid before opening the
     * drawer from the end edge, and confirmChoice relies on that visibility to know which choice
     * to apply.
     */
    @Click({R.id.rel_yuyue_address, R.id.serviceTimeLayout, R.id.fuwuSelectLayout, R.id.tv_yuyue, R.id.confirmChoice, R.id.left_action})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_yuyue_address:
                AddressManageActivity_.intent(this).start();
                break;
            case R.id.serviceTimeLayout://服务时间选择
                sortGridTime.setVisibility(View.VISIBLE);
                sortGridServiceXiangMu.setVisibility(View.GONE);
                drawer_layout.openDrawer(Gravity.END);
                break;
            case R.id.fuwuSelectLayout://服务类型选择
                sortGridTime.setVisibility(View.GONE);
                sortGridServiceXiangMu.setVisibility(View.VISIBLE);
                drawer_layout.openDrawer(Gravity.END);
                break;
            case R.id.tv_yuyue://预约提交
                // Disabled before the request so further taps cannot post the order again while it
                // is in flight.
                tv_yuyue.setClickable(false);
                setPlace();
                break;
            case R.id.confirmChoice:
                // Confirming is refused while the visible grid has no tapped entry.
                if ((sortGridTime.getVisibility() == View.VISIBLE && timeInfo.equals(""))
                        || (sortGridServiceXiangMu.getVisibility() == View.VISIBLE && xiangMuInfo.equals(""))) {
                    ToastUtil.show("请选择");
                } else {
                    if (sortGridTime.getVisibility() == View.VISIBLE) {
                        timeContent.setText(timeInfo);
                    } else if (sortGridServiceXiangMu.getVisibility() == View.VISIBLE) {
                        xiangmuContent.setText(xiangMuInfo);
                    }
                    drawer_layout.closeDrawers();
                }
                break;
            case R.id.left_action:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches the address again each time the screen comes back, e.g. from
        // AddressManageActivity, so the card shows what the server now returns.
        getData();
    }


    private static final int REQ_PAY = 11;

    private static final int REQ_WITHDRAW = 21;
    private static final int REQ_CREATE_TRADE = 12;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // An OK result reads the resultCode and resultMessage extras and shows the message; codes
        // 10 or 11 then open the order list with type "service_order".
        if (resultCode == RESULT_OK) {
            int code = data.getIntExtra("resultCode", -1);
            String message = data.getStringExtra("resultMessage");

            ToastUtil.show(message);
            if (code == 10||code == 11) {
                OrderActivity_.intent(getContext()).orderType("service_order").start();
            }

        }else if (REQ_CREATE_TRADE == requestCode) {
            if (RESULT_OK == resultCode) {
                //获取创建交易的结果
                tradeNo = data.getStringExtra("tradeNo");
            }
        } else if (requestCode == REQ_WITHDRAW && resultCode == RESULT_OK){
            int code = data.getIntExtra("resultCode", -1);
            String message = data.getStringExtra("resultMessage");

            ToastUtil.show("code : " + code + "  message : " + message);
        }
    }



    private int getMemberType() {
        return 2;
    }

    private int getPaymentType() {
        return Integer.MAX_VALUE;
    }

    private String tradeNo = "";
    PayOrderBean payOrderBean = new PayOrderBean();


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared App values this screen read, then calls setNx on the static
        // Fragment_XiangQing instance.
        App.nxPrice = "";
        App.nxNums = "";
        App.propId = "";
        Fragment_XiangQing.intence.setNx();
    }
}

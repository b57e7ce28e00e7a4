/*
 * Main tabbed screen: it picks its first fragment from launch extras, signs in again with stored
 * credentials, starts a one-shot location fix and asks the server for a newer patch. init runs
 * initData first, then reads the local patch table into patcherId and myDb, and only then fires
 * checkaPatcher, whose callback needs both. The location callback and a successful login both end
 * in register, which sends the push registration id with an address tag. goHome installs the tab
 * listener that maps each radio button to one of the fragments built at field setup, and
 * switchFragment2 swaps them in the container.
 */
package com.calvevio.wczg_erp.activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.calvevio.wczg_erp.App;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.activity.fragment.HomePageFragment_index;
import com.calvevio.wczg_erp.activity.fragment.HomePageFragment_index_;
import com.calvevio.wczg_erp.activity.fragment.ShopingCartFragment_;
import com.calvevio.wczg_erp.activity.fragment.WoYaoZhuangXiuFragment;
import com.calvevio.wczg_erp.activity.fragment.WoYaoZhuangXiuFragment_;
import com.calvevio.wczg_erp.library.activity.BaseActivity;
import com.calvevio.wczg_erp.library.utils.ToastUtil;
import com.calvevio.wczg_erp.my_module.callback_data.UserInfo;
import com.calvevio.wczg_erp.my_module.datas.MySharePreference;
import com.calvevio.wczg_erp.my_module.fragment.MeFragment;
import com.calvevio.wczg_erp.my_module.fragment.MeFragment_;
import com.calvevio.wczg_erp.my_module.my_interface.MyResultInterface;
import com.calvevio.wczg_erp.my_module.my_interface.RequestListener;
import com.calvevio.wczg_erp.my_module.netconnect.HttpConnection;
import com.calvevio.wczg_erp.my_module.utils.JsonTranslfer;
import com.calvevio.wczg_erp.my_module.utils.PatcherDb;
import com.calvevio.wczg_erp.service.ReParirBugeService;
import com.calvevio.wczg_erp.v3_module.fragment.MyEnovationFragment;
import com.calvevio.wczg_erp.v3_module.fragment.MyEnovationFragment_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_main)
public class MainActivity extends BaseActivity {
    /**
     * Set to true when the activity starts with a non-empty myMessage extra and the cart fragment
     * is shown. It is static, so the value outlives this instance.
     */
    public static boolean isGouwuche = false;
    //选项卡
    @ViewById
    RadioGroup tab;
    //扫描
    @ViewById
    RadioButton saomiao_rb;
    @ViewById
    RadioButton yiku_rb;
    //出库
    @ViewById
    RadioButton chuku_rb;
    //入库
    @ViewById
    RadioButton ruku_rb;
    //我的
    @ViewById
    RadioButton my_rb;
    /**
     * The tab fragments are built once here and reused on every tab switch, so each keeps its
     * state between switches and can receive the forwarded activity results.
     */
    private HomePageFragment_index homepageFragment = HomePageFragment_index_.builder().build();
    //我要装修
    private WoYaoZhuangXiuFragment myserviceFragment = WoYaoZhuangXiuFragment_.builder().build();
    private MeFragment myFragment = MeFragment_.builder().build();
    private MyEnovationFragment myEnovationFragment = MyEnovationFragment_.builder().build();
    //MySharePreference对象
    MySharePreference sharePreference = new MySharePreference(this);
    /**
     * Fragment currently in the container, passed as the outgoing one on the next switch; null
     * until the first switch.
     */
    private Fragment showFragment;
    //接受其他activity传过来的数据
    @Extra
    String yuyue;
    @Extra
    String myMessage;
    @Extra
    String flag;
    @Extra
    String appId;
    @Extra
    String liucheng_tag;
    /**
     * Static; set from the appId extra when the flow tag or booking extra asks for the my_rb tab.
     */
    public static String myAppId;

    private String APATCH_PATH;
    /**
     * Id from the last row read out of the local patch table; checkaPatcher compares it with the
     * server's id.
     */
    private String patcherId;
    /**
     * Static; holds the last flag extra received in onNewIntent.
     */
    public static String switchTag = "";
    /**
     * Download address from the latest server patch response. It is written on every response that
     * has a data object, even when no download starts.
     */
    public static String PATCHER_DOWNLOAD_URL;
    PatcherDb myDb;
    /**
     * True when the local patch table had at least one row at startup; when false, checkaPatcher
     * never starts a download.
     */
    private boolean hasPathcerInfo = false;

    /**
     * Order matters here: judgeIsHasNewData must run before checkaPatcher, because the request
     * callback reads the patcherId, myDb and hasPathcerInfo values it sets.
     */
    @AfterViews
    protected void init() {
        initData();
        hasPathcerInfo = judgeIsHasNewData();
        checkaPatcher();
    }

    /**
     * Opens the patch database, keeps it in myDb for the later update, and returns whether any row
     * exists.
     */
    public boolean judgeIsHasNewData() {
        myDb = new PatcherDb(this);
        Cursor cursor = myDb.queryData();
        boolean isHas = false;
        if (cursor != null && cursor.getCount() > 0) {
            isHas = true;
            // Walks every row, so with several rows patcherId ends up holding the last row's id.
            while (cursor.moveToNext()) {
                patcherId = cursor.getString(cursor.getColumnIndexOrThrow("patcher_id"));
            }
        }
        return isHas;
    }

    /**
     * 检查是否有新的补丁包
     */
    public void checkaPatcher() {
        // Asks the server for its newest patch. When that patch's id differs from the stored one,
        // it starts the download service and rewrites the local row.
        HttpConnection.CommonRequest(true, "http://app.example:8086//androidupdate/findLastUpdate?", HttpConnection.getHeaderParamsMap(), null, new RequestListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) throws JSONException {
                Log.i("TAG", "----->" + object.toString());
                boolean flag = JsonTranslfer.judgeIsRequetSuccess(object, false);
                if (flag) {
                    if (object.has("data")) {
                        JSONObject data = object.getJSONObject("data");
                        PATCHER_DOWNLOAD_URL = data.optString("downURL");
                        String id = data.optString("id");
                        String version = data.optString("version");
                        if (hasPathcerInfo) {
                            if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(patcherId)) {
                                // The comparison ignores case: stored "a1" against server "A1"
                                // does nothing, while stored "a1" against server "b2" starts the
                                // download and changes the row from a1 to b2.
                                if (!patcherId.equalsIgnoreCase(id)) {
                                    //直接开启service下载补丁包
                                    Intent itnent = new Intent(MainActivity.this, ReParirBugeService.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("id", id);
                                    bundle.putString("downURL", PATCHER_DOWNLOAD_URL);
                                    bundle.putString("version", version);
                                    // The service receives the id, download URL and version in a
                                    // Bundle stored under the "data" extra.
                                    itnent.putExtra("data", bundle);
                                    startService(itnent);
                                    //更新本地数据库
                                    ContentValues values = new ContentValues();
                                    values.put("patcher_id", id);
                                    values.put("down_url", PATCHER_DOWNLOAD_URL);
                                    values.put("patcher_version", version);
                                    // Rewrites the row matching the old id, so the next start
                                    // compares against the new id and does not fetch the same
                                    // patch again.
                                    myDb.updateData(values, "patcher_id=?", new String[]{patcherId});
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtil.show(errorMsg);
            }
        });
    }

    /**
     * 初始化默认界面并自动登录
     */
    public void initData() {
        //初始化定位
        initLodation();
        // Launch extras are checked in priority order: cart message, then yuyue "1", then flag,
        // and with none of them the home fragment is shown. The buttons are checked before goHome
        // sets the listener, so these setChecked calls change only the tab's look and the fragment
        // is switched explicitly.
        if (StringUtils.isNotEmpty(myMessage)) {
            isGouwuche = true;
            yiku_rb.setChecked(true);
            ruku_rb.setChecked(false);
            switchFragment2(ShopingCartFragment_.builder().build());
            goHome();
        } else if (yuyue != null && yuyue.equals("1")) {
            switchFragment2(myEnovationFragment);
            goHome();
        } else if (flag != null) {
            // Only flags 1, 2, 3 and 9 select the chuku_rb tab with the service fragment.
            if (flag.equals("1") || flag.equals("2") || flag.equals("3") || flag.equals("9")) {
                chuku_rb.setChecked(true);
                ruku_rb.setChecked(false);
                switchFragment2(myserviceFragment);
                goHome();
                Log.e("flag------------", flag);
            }
        } else {
            switchFragment2(homepageFragment);
            goHome();
        }
        //登录操作
        if (!TextUtils.isEmpty(sharePreference.getUserId()) && !TextUtils.isEmpty(sharePreference.getUserPassword())) {
            //开始登录
            Map<String, String> params = new HashMap<>();
            params.put("username", sharePreference.getUserName());
            params.put("password", sharePreference.getUserPassword());
            HttpConnection.CommonRequest(true, "http://app.example:8086//admin/zxrlogin?mobileLogin=true", null, new JSONObject(params), new RequestListener<JSONObject>() {
                @Override
                public void onSuccess(JSONObject serializable) {
                    UserInfo userInfo = (UserInfo) JsonTranslfer.translerJson(serializable.toString(), UserInfo.class);
                    // The stored password is written back next to the new id, login name, mobile
                    // flag and session id from the response.
                    sharePreference.saveUerInfo(userInfo.getData().getId(), userInfo.getData().getLoginName(), sharePreference.getUserPassword(),
                            userInfo.getData().isMobileLogin(), userInfo.getData().getSessionid());
                    //在application中保存用户的信息，保证用户的信息是最新的
                    App.user.setId(userInfo.getData().getId());
                    App.user.setLoginName(userInfo.getData().getLoginName());
                    App.user.setSessionid(userInfo.getData().getSessionid());
                    App.user.setMobileLogin(userInfo.getData().isMobileLogin());
                    // Set before register is called, so register keeps the real user id and
                    // session instead of replacing them with the guest values.
                    App.isLogin = true;
                    String id = new MySharePreference(MainActivity.this).getJpushId();
                    App.jPushRegisterId = id;
                    Map<String, String> params = new HashMap<>();
                    params.put("registrationId", id);
                    // The tag is whatever address the location callback last stored, which may
                    // still be unset if no fix has arrived yet.
                    params.put("tag", App.addressInfo);
                    register(MainActivity.this, params);
                }

                @Override
                public void onError(String errorMsg) {
                    ToastUtil.show(errorMsg);
                }
            });
        }
        // Runs after goHome has set the listener, so checking my_rb here also switches to
        // myEnovationFragment through that listener.
        if (!TextUtils.isEmpty(liucheng_tag) && liucheng_tag.equals("1")) {
            my_rb.setChecked(true);
            myAppId = appId;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reinstalls the tab listener first, so the setChecked calls below switch fragments as
        // well as changing the tab's look.
        goHome();
        // Only the first matching extra is handled, in the order yuyue, flag, liucheng_tag.
        if (intent.hasExtra("yuyue")) {
            String yuyue = intent.getStringExtra("yuyue");
            String appId = intent.getStringExtra("appId");
            if (yuyue != null && yuyue.equals("1")) {
                myAppId = appId;
                // The "com.update.all" broadcast goes out before the switch to the my_rb tab.
                getContext().sendBroadcast(new Intent("com.update.all"));
                my_rb.setChecked(true);
            }
        } else if (intent.hasExtra("flag")) {
            MainActivity.switchTag = intent.getStringExtra("flag");
            if (!TextUtils.isEmpty(MainActivity.switchTag)) {
                if (MainActivity.switchTag != null) {
                    switch (MainActivity.switchTag) {
                        case "1":
                        case "2":
                        case "3":
                        case "9":
                            chuku_rb.setChecked(true);
                            ruku_rb.setChecked(false);
                            break;
                    }
                } else {
                    chuku_rb.setChecked(false);
                    ruku_rb.setChecked(true);
                }
            }
        } else if (intent.hasExtra("liucheng_tag")) {
            liucheng_tag = intent.getStringExtra("liucheng_tag");
            myAppId = intent.getStringExtra("appId");
            if (!TextUtils.isEmpty(liucheng_tag) && liucheng_tag.equals("1")) {
                getContext().sendBroadcast(new Intent("com.update.all"));
                my_rb.setChecked(true);
            }
        }
    }

    /**
     * Requests a single high-accuracy fix with address details, no cache, no active Wi-Fi scan and
     * a 30000 ms network timeout; the result arrives in mLocationListener.
     */
    private void initLodation() {
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //初始化AMapLocationClientOption对象
        mapLocationClientOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式
        mapLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //只定位一次
        mapLocationClientOption.setOnceLocation(true);
        //单次定位时获取最新的定位结果
        mapLocationClientOption.setOnceLocationLatest(true);
        //返回地址信息
        mapLocationClientOption.setNeedAddress(true);
        //允许模拟位置
        mapLocationClientOption.setMockEnable(true);
        //网络请求超时时间
        mapLocationClientOption.setHttpTimeOut(30000);
        //关闭缓存机制
        mapLocationClientOption.setLocationCacheEnable(false);
        //关闭wifi主动扫描
        mapLocationClientOption.setWifiActiveScan(false);
        mLocationClient.setLocationListener(mLocationListener);
        //设置定位参数
        mLocationClient.setLocationOption(mapLocationClientOption);
        //启动定位
        mLocationClient.startLocation();
    }

    //定位客户端
    public AMapLocationClient mLocationClient = null;
    //声明AMapLocationClientOption对象
    private AMapLocationClientOption mapLocationClientOption;
    //声明AMapLocationListener对象
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // Error code 0 means success. Only then is the address stored in App.addressInfo and
            // sent as the push tag; failures are just logged.
            if (amapLocation.getErrorCode() == 0) {
                //可在其中解析amapLocation获取相应内容。
                amapLocation.getCountry();//国家信息
                String address = amapLocation.getAddress();//地址信息，包含国家、省份、城市、区县、城镇、乡村以及门牌号信息
                amapLocation.getCountry();//国家信息
                amapLocation.getProvince();//省份信息
                amapLocation.getCity();//城市信息
                amapLocation.getDistrict();//城区信息
                amapLocation.getStreet();//街道信息
                amapLocation.getStreetNum();//街道门牌号
                amapLocation.getBuildingId();//建筑物编号
                amapLocation.getFloor();//楼层
                App.addressInfo = address;
                String id = new MySharePreference(MainActivity.this).getJpushId();
                App.jPushRegisterId = id;
                Map<String, String> params = new HashMap<>();
                params.put("registrationId", id);
                params.put("tag", address);
                register(MainActivity.this, params);
            } else {
                //定位失败，输出错误码和错误信息
                Log.e("TAG", "location Error, ErrCode:" + amapLocation.getErrorCode() + ", errInfo:" + amapLocation.getErrorInfo());
            }
        }
    };

    /**
     * Sends the push registration id and tag along with the current user's id and session. When no
     * login has completed, the user is first set to id "0" with an empty session, so the request
     * goes out as a guest.
     */
    public void register(Context context, Map<String, String> params) {
        if (!App.isLogin) {
            App.user.setId("0");
            App.user.setSessionid("");
        }
        HttpConnection.registerJpush(context, App.user.getId(), App.user.getSessionid(), new JSONObject(params), new MyResultInterface<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                Log.i("TAG", "object----->" + object.toString());
            }

            @Override
            public void onError(String info) {
                ToastUtil.show(info);
            }
        });
    }

    /**
     * 设置选项卡切换监听
     */
    private void goHome() {
        //设置tab变化监听器
        tab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // ruku_rb shows the home fragment, my_rb myEnovationFragment, chuku_rb the service
                // fragment and saomiao_rb myFragment. Each goHome call replaces the earlier
                // listener.
                switch (checkedId) {
                    case R.id.ruku_rb:
                        switchFragment2(homepageFragment);
                        break;
                    case R.id.my_rb:
                        switchFragment2(myEnovationFragment);
                        break;
                    case R.id.chuku_rb:
                        switchFragment2(myserviceFragment);
                        break;
                    case R.id.saomiao_rb:
                        switchFragment2(myFragment);
                        break;
                }
            }
        });

    }

    /**
     * Runs on the UI thread, where fragment transactions belong. After the swap it records the new
     * fragment in showFragment, so the next switch knows which one to take out.
     */
    @UiThread
    protected void switchFragment2(Fragment baseFragment) {
        switchFragment(R.id.layout_fragment_container, showFragment, baseFragment);
        showFragment = baseFragment;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to all four fragments whatever the request code, so each fragment has
        // to ignore codes that are not its own.
        homepageFragment.onActivityResult(requestCode, resultCode, data);
        myserviceFragment.onActivityResult(requestCode, resultCode, data);
        myFragment.onActivityResult(requestCode, resultCode, data);
        myEnovationFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Stops and releases the location client, then clears the reference so it is not used
        // after destruction.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        super.onDestroy();
    }

    // 点击2次“返回”键，退出
    private long exitTime = 0; // “返回”键按下后保存的时间

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b = true;
        // Two back presses within 2000 ms close the app. For example, a press at time t shows the
        // toast and stores t; a second press at t+1500 clears the activities and exits, while one
        // at t+2500 only shows the toast again and resets the time. Since exitTime starts at 0,
        // the first press always shows the toast, and other keys get the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) { // 如果按下的是“返回”键
            if ((System.currentTimeMillis() - exitTime) > 2000) { // 如果距离上次按键超过2秒
                ToastUtil.show("\u518d\u6309\u4e00\u6b21\u9000\u51fa\u7a0b\u5e8f");
                exitTime = System.currentTimeMillis();
            } else {
                App.clearActivity(0);
                System.exit(0); // 退出应用
            }
        } else {
            b = super.onKeyDown(keyCode, event);
        }
        return b;
    }
}

package com.calvevio.wczg_erp;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

import com.calvevio.wczg_erp.my_module.callback_data.MyUserDataCallback;
import com.calvevio.wczg_erp.my_module.callback_data.UserInfo;
import com.calvevio.wczg_erp.v3_module.bean.AnzhuangFwDetail;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: sets up the image loader and xUtils, and holds the state the screens share
 * (the logged-in user, the open activities, the service being booked).
 */
public class App extends Application {

    private static App instance;

    /** The user of this session; id "0" and an empty session id while logged out. */
    public static UserInfo.DataBean user = new UserInfo.DataBean();
    public static boolean isLogin;
    public static MyUserDataCallback myInfo;
    public static int goodsNums;
    public static String nxNums, nxPrice, propId, srot, servieType, jPushRegisterId, addressInfo;
    /** The specs of the installation service being booked. */
    public static List<AnzhuangFwDetail.DataBean.PropListBean> propListBeanList;

    private static final List<Activity> activities = new ArrayList<>();

    public DisplayImageOptions options;

    public static App getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        user.setId("0");
        user.setSessionid("");
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.list_pic)
                .showImageForEmptyUri(R.drawable.list_pic)
                .showImageOnFail(R.drawable.list_pic)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(options)
                .build());
        x.Ext.init(this);
    }

    public static void pushActivity(Activity activity) {
        activities.add(activity);
    }

    public static void popActivity(Activity activity) {
        activities.remove(activity);
    }

    /** Finishes the open activities from position {@code from} of the stack on. */
    public static void clearActivity(int from) {
        for (Activity activity : new ArrayList<>(activities.subList(Math.min(from, activities.size()), activities.size()))) {
            activity.finish();
        }
    }
}

/*
 * Shows the logged-in user's name and avatar and links to the account screens. init fills the
 * views from the cached App.myInfo when a "userInfo" extra is present. It then registers a
 * receiver for avatar and user-info broadcasts, so the screen updates while it is open; onDestroy
 * unregisters it. The raw info string is passed on unchanged when the avatar opens the personal
 * centre.
 */
package com.calvevio.wczg_erp.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvevio.wczg_erp.App;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.library.activity.BaseActivity;
import com.calvevio.wczg_erp.my_module.callback_data.MyUserDataCallback;
import com.calvevio.wczg_erp.my_module.netconnect.URLConst;
import com.calvevio.wczg_erp.util.CircleImageView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_user_account)
public class UserAccountActivity extends BaseActivity {

    @ViewById
    Toolbar toolbar;
    @ViewById
    TextView title;

    @ViewById
    CircleImageView myCircleImage;

    @ViewById
    TextView userName;

    /**
     * The same object as App.myInfo, so setting the photo here also changes the cached copy.
     */
    MyUserDataCallback myInfo;

    LinearLayout reMarkPsdLayout;

    private String info; //用户所有信息


    @AfterViews
    void init() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        title.setText("账号信息");
        try {
            // Without the extra the name and avatar stay empty; a user object with missing parts
            // raises a NullPointerException, which is caught, and the views are left as they are.
            if (getIntent().hasExtra("userInfo")) {
                info = getIntent().getStringExtra("userInfo");
                myInfo = App.myInfo;
                userName.setText(myInfo.getData().getUser().getName());
                // The avatar path is relative, so BASE_URL goes in front of it.
                ImageLoader.getInstance().displayImage(URLConst.getInstance().BASE_URL + myInfo.getData().getUser().getPhoto(), myCircleImage, App.getInstance().options);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(IMAGE_CHANGE_HEADER);
        intentFilter.addAction(UPDATE_USER);
        // Registered after the views are filled and released in onDestroy; both actions are
        // strings defined by the app.
        registerReceiver(receiver, intentFilter);
    }
    public static final String IMAGE_CHANGE_HEADER="com.change.image.header";
    public static final String UPDATE_USER="com.update.userinfo";

    /**
     * Registered without a handler, so onReceive runs on the main thread and can touch the views
     * directly.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the two actions in the registered filter can reach this switch.
            switch (intent.getAction()) {
                case IMAGE_CHANGE_HEADER:
                    String imageUri=intent.getStringExtra("imageUri");
                    ImageLoader.getInstance().displayImage(URLConst.getInstance().BASE_URL+imageUri,myCircleImage,App.getInstance().options);
                    // Reached from the login screen's avatar, no user is cached yet (myInfo is null).
                    if (myInfo != null) {
                        myInfo.getData().getUser().setPhoto(imageUri); //图片url
                    }
                    break;
                case UPDATE_USER :
                    // Reads App.myInfo again rather than the intent, so the new name must already
                    // be stored there before the broadcast.
                    myInfo=App.myInfo;      						//用户名
                    userName.setText(myInfo.getData().getUser().getName());
                    break;

            }
        }
    };


    @Click({R.id.myCircleImage, R.id.changePsdLayout, R.id.phoneNumberLayout, R.id.ll_back, R.id.receiveAddressLayout})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.myCircleImage:
                // Passes the original info string on unchanged.
                Intent intent1 = new Intent(UserAccountActivity.this, PersonalCenterActivity_.class);
                intent1.putExtra("userInfo", info);
                startActivity(intent1);
                break;
            case R.id.changePsdLayout:
                // The underscore classes are AndroidAnnotations-generated activities, started
                // through their intent builders.
                ChangePassWordActivity_.intent(this).start();
                break;
            case R.id.phoneNumberLayout:
                ChangePhoneNumberActivity_.intent(this).start();
                break;
            case R.id.receiveAddressLayout:
                AddressManageActivity_.intent(this).start();
                break;
            case R.id.ll_back:
                finish();
                break;
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches registerReceiver in init; without it the receiver would still be registered
        // after the activity is destroyed.
        unregisterReceiver(receiver);
    }
}

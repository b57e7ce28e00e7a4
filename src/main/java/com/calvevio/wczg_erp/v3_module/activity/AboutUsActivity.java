/*
 * Shows the About screen. When its views are bound it runs an entry animation, sets the header
 * title, hides the header's right-hand views and fills in the installed version code read from
 * PackageManager. Tapping the rating row opens a dialog, and the back action closes the screen.
 */
package com.calvevio.wczg_erp.v3_module.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tandong.swichlayout.SwitchLayout;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.library.activity.BaseActivity;
import com.calvevio.wczg_erp.my_module.utils.DialogNotifacationUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_about_us)
public class AboutUsActivity extends BaseActivity {
    @ViewById
    TextView title, rightContent;
    @ViewById
    RelativeLayout pingfenLayout;
    @ViewById
    ImageView rightImage;
    @ViewById
    TextView version_number;
    PackageInfo packageInfo;
    /**
     * Runs once the annotated views are bound, so the fields above are non-null here.
     */
    @AfterViews
    void init() {
        SwitchLayout.get3DRotateFromRight(this,false,new FastOutSlowInInterpolator());
        title.setText("关于");
        rightContent.setVisibility(View.INVISIBLE);
        rightImage.setVisibility(View.INVISIBLE);
        PackageManager packageManager = getPackageManager();
        try {
            // Flags 0 is enough because only versionCode is read. If the lookup throws, the
            // version text keeps its layout value.
            packageInfo = packageManager.getPackageInfo(getPackageName(),0);
            int currentCod = packageInfo.versionCode;
            version_number.setText("版本号"+": " + String.valueOf(currentCod));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * One handler serves both bound ids; any other id falls through to default and does nothing.
     */
    @Click({R.id.pingfenLayout, R.id.left_action})
    void onCLick(View view) {
        switch (view.getId()) {
            case R.id.pingfenLayout:
                DialogNotifacationUtils.showDialog(getContext());
                break;
            case R.id.left_action:
                finish();
                break;

            default:
                break;
        }
    }

}

/*
 * Shows the images listed by the passed callback extra one at a time, with the title showing the
 * position and the count. A tap on the image moves to the next one and wraps to the first after
 * the last. Each path goes through Constant.getV3ImgPath before loading.
 */
package com.calvevio.wczg_erp.v3_module.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.calvevio.wczg_erp.App;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.library.activity.BaseActivity;
import com.calvevio.wczg_erp.util.Constant;
import com.calvevio.wczg_erp.v3_module.callback.HeTongAndDesignImageCallBack;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

import java.util.List;

/**
 * Shows the pictures of a contract, drawing or quote large, one at a time: a tap shows the next.
 */
@EActivity(R.layout.activity_query_big_img)
public class QueryBigImgActivity extends BaseActivity {

    @ViewById
    TextView title;
    @ViewById
    ImageView bigImage;

    @Extra
    HeTongAndDesignImageCallBack myCallback;

    private int current;

    @AfterViews
    void init() {
        // Placeholder title; show replaces it when the list has at least one image, and it stays
        // when the list is null or empty.
        title.setText("查看大图");
        show();
    }

    private void show() {
        List<String> urls = myCallback.getImgesUrlList();
        if (urls != null && !urls.isEmpty()) {
            // Counts from one, so the first of four images reads 1/4.
            title.setText((current + 1) + "/" + urls.size());
            ImageLoader.getInstance().displayImage(Constant.getV3ImgPath(urls.get(current)), bigImage, App.getInstance().options);
        }
    }

    @Click(R.id.bigImage)
    void next() {
        List<String> urls = myCallback.getImgesUrlList();
        if (urls != null && !urls.isEmpty()) {
            // With three images, current goes 0 → 1 → 2 → 0.
            current = (current + 1) % urls.size();
            show();
        }
    }

    @Click(R.id.left_action)
    void back() {
        finish();
    }
}

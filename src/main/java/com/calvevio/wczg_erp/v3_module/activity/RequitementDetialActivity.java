/*
 * Shows the details of one demand record passed in as a Serializable extra. init casts the extra
 * to MyNeed.DataBean.ZxDemandConListBean and turns its fields into display text.
 */
package com.calvevio.wczg_erp.v3_module.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.library.activity.BaseActivity;
import com.calvevio.wczg_erp.library.utils.ToastUtil;
import com.calvevio.wczg_erp.v3_module.bean.MyNeed;

import java.io.Serializable;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_requitement_detial)
public class RequitementDetialActivity extends BaseActivity {
    @Extra
    Serializable item;
    @Extra
    String huxing;
    @ViewById
    TextView title;
    @ViewById
    TextView sp_xy;
    @ViewById
    TextView ed_mianji;
    @ViewById
    TextView ed_yusuan;
    @ViewById
    TextView ed_address;
    @ViewById
    TextView sp_yz;
    MyNeed.DataBean.ZxDemandConListBean bean;

    @AfterViews
    void init(){
        title.setText("我的需求");
        // If the extra is any other type, this cast throws ClassCastException.
        bean = (MyNeed.DataBean.ZxDemandConListBean) item;
        // The codes "0" to "4" map to the five decoration labels; any other code leaves sp_xy with
        // its layout text.
        switch (bean.getDecorationType()){
            case "0":
                sp_xy.setText("整装");
                break;
            case "1":
                sp_xy.setText("基装");
                break;
            case "2":
                sp_xy.setText("二次装修");
                break;
            case "3":
                sp_xy.setText("工装");
                break;
            case "4":
                sp_xy.setText("局部装修");
                break;
        }
       // TextUtils.isEmpty is also true for null, so a missing budget shows "暂无"; a budget of
       // "5000" shows as "¥ 5000".
       if(TextUtils.isEmpty(bean.getBudget())){
           ed_yusuan.setText("暂无");
       }else {
           ed_yusuan.setText("¥ "+bean.getBudget());
       }
        if(!TextUtils.isEmpty(bean.getAddress())){
            ed_address.setText(bean.getAddress());
        }else {
            ed_address.setText("暂无");
        }
        if(TextUtils.isEmpty(bean.getArea())){
            ed_mianji.setText("暂无");
        }else {
            // An area of "90" displays as "90㎡".
            ed_mianji.setText(bean.getArea()+"㎡");
        }
    }
    @Click({R.id.left_action,R.id.rel_complaint_jl})
    void Click(View view){
        switch (view.getId()){
            case R.id.left_action:
                finish();
                break;
            case R.id.rel_complaint_jl:
                // This row only shows a toast and does not open any other screen.
                ToastUtil.show("敬请期待");
                break;

        }
    }
}

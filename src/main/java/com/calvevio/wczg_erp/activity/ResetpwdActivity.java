/*
 * First step of password recovery: the user enters a phone number, requests a verification code,
 * then types the code and moves on to the reset screen. The code button and its countdown share
 * the time field. A SUC reply keeps the button disabled while updateTime counts down once per
 * second and relabels it, and any other outcome re-enables it at once. The phone number stored at
 * the moment the code is requested is what pickPsdStep2 later checks and forwards, along with the
 * entered code, to ResetpwdfinishActivity.
 */
package com.calvevio.wczg_erp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.library.activity.BaseActivity;
import com.calvevio.wczg_erp.library.utils.ToastUtil;
import com.calvevio.wczg_erp.my_module.my_interface.MyResultInterface;
import com.calvevio.wczg_erp.my_module.netconnect.HttpConnection;
import com.calvevio.wczg_erp.util.RegexUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity(R.layout.retrievepassword)
public class ResetpwdActivity extends BaseActivity  implements Validator.ValidationListener{
	@ViewById
	TextView title;
	@ViewById
	Toolbar toolbar;
	@ViewById
	EditText rdp_user_number_et;
	@ViewById
	EditText rpd_verification_code_et;
	@ViewById
	EditText rpd_verification_code_img_et;
	@ViewById
	ImageView rpd_verification_code_img;
	@ViewById
	Button rpd_verification_code_bt;
	@ViewById
	Button rpd_next_btn;
	// 校验器
	private Validator validator;
	/**
	 * Set only when the code button is clicked, so the next step uses the number the code was sent
	 * to, not whatever the field holds now.
	 */
	private String  phoneNumber;

	private int time = 60;

	@AfterViews
	protected void init() {
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);// 不显示原来的title
		title.setText("找回密码");

		// The validator is built once here with this activity as its listener.
		validator = new Validator(this);
		validator.setValidationListener(this);
	}

	@Click({R.id.rpd_verification_code_bt, R.id.rpd_next_btn })
	void click(View v) {

		switch (v.getId()) {
		case R.id.rpd_verification_code_bt:

			phoneNumber = rdp_user_number_et.getText().toString();

			final View btn = v;

			// The button is disabled before the request so repeated taps cannot send several code
			// requests; each non-success path below turns it back on.
			btn.setEnabled(false);

			if (RegexUtils.isMobileNO(phoneNumber)) {
				Map<String, String> map = new HashMap<>();
				// The phone number is sent under the key loginName.
				map.put("loginName", phoneNumber);
				HttpConnection.forget_psd_Send(this, new JSONObject(map), new MyResultInterface<JSONObject>() {
					@Override
					public void onSuccess(JSONObject jsonObject) {
						Log.i("TAG", "jsonObject--------->" + jsonObject.toString());

						Log.i("TAG", "jsonObject--------->" + jsonObject.toString());
						if (jsonObject.optString("code").equals("SUC")) {
							ToastUtil.show(jsonObject.optString("msg"));
							updateTime();
						} else if (jsonObject.optString("code").equals("ERR")) {
							ToastUtil.show(jsonObject.optString("msg"));
							rpd_verification_code_bt.setEnabled(true);
							rpd_verification_code_bt.setText("重获验证码");
							time = 60;
						} else {
							ToastUtil.show(jsonObject.optString("msg"));
						}

						// btn is the clicked view, which is rpd_verification_code_bt, so ERR and
						// unknown codes both re-enable it here. On SUC it stays disabled until
						// updateTime finishes.
						if (!jsonObject.optString("code").equals("SUC")) {
							btn.setEnabled(true);
						}
					}

					@Override
					public void onError(String info) {

						btn.setEnabled(true);

						ToastUtil.show(info);
					}
				});
			} else {
				btn.setEnabled(true);
				ToastUtil.show("手机号码有误");
			}
			break;
		case R.id.rpd_next_btn:
			pickPsdStep2();
			break;
		}
	}

	// 核验验证码然后前往下一页
	public void pickPsdStep2() {
		// Checks the number stored by the last code request, so editing the field after requesting
		// a code has no effect here.
		if (RegexUtils.isMobileNO(phoneNumber)) {
			String checkNumber = rpd_verification_code_et.getText().toString();
			if (!TextUtils.isEmpty(checkNumber)) {
				Intent intent = new Intent(this, ResetpwdfinishActivity_.class);
				Bundle bunde = new Bundle();
				// These keys must match the ones ResetpwdfinishActivity reads from its extras in
				// init.
				bunde.putString("checkNumber", checkNumber);
				bunde.putString("phoneNumber", phoneNumber);
				intent.putExtras(bunde);
				startActivity(intent);
			} else {
				ToastUtil.show("验证码不能为空");
			}
		} else {
			ToastUtil.show("手机号码错误");
		}
	}

	/**
	 * The generated subclass posts each call to the UI thread one second later. Each tick
	 * decrements time and shows what is left: 60 becomes 59 and the button reads 等待59秒, and so on
	 * down to 等待0秒. The tick after that re-enables the button and resets time to 60.
	 */
	@UiThread(delay = 1000)
	void updateTime() {
		if (time > 0) {
			time--;
			rpd_verification_code_bt.setText("等待" + time + "秒");
			updateTime();
		} else {
			rpd_verification_code_bt.setEnabled(true);
			rpd_verification_code_bt.setText("重获验证码");
			time = 60;
		}
	}


	@Override
	public void onValidationSucceeded() {

	}

	@Override
	public void onValidationFailed(List<ValidationError> errors) {
		// Errors on EditText views show inline, and any other view gets a long toast instead.
		for (ValidationError error : errors) {
			View           view    = error.getView();
			String         message = error.getCollatedErrorMessage(this);
			// Display error messages
			if (view instanceof EditText) {
				((EditText) view).setError(message);
			} else {
				Toast.makeText(this, message, Toast.LENGTH_LONG).show();
			}
		}
	}

}

/*
 * Lets the signed-in user edit their profile and send it to the server. When started with a
 * "userInfo" extra, init fills the fields from App.myInfo. Nickname, QQ, mail and house state go
 * through ChangeNicknameActivity_ round trips, and sex and the avatar source are chosen in a
 * bottom popup. The avatar is picked or taken, saved to a file, cropped and uploaded, and the
 * returned server path goes into photo. The city comes from a two-level wheel popup fed by
 * getCitysInfo through citysHandler. The fields sex, area, hasstore and photo are shared state
 * that chagneUserInfo reads when the user saves.
 */
package com.calvevio.wczg_erp.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvevio.wczg_erp.App;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.library.activity.BaseActivity;
import com.calvevio.wczg_erp.library.utils.ToastUtil;
import com.calvevio.wczg_erp.my_module.callback_data.CitysInfoCallBack;
import com.calvevio.wczg_erp.my_module.callback_data.MyUserDataCallback;
import com.calvevio.wczg_erp.my_module.datas.MySharePreference;
import com.calvevio.wczg_erp.my_module.my_interface.MyResultInterface;
import com.calvevio.wczg_erp.my_module.netconnect.HttpConnection;
import com.calvevio.wczg_erp.my_module.netconnect.URLConst;
import com.calvevio.wczg_erp.util.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

//修改个人资料页面
@EActivity(R.layout.activity_person_center)
public class PersonalCenterActivity extends BaseActivity {

	/**
	 * Avatar view. Tapping it opens the picture-source popup. It shows the server image in init
	 * and the cropped bitmap after CORP_REQUEST.
	 */
	@ViewById
	CircleImageView myCircleImage;
	//显示图片的拍照、相册的popupwindow
	private PopupWindow window;
	/**
	 * These two flags are only passed to showPopWindow and are never reassigned: true builds the
	 * picture-source menu and false builds the sex menu.
	 */
	private boolean isShowImage = true;
	private boolean isShowSex = false;
	@ViewById
	TextView nick_name;
	// 昵称修改
	public static final int NICK_NAME_TAG = 291;
	@ViewById
	TextView qqNumber;
	/**
	 * Also used as the message code for the second-level city list in getCitysInfo and
	 * citysHandler.
	 */
	public static final int QQ_TAG = 1110;
	@ViewById
	TextView mail;
	/**
	 * Request code for the mail edit. onActivityResult only accepts a result code equal to it.
	 */
	public static final int MAIL_TAG = 1929;
	@ViewById
	TextView houseContent;
	/**
	 * Request code for the house-state edit. The reply carries a "setHouseCode" extra rather than
	 * text.
	 */
	public static final int HOUSE_STATE = 873;
	@ViewById
	TextView sexContent;
	@ViewById
	TextView currentCity;
	/**
	 * onActivityResult answers this code by opening the address popup.
	 */
	public static final int CITY_TAG = 292;
	@ViewById
	LinearLayout sexLayout;
	@ViewById
	Toolbar toolbar;
	@ViewById
	TextView title;
	@ViewById
	TextView rightTitle;
	@ViewById
	TextView userName;
	/**
	 * Content of the latest bottom popup. getView replaces it on each call.
	 */
	private View popView;
	/**
	 * The gallery and camera codes serve both as permission request codes and as activity request
	 * codes, so both callbacks route on the same numbers.
	 */
	private static final int CHOOSE_BIG_PICTURE = 1;
	private static final int TACK_PICTURE = 2;
	/**
	 * Request code for the crop screen, whose reply carries the cropped bitmap.
	 */
	private static final int CORP_REQUEST = 3;
	private static final int YIJIFU = 2;
	/**
	 * Blocks repeat taps on the city row while a city request is pending. Both callbacks of
	 * getCitysInfo set it back to true.
	 */
	boolean isCanClick = true;

	/**
	 * Server path of the avatar, without the PIC_IP prefix. It is set from the profile or from an
	 * upload reply, and saving is refused while it is empty.
	 */
	String photo = "";
	/**
	 * "0" for 女士 and "1" for 男士, as set by init or sexListener. It stays null until one of them
	 * runs.
	 */
	String sex;
	@AfterViews
	void init(){
		// The default action-bar title is hidden because the layout's own title view shows the
		// heading.
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		title.setText("修改个人资料");
		rightTitle.setText("保存");
		// Any exception stops filling at that point. A null sex is skipped, so the city and
		// photo lines are still reached.
		try{
			// The extra only acts as a switch. The values themselves are read from the shared
			// App.myInfo.
			if(getIntent().hasExtra("userInfo")){
				myInfo = App.myInfo;
				Log.i("TAG", "myInfo---->" + myInfo.toString());
				Log.i("TAG", "myInfo---->" + myInfo.toString());
				userName.setText(myInfo.getData().getUser().getName());
				qqNumber.setText(myInfo.getData().getUser().getQq());
				nick_name.setText(myInfo.getData().getUser().getName());
				mail.setText(myInfo.getData().getUser().getEmail());
				// The stored area id is what a save sends if the user never uses the city picker.
				area = myInfo.getData().getUser().getAreaid();
				//添加现有的房产信息
				if(myInfo.getData().getUser().getHouse_state()!=null){
					// Codes "0" to "3" index ChangeNicknameActivity.houstInfo. For example, "2"
					// gives hasstore "2" and the label houstInfo[2]. Any other code leaves
					// hasstore null, so saving is refused until a house state is picked.
					switch (myInfo.getData().getUser().getHouse_state()){
						case "0":
							hasstore = "0";
							houseContent.setText(ChangeNicknameActivity.houstInfo[0]);
							break;
						case "1":
							hasstore = "1";
							houseContent.setText(ChangeNicknameActivity.houstInfo[1]);
							break;
						case "2":
							hasstore = "2";
							houseContent.setText(ChangeNicknameActivity.houstInfo[2]);
							break;
						case "3":
							hasstore = "3";
							houseContent.setText(ChangeNicknameActivity.houstInfo[3]);
							break;
					}
				}
                //获取性别
				if(myInfo.getData().getUser().getSex()!=null) switch (myInfo.getData().getUser().getSex()){
					// Any code other than "0" or "1" leaves sex null and the label empty.
					case "0":
						sex = "0";
						sexContent.setText("女士");
						break;
					case "1":
						sex = "1";
						sexContent.setText("男士");
						break;
				}
				//添加城市信息
				currentCity.setText(myInfo.getData().getUser().getAreaname());
				// The bare path is kept for the save request, while the loader gets the PIC_IP
				// host prepended.
				photo = myInfo.getData().getUser().getPhoto();
				ImageLoader.getInstance().displayImage(URLConst.getInstance().PIC_IP+myInfo.getData().getUser().getPhoto(), myCircleImage,App.getInstance().options);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		// Created outside the try so it exists even when filling fails. The crop result needs it
		// to store the local avatar path.
		mySharePreference = new MySharePreference(this);
	}
	
	MySharePreference mySharePreference;
	MyUserDataCallback myInfo;
	/**
	 * One handler serves all eight clickable views and branches on the view id.
	 */
	@Click({R.id.myCircleImage,R.id.nick_nameLayout,R.id.rightTitle,R.id.sexLayout,R.id.currentCityLayout,
	R.id.qqLayout,R.id.mailLayout,R.id.house_State})
	void onClick(View view){
		switch (view.getId()){
			case R.id.myCircleImage:
				showPopWindow(isShowImage);
				break;
			case R.id.nick_nameLayout:
				//跳转到更改昵称的界面，并带上去传来的信息
				Intent intent = new Intent(PersonalCenterActivity.this,ChangeNicknameActivity_.class);
				// Every text field uses the same edit screen. The extra key tells it which field
				// it edits, and the request code picks the branch in onActivityResult that reads
				// the reply.
				intent.putExtra("nickName", nick_name.getText().toString());
				startActivityForResult(intent, NICK_NAME_TAG);
				break;
			case R.id.qqLayout:
				Intent qqIntent = new Intent(this,ChangeNicknameActivity_.class);
				qqIntent.putExtra("qqNumber", qqNumber.getText().toString());
				startActivityForResult(qqIntent, QQ_TAG);
				break;

			case R.id.mailLayout:
				Intent mainIntent = new Intent(this,ChangeNicknameActivity_.class);
				mainIntent.putExtra("mail", mail.getText().toString());
				startActivityForResult(mainIntent, MAIL_TAG);
				break;
			case R.id.currentCityLayout:
				// While a request is pending, isCanClick is false and the tap is ignored.
				// Otherwise the flag is cleared and the top-level list is requested with an empty
				// parent id. Its reply reaches citysHandler under NICK_NAME_TAG, which opens the
				// popup.
				if(isCanClick){
					view.setEnabled(true);
				}else {
					break;
				}
				isCanClick = false;
				getCitysInfo(NICK_NAME_TAG, "");
				break;
			case R.id.house_State:
				Intent houseIntent = new Intent(this,ChangeNicknameActivity_.class);
				houseIntent.putExtra("house_State",houseContent.getText().toString());
				startActivityForResult(houseIntent, HOUSE_STATE);
				break;
			case R.id.sexLayout:
				//性别的修改只能是性别的的popwindow的显示
				showPopWindow(isShowSex);
				break;
			case R.id.rightTitle:
				chagneUserInfo();
				break;
		}
	}
	//用户信息修改接口
	public void chagneUserInfo(){
		// Collects the shared fields and the visible texts, sends them as one JSON object, and on
		// success reloads the profile before closing.
		String id = App.user.getId();
		String mySex = sex;
		String myarea = area;
		String myhasstore = hasstore;
		String name = nick_name.getText().toString();
		String qq =qqNumber.getText().toString();
        String email = mail.getText().toString();
		// All eight values must be non-empty. For example, a screen opened without "userInfo" has
		// photo "" and area null, so saving is blocked until an avatar is uploaded and a city is
		// picked.
		if(TextUtils.isEmpty(id)||TextUtils.isEmpty(photo)||TextUtils.isEmpty(mySex)||TextUtils.isEmpty(myarea)||
				TextUtils.isEmpty(myhasstore)||TextUtils.isEmpty(name)||TextUtils.isEmpty(qq)||TextUtils.isEmpty(email)){
			ToastUtil.show("请填写完整信息");return;}
		//将用户信息添加到用户的实体类
		Map<String, String> map = new HashMap<>();
		// The map keys are the field names sent to the server. house state goes out as "hasstore"
		// and the city id as "area".
		map.put("id", id);
		map.put("photo",photo);
		map.put("name", name);
		map.put("sex", mySex);
		map.put("qq", qq);
		map.put("email", email);
		map.put("area", myarea);
		map.put("hasstore", myhasstore);
		/**
		 * 接口中传递的参数都是以JSONObject的格式传递过去
		 */
		HttpConnection.changeUserInfo(this, App.user.getId(),App.user.getSessionid(),new JSONObject(map), new MyResultInterface<JSONObject>() {
			@Override
			public void onSuccess(JSONObject jsonObject) {
				// Success needs both code "SUC" and msg "true". Any other reply is shown raw as a
				// toast and the screen stays open.
				if(jsonObject.optString("code").equals("SUC")&&jsonObject.optString("msg").equals("true")){
					ToastUtil.show("修改成功");
					/**
					 * 请求用户信息，从而更新myinfo中的信息
					 * 发送广播更新我的界面的用户信息
					 * */
					HttpConnection.getUserInfomation(PersonalCenterActivity.this, App.user.getId(), App.user.getSessionid(), null, new MyResultInterface<JSONObject>() {
						@Override
						public void onSuccess(JSONObject jsonObject) {
							Log.i("TAG", "jsonObject---->" + jsonObject.toString());
							// An "ERR" reply shows its msg. Other codes do nothing, so the screen
							// stays open.
							if (jsonObject.optString("code").equals("SUC")) {
								//首先将数据传递给gson解析
								Gson gson = new Gson();
								// The whole reply is parsed as MyUserDataCallback, the same type
								// init reads.
								MyUserDataCallback callback = gson.fromJson(jsonObject.toString(), MyUserDataCallback.class);
								// The reply holds only the user part, so it replaces App.myInfo, which is still
								// null when this screen was reached from the login screen.
								App.myInfo = callback;
								//修改完成以后，将消息发送给我的界面的Fragment，从而更新数据
								Intent intent = new Intent();
								// Listeners for this action refresh the user's data elsewhere. The
								// screen only closes after the refreshed profile has been stored.
								intent.setAction("com.update.userinfo");
								PersonalCenterActivity.this.sendBroadcast(intent);
								finish();
							} else if (jsonObject.optString("code").equals("ERR")) {
								//请求错误就返回错误信息的结果
								ToastUtil.show(jsonObject.optString("msg"));
							}
						}
						@Override
						public void onError(String info) {
							ToastUtil.show(info);
						}
					});
				}else {
					// The raw reply is shown so the server's answer is visible when the save is
					// rejected.
					ToastUtil.show(jsonObject.toString());
				}
			}

			@Override
			public void onError(String info) {
				ToastUtil.show(info);
			}
		});
	}



	/**
	 * 弹出PopWindow的程序   最底部图片的修改弹出窗口显示
	 */
//boolean isHeaderShowImage true = 显示头像选择的项目
	public void showPopWindow(boolean isHeaderShowImage) {
		//设置 窗口变暗的效果
		showBackGrounde(0.6f);
		// A new window is built on every call. Its content comes from getView, so the listeners
		// attached there decide what the menu does.
		window = new PopupWindow(getView(isHeaderShowImage),ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setFocusable(true);
		window.setAnimationStyle(R.style.PopupWindowStyle);
		ColorDrawable dw = new ColorDrawable(0xffff0000);
		//设置弹窗的背景颜色
		window.setBackgroundDrawable(dw);
		window.setOutsideTouchable(false);
		// Anchored at the bottom of the root view, across its full width.
		window.showAtLocation((View) findViewById(R.id.viewRoot), Gravity.BOTTOM,0,0);
		// Undoes the dimming from the start of the method whenever the menu closes, by any route.
		window.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				//首先对Window的背景颜色进行加载
				showBackGrounde(1f);
			}
		});
	}

	/**
	 * The first switch copies the tapped label into sexContent and closes the menu. The second
	 * maps that label to a code: tapping "男士" sets sex to "1". A label matching neither, such as
	 * "保密", leaves sex unchanged.
	 */
	private View.OnClickListener sexListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()){
				case R.id.secrecy:
				case R.id.common_use1:
				case R.id.common_use2:
					sexContent.setText(((TextView)v).getText().toString());
					if(window.isShowing()){
						window.dismiss();
					}
					break;
			}
			switch (((TextView)v).getText().toString()){
				case "男士":
					sex = "1";
					break;
				case "女士":
					sex = "0";
					break;
			}
		}
	};
    // 图片来源的popwindow中的点击监听器
	private View.OnClickListener imageListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()){
				case R.id.common_use1:
					//调用相册
					getFromPictureHome();
					break;
				case R.id.common_use2:
					//调用拍照
					startCamera();
					break;
			}
		}
	};

	/**
	 * Both menus share one layout. The first row is hidden in both modes, so only the two common
	 * rows can be tapped.
	 */
	public View getView(boolean isShowImage) {
		popView = LayoutInflater.from(this).inflate(R.layout.header_and_sex_popwindow, null);
		TextView secrecy = (TextView)popView.findViewById(R.id.secrecy);
		TextView common_use1 = (TextView)popView.findViewById(R.id.common_use1);
		TextView common_use2 = (TextView)popView.findViewById(R.id.common_use2);
		if(isShowImage){
			secrecy.setVisibility(View.GONE);
			common_use1.setText("从相册选取");
			common_use2.setText("拍照");
			common_use1.setOnClickListener(imageListener);
			common_use2.setOnClickListener(imageListener);
		}else {
			secrecy.setVisibility(View.GONE);
			secrecy.setText("保密");
			common_use1.setText("男士");
			common_use2.setText("女士");
			secrecy.setOnClickListener(sexListener);
			common_use1.setOnClickListener(sexListener);
			common_use2.setOnClickListener(sexListener);
		}
		return  popView;
	}
    //设置 窗口变暗的效果
	public void showBackGrounde(float alpha) {
		// Changes the alpha of the whole activity window: 0.6f or 0.5f dims it behind a popup, and
		// 1f restores it.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = alpha;
		getWindow().setAttributes(lp);
	}
	//获取相机权限
	private void startCamera() {	
		// Without the camera permission, the three permissions are requested under TACK_PICTURE,
		// and onRequestPermissionsResult starts the camera once they are granted.
		try {
			//打开相机
			if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
				// 进入到这里代表没有权限.如果没有权限就去授权，
				ActivityCompat.requestPermissions(this, new String[]{
						Manifest.permission.CAMERA,
						Manifest.permission.WRITE_EXTERNAL_STORAGE,
						Manifest.permission.READ_EXTERNAL_STORAGE
				}, TACK_PICTURE);
			}else {
				//相机权限有的情况下正常的拍照
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// With no output extra, the capture app returns a small bitmap in the "data"
				// extra, which the TACK_PICTURE branch reads.
				startActivityForResult(intent, TACK_PICTURE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void getFromPictureHome() {
		//选择照片的时候首先检查是否有读取本地照片的权限
		// 进入到这里代表没有权限.如果没有权限就去授权
		if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
				!= PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this, new String[]{
					Manifest.permission.CAMERA,
					Manifest.permission.WRITE_EXTERNAL_STORAGE,
					Manifest.permission.READ_EXTERNAL_STORAGE
			}, CHOOSE_BIG_PICTURE);
		} else {
			// Any app that offers images may answer. The returned content Uri is copied to a file
			// before cropping.
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			startActivityForResult(intent, CHOOSE_BIG_PICTURE);
		}
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// For the camera, only grantResults[0], the CAMERA entry, is checked. The gallery branch
		// opens the picker whatever the grant results are.
		switch (requestCode) {
			case TACK_PICTURE:
				if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					//当选择同意权限后，马上打开相机
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					startActivityForResult(intent, TACK_PICTURE);
				}
				break;
			case CHOOSE_BIG_PICTURE:
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType("image/*");
				startActivityForResult(intent, CHOOSE_BIG_PICTURE);
				break;
		}
	}




	/**
	 * The picture branches ignore resultCode and act only on non-null data. The text branches need
	 * resultCode to equal the request code.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case CHOOSE_BIG_PICTURE:
				// The source menu is still open from the tap in imageListener, so it is closed
				// here.
				if(window.isShowing()){
					window.dismiss();
				}
				if (data != null) {
					//得到图片的Uri
					Uri uri = data.getData();
					// The picked image is decoded and rewritten to avater.png, so the crop screen
					// gets a file Uri instead of the content Uri.
					Uri newUri = this.convertUri(uri);
					startPhotoZoom(newUri); // 开始对图片进行裁剪处理
				}
				break;
			case TACK_PICTURE:
				if(window.isShowing()){
					window.dismiss();
				}
				if (data != null) {
					//照相结束后，返回Data数据,从中读出Bitmap
					Bundle bundle = data.getExtras();
					if (bundle != null) {
						// This is the small bitmap the capture app put in "data". Saving it to
						// avater.png gives the crop screen a Uri.
						Bitmap bm = (Bitmap) bundle.getParcelable("data");
						Uri uri = saveBitmap(bm);//转换为Uri,方便进行裁剪
						startPhotoZoom(uri);//( 开始对图片进行裁剪处理)
					}
				}
				break;
			case CORP_REQUEST:
				// With return-data set in startPhotoZoom, the crop arrives as a 150 by 150 bitmap
				// in the "data" extra.
				if (data != null) {
					Log.i("TAG", "data----->" + data.toString());
					Bundle bundle = data.getExtras();
					if (bundle != null) {
						Bitmap bitmap = bundle.getParcelable("data");
						//显示再View上面
						myCircleImage.setImageBitmap(bitmap);
						// The crop is written to cropAvater.png, and that file's path is saved in
						// preferences as the local avatar.
						Uri uri = saveCropBitmap(bitmap);
						//将本地照片路径地址添加到本地
						mySharePreference.setUserImageUrl(uri.getPath());
						//将头像上传到服务器
						//将结果压缩到Bitmap中，再new出文件
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
						File file = new File(uri.getPath());
						Map<String,File> fileMap = new HashMap<>();
						fileMap.put("head", file);
						Log.i("TAG", "file----->PATH--->" + file.getAbsolutePath());
						// The file written just above is what gets uploaded. On "SUC", the "data"
						// string becomes photo, so the next save sends the new avatar, and a
						// broadcast passes it on as "imageUri". Other codes are ignored without a
						// message.
						HttpConnection.uploadHeaderImage(App.user.getId(),App.user.getSessionid(),file, new MyResultInterface<JSONObject>() {
							@Override
							public void onSuccess(JSONObject object) {
								Log.i("TAG", "object----->" + object.toString());
								if(object.optString("code").equals("SUC")) {
									ToastUtil.show("头像上传成功");
									String imageUri = object.optString("data");
									photo = imageUri;
									//上传头像返回的数据,将返回的图片Uri 头像数据.
									Intent intent = new Intent();
									intent.putExtra("imageUri",imageUri);
									intent.setAction("com.change.image.header");
									sendBroadcast(intent);
								}
							}

							@Override
							public void onError(String info) {
								ToastUtil.show(info);
							}
						});
						// Runs right after the upload starts, without waiting for the server's
						// reply.
						if(window.isShowing()){
							window.dismiss();
						}
					}
				}
				break;
			case NICK_NAME_TAG:
				//从ChangeNicknameActivity返回的数据--->昵称
				if(resultCode == requestCode){
					String nickName = data.getStringExtra("nickName");
					if(!TextUtils.isEmpty(nickName)){
						nick_name.setText(nickName);
					}
				}
				break;
			case CITY_TAG:
				// The address popup opens directly, with no data read from the reply.
				showAddressPopWindow();
				break;
			case QQ_TAG:
				// As with the nickname, only a non-empty value replaces the shown QQ number.
				if(resultCode == requestCode){
					String qqContent = data.getStringExtra("qqNumber");
					if(!TextUtils.isEmpty(qqContent)){
						qqNumber.setText(qqContent);
					}
				}
				break;
			case MAIL_TAG:
				if(resultCode == requestCode){
					String mailContent = data.getStringExtra("mail");
					if(!TextUtils.isEmpty(mailContent)){
						mail.setText(mailContent);
					}
				}
				break;
			case HOUSE_STATE:
				if(resultCode == requestCode){
					// Codes "0" to "3" set hasstore and pick the matching houstInfo label. For
					// example, "1" shows houstInfo[1]. Other codes change nothing.
					String setHouseCode = data.getStringExtra("setHouseCode");
					if(!TextUtils.isEmpty(setHouseCode)){
						if(setHouseCode.equals("0")){
							hasstore = "0";
							houseContent.setText(ChangeNicknameActivity.houstInfo[0]);
						}else if(setHouseCode.equals("1")){
							hasstore = "1";
							houseContent.setText(ChangeNicknameActivity.houstInfo[1]);
						}else if(setHouseCode.equals("2")){
							hasstore = "2";
							houseContent.setText(ChangeNicknameActivity.houstInfo[2]);
						}else if(setHouseCode.equals("3")){
							hasstore = "3";
							houseContent.setText(ChangeNicknameActivity.houstInfo[3]);
						}
					}
				}
				break;
		}
	}

	//当返回的Uri 以content 打头的时候解析出错，convertUri 解决办法
	private Uri convertUri(Uri uri){
		// Returns null if the stream cannot be opened or read, since both exceptions are only
		// printed.
		Uri uri1 = null;
		try {
			InputStream in = getContentResolver().openInputStream(uri);
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			uri1 = saveBitmap(bitmap);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return uri1;
	}
	//将裁剪的文件保存本地
	public Uri saveCropBitmap(Bitmap bitmap){ 
		// Always writes the same avaterPath, so each crop overwrites the last. mkdir creates only
		// the last folder of dirPath, and null is returned if writing fails.
		Uri uri = null;
	//将bitmap保存到手机上面
		File temDir = new File(dirPath);
	//在文件系统中如果没有这个路径的话就就创建这个文件夹
		if(!temDir.exists()){
			temDir.mkdir();}
	//根据路径来创建自己的文件
		File img = new File(avaterPath);
		try {
			FileOutputStream fos = new FileOutputStream(img);
		//将itmap 以0-100的存放格式，放入到文件中去
			bitmap.compress(Bitmap.CompressFormat.PNG, 85, fos);
			fos.flush();
			fos.close();
			uri = Uri.fromFile(img);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();	
		}
		
		return uri;
	
	}
	//开始对图片进行裁剪的代码 将Uri进行裁剪
	public void startPhotoZoom(Uri uri) {
		try {
			// The crop action is not handled on every device. The catch means that a missing
			// handler only prints the exception.
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(uri, "image/*");
			intent.putExtra("crop", "true");
			// Aspect 1:1 with a 150 by 150 output keeps the avatar square and small enough to
			// return inline.
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("outputX", 150);
			intent.putExtra("outputY", 150);
			intent.putExtra("return-data", true);
			startActivityForResult(intent, CORP_REQUEST);
		}  catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Both paths are computed when the activity object is created. The folder is directly under
	 * the external storage root.
	 */
	private String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/wczg/";
	private String avaterPath  = dirPath + "cropAvater.png"; 
	
	
	///将bitmap 保存为文件，并创建对应的Uri
	//为uri创建标准协议 规定将会被命名为 “avater.png”的文件
	public Uri saveBitmap(Bitmap bitmap){
		//保存到手机的文件，并生成对应的Uri,返回的Uri
		File temDir = new File(dirPath);
		// mkdir only creates the last folder. If the parent cannot be written, the stream below
		// fails and null is returned.
		if(!temDir.exists()){
			temDir.mkdir();
		}
		// A fixed name, so each pick or capture overwrites the previous source image.
		File img = new File(temDir, "avater.png"); 
		Uri uri;
		try {
			FileOutputStream fos = new FileOutputStream(img);
			// PNG is lossless, so the platform ignores the quality argument here.
			bitmap.compress(Bitmap.CompressFormat.PNG, 85, fos); //85为保存的质量，最大为100
			fos.flush();
			fos.close();
			uri = Uri.fromFile(img);
		} catch (Exception e) {
			e.printStackTrace();
			// null tells the caller the image could not be stored, and the caller passes it on to
			// startPhotoZoom.
			uri = null;
		}
		return uri;
	}

	//    地址联动
    WheelPicker statePicker1;
    WheelPicker statePicker2;
    WheelPicker statePicker3;
    WheelPicker statePicker4;
    /**
     * Tabs hold one label per address level. Their count and selection decide which wheel shows
     * and what text builder2 joins.
     */
    TabLayout tabTitle;
    TextView tv_address_true1;
    TextView tv_address_true2;
    /**
     * House code "0" to "3", from the profile or the house-state edit. It is sent as "hasstore".
     */
    String hasstore;
    /**
     * The current address popup. The cancel and second confirm buttons close it.
     */
    PopupWindow addressWindow;
    /**
     * Builds a fresh address popup on every call and points the picker, tab and button fields at
     * its views. Tab 0 shows the first-level wheel and tab 1 the second. citysHandler calls this
     * before filling wheel 1, so the fields always belong to the popup on screen.
     */
    public void showAddressPopWindow() {
        View popView = LayoutInflater.from(PersonalCenterActivity.this).inflate(R.layout.address_popuwindow_layout, null);

        statePicker1 = (WheelPicker) popView.findViewById(R.id.addressPicker1);
        statePicker2 = (WheelPicker) popView.findViewById(R.id.addressPicker2);

        tabTitle = (TabLayout) popView.findViewById(R.id.tabTitle);
        TextView cancleText = (TextView) popView.findViewById(R.id.cancleText);
        tv_address_true1 = (TextView) popView.findViewById(R.id.tv_address_true1);
        tv_address_true2 = (TextView) popView.findViewById(R.id.tv_address_true2);
        TextView view = (TextView) popView.findViewById(R.id.confirmText);

        cancleText.setOnClickListener(clickListener);
        tabTitle.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabTitle.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.i("TAG","TAB----->position-->"+tab.getPosition());
                // Tab positions map to wheels: 0 shows the first wheel and 1 shows the second.
                switch (tab.getPosition()){
                    case 0:
                        statePicker1.setVisibility(View.VISIBLE);
                        statePicker2.setVisibility(View.GONE);
                        break;
                    case 1:
                        statePicker1.setVisibility(View.GONE);
                        statePicker2.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        statePicker1.setVisibleItemCount(10);
        statePicker2.setVisibleItemCount(10);
        statePicker1.setIndicator(true);
        statePicker1.setIndicatorColor(0xFF00ff00);
        statePicker1.setCyclic(false);
        statePicker2.setCyclic(false);
        statePicker2.setIndicator(true);
        statePicker2.setIndicatorColor(0xFF00ff00);

        // Only the scroll-state callback acts, and it fires as soon as the user touches the wheel.
        statePicker1.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int offset) {
            }

            @Override
            public void onWheelSelected(int position) {
            }

            @Override
            public void onWheelScrollStateChanged(int state) {
                // Moving the first wheel goes back to level one. The second wheel is hidden, later
                // tabs are removed, and isShowTable2 is cleared so the next second-level load adds
                // a fresh tab. The first confirm button comes back.
                statePicker2.setVisibility(View.GONE);
                checkSelf();
                isShowTable2 = false;
                tv_address_true1.setVisibility(View.VISIBLE);
                tv_address_true2.setVisibility(View.GONE);
            }
        });
        statePicker2.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int offset) {
            }

            @Override
            public void onWheelSelected(int position) {
            }

            @Override
            public void onWheelScrollStateChanged(int state) {
                // Moving the second wheel hides the first and trims tabs after the selected one.
                // The first confirm button stays hidden.
                statePicker1.setVisibility(View.GONE);
                checkSelf();
            }
        });
        addressWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addressWindow.setFocusable(true);
        addressWindow.setAnimationStyle(R.style.PopupWindowStyle);
        // A fully transparent background, unlike the red one used by showPopWindow.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        //设置弹窗的背景颜色
        addressWindow.setBackgroundDrawable(dw);
        addressWindow.setOutsideTouchable(false);
        showBackGrounde(0.5f);
        // Drops down below the imageLayout view instead of anchoring to the bottom like the other
        // popup.
        addressWindow.showAsDropDown(findViewById(R.id.imageLayout));
        // Clearing both flags makes the next popup add its own "请选择" tabs, since each popup starts
        // with an empty tab bar.
        addressWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //首先对Window的背景颜色进行加载
                showBackGrounde(1f);
                //让只有showtable==true的时候才能 有第一个选择的点击方法
                isShowTable1 = false;
                isShowTable2 = false;
            }
        });
        //第一页面的完成按键的响应
        tv_address_true1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //第一个点击按键的回调
                if(name1 ==null){
                	// A fixed default label used when the first wheel has not picked an item. id2
                	// then keeps its preset value.
                	name1 = "重庆市";
				}
                // Renames the current tab to the chosen name. Clearing builder2 and citys2 makes
                // the second confirm wait for fresh data. The children of id2 are then requested
                // under QQ_TAG, so citysHandler fills the second wheel.
                tabTitle.getTabAt(tabTitle.getSelectedTabPosition()).setText(name1);
                builder2 = null;
                citys2 = null;
                getCitysInfo(QQ_TAG,id2);
                tv_address_true1.setVisibility(View.GONE);
                tv_address_true2.setVisibility(View.VISIBLE);
            }
        });
        //第二页面的完成按键的响应
        tv_address_true2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //第二个点击按键的回调
                if(id2!= null){
                    //获取地址城市信息
					if(builder2==null){
						// builder2 stays null until the second wheel selects an item. The label
						// and area then take the first item of the second list.
						if(citys2 != null && !citys2.getData().isEmpty()){
							// Takes the first entry of the second list, which is the item the
							// wheel shows after setSelectedItemPosition(0).
							area = citys2.getData().get(0).getId();
							currentCity.setText(name1+"  "+citys2.getData().get(0).getName());
						}
					}else{
						// The joined tab labels, each followed by a space. For example, tabs "A"
						// and "B" give "A B ".
						currentCity.setText(builder2.toString());
					}
                    //PopupWindow的关闭
                    if (addressWindow!= null && addressWindow.isShowing()){
                        // Closing the popup triggers its dismiss listener, which restores the
                        // window alpha and clears both tab flags.
                        addressWindow.dismiss();
                    }
                }
            }
        });
    }
	/**
	 * Id of the chosen region, sent as "area". It comes from the profile areaid, the second wheel,
	 * or the first entry of the second list.
	 */
	String area;
    /**
     * Only the cancel text of the address popup uses this listener.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //取消和确定的
            switch (v.getId()){
                case R.id.cancleText:
                    if (addressWindow!= null && addressWindow.isShowing()){
                        addressWindow.dismiss();
                    }
                    break;
            }
        }
    };
    //移除当前选中标签之后的标签
    public void checkSelf() {
        // Removes the tabs after the selected one. For example, with two tabs and the first
        // selected, i=0 removes tab 1, and the loop ends as the count drops to 1.
        int position = tabTitle.getSelectedTabPosition();
        for (int i = position; i < tabTitle.getTabCount() - 1; i++) {
            tabTitle.removeTabAt(i + 1);
        }

    }
    /**
     * The latest first- and second-level replies. Wheel positions index into their getData()
     * lists.
     */
    CitysInfoCallBack citys1,citys2;
    /**
     * Parent id for the second-level request. The first wheel's selection replaces it.
     */
    String id2 = "d31c110ea8d0423fa3ad4f1e1c2a15ec";
    /**
     * Name of the chosen first-level region, used as a tab label and as a prefix of the city text.
     */
    String name1;
    /**
     * Null until the second wheel selects an item. The second confirm then uses the first entry of
     * the list instead.
     */
    StringBuilder builder2;
    //判断当前Table 显示状态
    boolean isShowTable1 = false;
    boolean isShowTable2 = false;
    /**
     * Created on the main thread during construction, so replies are handled there and may touch
     * the views. The message code picks the level: NICK_NAME_TAG for the first and QQ_TAG for the
     * second.
     */
    private Handler citysHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case NICK_NAME_TAG:
                    // Opens a new popup for every first-level reply before filling its wheel.
                    showAddressPopWindow();
                    citys1 = (CitysInfoCallBack) msg.obj;
                    statePicker1.setData(translateAddressInfo(citys1.getData()));
                    statePicker1.setSelectedItemPosition(0);
                    if(!isShowTable1){
                        tabTitle.addTab(tabTitle.newTab().setText("请选择"));
                        tabTitle.getTabAt(tabTitle.getTabCount()-1).select();
                    }
                    isShowTable1 = true;
                    // Positions line up with citys1.getData() because translateAddressInfo keeps
                    // the list order.
                    statePicker1.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(WheelPicker picker, Object data, int position) {
                            //第一步地址选择器完成赋值
                            id2 = citys1.getData().get(position).getId();
                            name1 = citys1.getData().get(position).getName();
                        }
                    });
                    break;
                case QQ_TAG:
                    // Switches the view to level two, loads the child list and selects its first
                    // item.
                    citys2 = (CitysInfoCallBack) msg.obj;
                    //消失前一个Table中的View 显示显示切换下一个Table的View
                    statePicker1.setVisibility(View.GONE);
                    statePicker2.setVisibility(View.VISIBLE);
                    statePicker2.setData(translateAddressInfo(citys2.getData()));
                    statePicker2.setSelectedItemPosition(0);
                    if(!isShowTable2){
                        tabTitle.addTab(tabTitle.newTab().setText("请选择"));
                        tabTitle.getTabAt(tabTitle.getTabCount()-1).select();
                    }
                    isShowTable2 = true;
                    statePicker2.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(WheelPicker picker, Object data, int position) {
                            // The tab is renamed and area updated only while the second level is
                            // open. builder2 is rebuilt from all tab labels either way.
                            if(isShowTable2){
                                tabTitle.getTabAt(tabTitle.getSelectedTabPosition()).setText(citys2.getData().get(position).getName());
                                area = citys2.getData().get(position).getId();
                            }
                            builder2 = new StringBuilder();
                            for(int i=0;i<tabTitle.getTabCount();i++){
                                builder2.append(tabTitle.getTabAt(i).getText());
                                builder2.append(" ");
                            }
                        }
                    });
                    break;
            }
        }
    };

    /**
     * Posts the child regions of parentId ("" for the top level) to citysHandler under msgWhat.
     * Nothing is requested unless App.user.isMobileLogin() is true. Every reply resets isCanClick,
     * but only a "SUC" reply is parsed and posted.
     */
    public void getCitysInfo(final int msgWhat,String parentId) {
        if (App.user.isMobileLogin()) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("parentId", parentId);
            HttpConnection.getCitys(PersonalCenterActivity.this, App.user.getId(), App.user.getSessionid(), new JSONObject(map), new MyResultInterface<JSONObject>() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    isCanClick = true;
                    Log.i("TAG", "------addressInfo------->" + jsonObject.toString());
                    Log.i("TAG", "------addressInfo------->" + jsonObject.toString());
                    if (jsonObject.opt("code").equals("SUC")) {
                        Gson gson = new Gson();
                        // This local holds the parsed reply; citysHandler stores it in the citys1
                        // or citys2 field.
                        CitysInfoCallBack citys1 = gson.fromJson(jsonObject.toString(), CitysInfoCallBack.class);
                        Message msg = citysHandler.obtainMessage();
                        msg.what = msgWhat;
                        msg.obj = citys1;
                        citysHandler.sendMessage(msg);
                    }
                }

                @Override
                public void onError(String info) {
                    isCanClick = true;
                }
            });
        }
    }

    /**
     * Returns the region names in list order, so wheel position i maps back to entry i of the same
     * list, as the wheel listeners expect. An empty list gives an empty wheel.
     */
    public List<String> translateAddressInfo(List<CitysInfoCallBack.DataBean> provenceList) {
        List<String> list = new ArrayList<String>();
        for (CitysInfoCallBack.DataBean bean : provenceList) {
            String addressName = bean.getName();
            list.add(addressName);
        }
        return list;
    }
}

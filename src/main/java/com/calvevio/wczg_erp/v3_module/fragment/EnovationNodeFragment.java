/*
 * Shows the child stages of one renovation flow as a list, with each row coloured by whether its
 * stage has been reached and with accept, pay or confirm buttons enabled according to its state
 * string. Data enters through the FlowBean fragment argument: init takes its children and hands
 * them to updateUi, which builds the adapter on the first call and afterwards only swaps its list.
 * All row buttons share one listener that reads the ChildBean stored as the view's tag and posts
 * to a server endpoint, using property, app and service-type values held statically by
 * MyEnovationFragment. A successful accept or confirm call broadcasts "com.update", and a
 * successful pay request opens the payment screen; onActivityResult reports payment results and
 * sends the same broadcast.
 */
package com.calvevio.wczg_erp.v3_module.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.library.fragment.BaseFragment;
import com.calvevio.wczg_erp.library.utils.ToastUtil;
import com.calvevio.wczg_erp.my_module.base.CommAdapter;
import com.calvevio.wczg_erp.my_module.my_interface.RequestListener;
import com.calvevio.wczg_erp.my_module.netconnect.HttpConnection;
import com.calvevio.wczg_erp.my_module.netconnect.URLConst;
import com.calvevio.wczg_erp.my_module.utils.JsonTranslfer;
import com.calvevio.wczg_erp.my_module.utils.LayoutUtils;
import com.calvevio.wczg_erp.v3_module.activity.PayActivity_;
import com.calvevio.wczg_erp.v3_module.bean.PayOrderBean;
import com.calvevio.wczg_erp.v3_module.callback.MyZhuangXiuLiuChengCallBack.DataBean.FlowBean;
import com.calvevio.wczg_erp.v3_module.callback.MyZhuangXiuLiuChengCallBack.DataBean.FlowBean.ChildBean;
import com.calvevio.wczg_erp.v3_module.util.TimeUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.activity_my_enovation_node)
public class EnovationNodeFragment extends BaseFragment {

	/**
	 * Created lazily by the first updateUi call, so it stays null until then and updateData does
	 * nothing before that point.
	 */
	CommAdapter<ChildBean> adapter;

	/**
	 * init calls getChild on this argument directly, so the fragment has to be created with it
	 * set.
	 */
	@FragmentArg
	FlowBean bean;
	@ViewById
	ListView yuYueList;
	String merchOrderNo = "";
	String yjfUserId = "";
	/**
	 * Filled from the "tradeNo" extra when a REQ_CREATE_TRADE result comes back with RESULT_OK.
	 */
	String tradeNo = "";
	private final static int REQ_CREATE_TRADE = 12;
	/**
	 * A REQ_PAY result with RESULT_OK shows the returned message and broadcasts a refresh.
	 */
	private static final int REQ_PAY = 11;
	@SuppressWarnings("unused")
	private String orderNo = "";
	/**
	 * One instance is reused for every pay click; each successful pay response overwrites its
	 * order ids, type and price before it is passed to the payment screen.
	 */
	PayOrderBean payOrderBean = new PayOrderBean();
	/**
	 * Overwritten by convert for every row it binds, so it holds the amount of the last row bound
	 * rather than that of any chosen stage.
	 */
	String constructionNodeMoney;
	private static final int REQ_WITHDRAW = 21; // 请求提现参数

	/**
	 * Runs after the views are injected, which is why yuYueList can already be given an adapter
	 * inside updateUi.
	 */
	@AfterViews
	void init() {

		childList = bean.getChild();
		updateUi(childList);
	}

	List<ChildBean> childList;

	/**
	 * Only replaces the adapter's list; it neither updates the childList field nor recomputes the
	 * list height as the first updateUi call does.
	 */
	public void updateData(List<ChildBean> childList) {
		if (adapter != null) {
			adapter.setList(childList);
		}
	}

	/**
	 * Posted to the main thread. The first call builds the adapter and sizes the ListView to its
	 * children; later calls only replace the list, so the height is not measured again.
	 */
	@UiThread
	void updateUi(List<ChildBean> childList) {
		if (adapter == null) {
			adapter = new CommAdapter<ChildBean>(getActivity(), childList, R.layout.zhaungxiu_yuyue_item) {

				@Override
				public void convert(CommAdapter.ViewHolder helper, ChildBean item, int position) {
					final ImageView itemImage = helper.getView(R.id.img_top);
					
					TextView line = (TextView) helper.getView(R.id.line);
					TextView baozhang = (TextView) helper.getView(R.id.baozhang);
					TextView chaKan = (TextView) helper.getView(R.id.chaKan);
					TextView tv_ok_sj = (TextView) helper.getView(R.id.tv_ok_sj);
					TextView title = (TextView) helper.getView(R.id.title);
					TextView content = (TextView) helper.getView(R.id.content);
					if (!TextUtils.isEmpty(item.getStageName())) {
						helper.setText(R.id.liuChenName, item.getStageName());
					}
					if (!TextUtils.isEmpty(item.getCreateDate())) {
						// createDate is a timestamp string that TimeUtil.stampToDate formats; an
						// empty value blanks the field.
						helper.setText(R.id.createDate, TimeUtil.stampToDate(item.getCreateDate()));
					} else {
						helper.setText(R.id.createDate, "");
					}
					RelativeLayout view = helper.getView(R.id.operationLayout);
					// Only the exact string "1" marks a stage as reached (blue line and circle);
					// every other value draws the gray not-reached look.
					if (item.getIsReached().equals("1")) {
						line.setBackgroundColor(Color.parseColor("#3d8ef5"));
						itemImage.setBackgroundResource(R.drawable.fillet_shape_circle_blue);
					} else {
						itemImage.setBackgroundResource(R.drawable.on_reach_shap);
						line.setBackgroundColor(Color.DKGRAY);
					}
					constructionNodeMoney = item.getConstructionNodeMoney();
					String info;
					// An empty amount shows only the grey waiting text. An amount such as "1500"
					// is rendered as the grey prompt, a red 1500 and a grey 元.
					if (TextUtils.isEmpty(constructionNodeMoney)) {
						info = String.format("<font color=\"#d9d9d9\">等待中...</font>");
					} else {
						info = String.format("<font color=\"#d9d9d9\">此阶段需点击下面向商家支付</font><font  color=\"#f14c4b\">%s</font><font color=\"#d9d9d9\">元</font>", constructionNodeMoney);
					}
					content.setText(Html.fromHtml(info));
					if (!TextUtils.isEmpty(item.getState())) {
						// "1" enables only the accept button, "2" enables the pay button, and "3"
						// turns the same button into a confirm-transfer action; "0" and "4"
						// disable both. Any other value hits default and leaves the buttons as
						// they were.
						switch (item.getState()) {
						case "0":
						case "":  
							title.setText("未开工");
							baozhang.setText("验收");
							baozhang.setEnabled(false);
							baozhang.setBackgroundResource(R.drawable.btn_enable_shap);
							baozhang.setTextColor(Color.WHITE);
							chaKan.setText("");
							chaKan.setVisibility(View.INVISIBLE);
							tv_ok_sj.setText("支付");
							tv_ok_sj.setBackgroundResource(R.drawable.btn_enable_shap);
							tv_ok_sj.setTextColor(Color.WHITE);
							tv_ok_sj.setEnabled(false);
							break;
						case "1":
							title.setText("待验收");
							baozhang.setText("验收");
							baozhang.setEnabled(true);
							baozhang.setBackgroundResource(R.drawable.btn_yanshou_shap);
							baozhang.setTextColor(Color.parseColor("#feaf07"));
							chaKan.setText("");
							chaKan.setVisibility(View.INVISIBLE);

							tv_ok_sj.setText("支付");
							tv_ok_sj.setBackgroundResource(R.drawable.btn_enable_shap);
							tv_ok_sj.setTextColor(Color.WHITE);
							tv_ok_sj.setEnabled(false);
							// The row's bean rides on the button's tag so that the shared
							// myListener knows which stage was clicked.
							baozhang.setTag(item);
							baozhang.setOnClickListener(myListener);
							break;
						case "2":
							title.setText("待付款");
							baozhang.setText("验收");
							baozhang.setEnabled(false);
							baozhang.setBackgroundResource(R.drawable.btn_enable_shap);
							baozhang.setTextColor(Color.WHITE);

							chaKan.setText("");
							chaKan.setVisibility(View.INVISIBLE);

							tv_ok_sj.setText("支付");
							tv_ok_sj.setBackgroundResource(R.drawable.btn_pay_shap);
							tv_ok_sj.setTextColor(Color.parseColor("#ffff4444"));
							tv_ok_sj.setEnabled(true);
							tv_ok_sj.setTag(item);
							tv_ok_sj.setOnClickListener(myListener);
							break;
						case "3":
							title.setText("待确认打款");
							baozhang.setText("验收");
							baozhang.setEnabled(false);
							baozhang.setBackgroundResource(R.drawable.btn_enable_shap);
							baozhang.setTextColor(Color.WHITE);

							chaKan.setText("");
							chaKan.setVisibility(View.INVISIBLE);

							tv_ok_sj.setText("确认打款");
							tv_ok_sj.setBackgroundResource(R.drawable.btn_pay_shap);
							tv_ok_sj.setTextColor(Color.parseColor("#ffff4444"));
							tv_ok_sj.setEnabled(true);
							tv_ok_sj.setTag(item);
							tv_ok_sj.setOnClickListener(myListener);
							break;
						case "4":
							title.setText("已经确认打款");
							baozhang.setText("验收");
							baozhang.setEnabled(false);
							baozhang.setBackgroundResource(R.drawable.btn_enable_shap);
							baozhang.setTextColor(Color.WHITE);
							chaKan.setText("");
							chaKan.setVisibility(View.INVISIBLE);
							tv_ok_sj.setText("支付");
							tv_ok_sj.setBackgroundResource(R.drawable.btn_enable_shap);
							tv_ok_sj.setTextColor(Color.WHITE);
							tv_ok_sj.setEnabled(false);
							break;

						default:
							break;
						}
					} else {
						baozhang.setText("验收");
						baozhang.setEnabled(false);
						baozhang.setBackgroundResource(R.drawable.btn_enable_shap);
						baozhang.setTextColor(Color.WHITE);

						chaKan.setText("");
						chaKan.setVisibility(View.INVISIBLE);

						tv_ok_sj.setText("支付");
						tv_ok_sj.setBackgroundResource(R.drawable.btn_enable_shap);
						tv_ok_sj.setTextColor(Color.WHITE);
						tv_ok_sj.setEnabled(false);
					}

				}
			};
			yuYueList.setAdapter(adapter);
			LayoutUtils.setGridViewHeightBasedOnChildren(yuYueList);
		} else {
			adapter.setList(childList);
		}
	}

	/**
	 * Dispatches on the clicked view's id. For tv_ok_sj it checks the item's state again to choose
	 * between starting a payment ("2") and confirming a transfer ("3").
	 */
	private View.OnClickListener myListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			final ChildBean item = (ChildBean) v.getTag();
			switch (v.getId()) {
			case R.id.baozhang:
				Map<String, String> postMap = new HashMap<String, String>();
				postMap.put("userConstructionNodeId", item.getUserConstructionNodeId());
				postMap.put("serviceType", MyEnovationFragment.zhuangxiu_serviceType);
				postMap.put("propId", MyEnovationFragment.zhuangxiu_propId);
				postMap.put("appId", MyEnovationFragment.zhuangxiu_appId);
				// The map is sent as a JSON body to logisURL plus the endpoint path plus "?";
				// success is decided by JsonTranslfer.judgeIsRequetSuccess with false as its
				// second argument.
				HttpConnection.CommonRequest(true, URLConst.getInstance().logisURL + URLConst.checkConstructionNode + "?", HttpConnection.getHeaderParamsMap(), new JSONObject(postMap), new RequestListener<JSONObject>() {
					@Override
					public void onSuccess(JSONObject object) throws JSONException {
						if (JsonTranslfer.judgeIsRequetSuccess(object, false)) {
							// Other components listening for "com.update" are expected to reload
							// the flow, which in turn refreshes this list.
							getActivity().sendBroadcast(new Intent("com.update"));
						}
					}

					@Override
					public void onError(String errorMsg) {
						ToastUtil.show(errorMsg);
					}
				});
				break;
			case R.id.tv_ok_sj:// 直接付款
				switch (item.getState()) {
				case "2":// 待付款状态
					// 按钮操作 支付
					Map<String, String> postMap2 = new HashMap<String, String>();
					postMap2.put("userConstructionNodeId", item.getUserConstructionNodeId());
					postMap2.put("constructionNodeId", item.getConstructionNodeId());
					postMap2.put("propId", MyEnovationFragment.zhuangxiu_propId);
					postMap2.put("appId", MyEnovationFragment.zhuangxiu_appId);
					postMap2.put("serviceType", MyEnovationFragment.zhuangxiu_serviceType);
					postMap2.put("nodeCode", "CONSTRUCTION_NODE");
					HttpConnection.CommonRequest(true, URLConst.getInstance().logisURL + URLConst.payConstruction + "?", HttpConnection.getHeaderParamsMap(), new JSONObject(postMap2), new RequestListener<JSONObject>() {
						@Override
						public void onSuccess(JSONObject object) throws JSONException {
							Log.i("TAG", "object----->" + object.toString());
							// This response is checked directly for a "code" of "SUC" (any case),
							// and its "msg" is shown otherwise, unlike the other two calls.
							if (object.optString("code").equalsIgnoreCase("SUC")) {
								payOrderBean.setOrderIds(object.optString("orderIds"));
								payOrderBean.setOrderType("zx");
								// The price comes from the stage's own node money, not from the
								// server response.
								payOrderBean.setPrice(item.getConstructionNodeMoney());
								// The bean travels to PayActivity_ as the "payOrderBean" extra and
								// the activity is started without a request code.
								PayActivity_.intent(getActivity())
										.extra("payOrderBean", payOrderBean)
										.start();
							} else {
								ToastUtil.show(object.optString("msg"));
							}
						}

						@Override
						public void onError(String errorMsg) {
							ToastUtil.show(errorMsg);
						}
					});
					break;
				case "3":// 确认打款
					Map<String, String> toPayMap = new HashMap<String, String>();
					toPayMap.put("userConstructionNodeId", item.getUserConstructionNodeId());
					toPayMap.put("serviceType", MyEnovationFragment.zhuangxiu_serviceType);
					toPayMap.put("appId", MyEnovationFragment.zhuangxiu_appId);
					toPayMap.put("propId", MyEnovationFragment.zhuangxiu_propId);
					HttpConnection.CommonRequest(true, URLConst.getInstance().logisURL + URLConst.confirmConstructionNodePay + "?", HttpConnection.getHeaderParamsMap(), new JSONObject(toPayMap), new RequestListener<JSONObject>() {
						@Override
						public void onSuccess(JSONObject object) throws JSONException {
							// On success only a broadcast is sent; the list itself is updated
							// through whoever handles "com.update".
							if (JsonTranslfer.judgeIsRequetSuccess(object, false)) {
								getActivity().sendBroadcast(new Intent("com.update"));
							}
						}

						@Override
						public void onError(String errorMsg) {
							ToastUtil.show(errorMsg);
						}
					});
					break;
				default:
					break;
				}
				break;
			default:
				break;
			}
		}
	};

	private int getPaymentType() {
		return Integer.MAX_VALUE;
	}

	private int getMemberType() {
		return 2;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The returned message is shown first; resultCode 10 adds a success toast, and a missing
		// extra defaults to -1. A refresh is broadcast for every RESULT_OK pay result, whatever
		// its code.
		if (requestCode == REQ_PAY && resultCode == android.app.Activity.RESULT_OK) {
			int code = data.getIntExtra("resultCode", -1);
			String message = data.getStringExtra("resultMessage");
			ToastUtil.show(message);
			if (code == 10) {
				ToastUtil.show("支付成功");
			}
			getBaseActivity().sendBroadcast(new Intent("com.update"));
		} else if (REQ_CREATE_TRADE == requestCode) {
			if (android.app.Activity.RESULT_OK == resultCode) {
				tradeNo = data.getStringExtra("tradeNo");
			}
		} else if (requestCode == REQ_WITHDRAW && resultCode == android.app.Activity.RESULT_OK) {
			int code = data.getIntExtra("resultCode", -1);
			String message = data.getStringExtra("resultMessage");
			// Shows the raw values; with both extras missing this reads "code : -1  message :
			// null".
			ToastUtil.show("code : " + code + "  message : " + message);
		}
	}
}

/*
 * Static helpers that send the app's HTTP calls and report results through caller-supplied
 * callbacks. Most methods take a fixed endpoint and add the shared parameters from
 * Constant.getGlobalParameter(), then uid and __sid. They queue a Volley JsonObjectRequest on one
 * lazily created RequestQueue, pass the raw JSON to onSuccess and pass the VolleyError message to
 * onError. File uploads use xUtils multipart posts instead, and several of them wrap the call in
 * "com.loadding" and "com.loadding.complete" broadcasts. The CommonRequest family takes a caller
 * URL plus a query map and judges the response by its "code" field. CommonRequest also starts a
 * silent re-login through NotLoginStrat on "NOT_LOGIN", which writes the new session to
 * MySharePreference and App.user and registers the push id again.
 */
package com.calvevio.wczg_erp.my_module.netconnect;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ClearCacheRequest;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.calvevio.wczg_erp.App;
import com.calvevio.wczg_erp.library.utils.ToastUtil;
import com.calvevio.wczg_erp.my_module.callback_data.UserInfo;
import com.calvevio.wczg_erp.my_module.datas.MySharePreference;
import com.calvevio.wczg_erp.my_module.my_interface.MyResultInterface;
import com.calvevio.wczg_erp.my_module.my_interface.RequestListener;
import com.calvevio.wczg_erp.my_module.utils.JsonTranslfer;
import com.calvevio.wczg_erp.util.Constant;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.KeyValue;
import org.xutils.http.RequestParams;
import org.xutils.http.body.MultipartBody;
import org.xutils.x;

/**
 * 网络请求框架
 */

public class HttpConnection {
	/**
	 * Only NotLoginStrat writes this counter in this class: it resets it to 0 when an automatic
	 * re-login answers "SUC" and sets it to 3 when the answer is "NOT_LOGIN". It is static and
	 * package-private, so one value is shared across the process and other classes in this package
	 * can see it.
	 */
	static int loginNum=0;
	/**
	 * The one Volley queue behind every Volley-based method here. getQueue creates it on first
	 * use, and it is then kept for the life of the process because nothing resets it.
	 */
	private static RequestQueue sQueue;

	/**
	 * synchronized ensures that concurrent first calls build only one queue. The application
	 * context is used so the static queue does not keep a reference to whatever Activity or
	 * Service was passed in. Later calls ignore their context argument and return the existing
	 * queue.
	 */
	private static synchronized RequestQueue getQueue(Context context) {
		if (sQueue == null) {
			sQueue = Volley.newRequestQueue(context.getApplicationContext());
		}
		return sQueue;
	}

	/**
	 * ========================登录注册========================
	 */

	/**
	 * 登录
	 *
	 * @param context
	 * @param datas
	 * @param listener
	 */
	public static void login(Context context, JSONObject datas, final MyResultInterface<JSONObject> listener) {
		// The credentials in datas become the JSON body. No uid or __sid is added, and the
		// server's JSON reaches onSuccess whatever its code field holds, so the caller must check
		// that field itself; only transport or parse failures reach onError.
		RequestQueue queue = getQueue(context);
		String UriPath ="http://api.service.example:8086//admin/zxrlogin?mobileLogin=true";
		// The literal already has a query string ending in mobileLogin=true, so this test is false
		// and the else branch puts "&" before the global parameters. The parameters are read from
		// Constant on every call rather than cached here.
		if (UriPath.endsWith("&")) {
			UriPath += Constant.getGlobalParameter();
		} else {
			UriPath=UriPath + "&" + Constant.getGlobalParameter();
		}
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, UriPath, datas, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject o) {
				// Volley's default delivery runs this on the main thread, so the listener may
				// touch views directly.
				listener.onSuccess(o);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				// VolleyError.getMessage() is null for errors built without a message, such as a
				// timeout, so onError can receive null here and in every similar handler below.
				listener.onError(volleyError.getMessage());
			}
		});
		// add returns at once. The request runs on Volley's network threads and the listener fires
		// later, so the caller must not expect the result when this method returns.
		queue.add(request);
	}

	/**
	 * 退出登录
	 *
	 * @param context
	 * @param listener
	 */
	public static void exit_login(Context context, String uid, String session_id, JSONObject datas, final MyResultInterface<JSONObject> listener) {
		// The caller supplies uid and session_id; nothing here reads App.user, so whatever values
		// are passed, stale or not, are sent as is.
		RequestQueue queue = getQueue(context);
		String UriPath ="http://api.service.example:8086//apps/userAppLoginOutController/userLoginOut?";
		if (UriPath.endsWith("&")) {
			UriPath += Constant.getGlobalParameter();
		} else {
			UriPath=UriPath + "&" + Constant.getGlobalParameter();
		}
		// Worked URL: the literal ends in '?', so the else branch runs and the text becomes
		// literal + "&" + G, where G is the global parameter string. For uid "7" and session "s1"
		// the tail "uid=7&__sid=s1" is then joined straight after G. Every method below that takes
		// uid and session_id builds its URL the same way.
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, UriPath + "uid=" + uid + "&__sid=" + session_id, datas, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject o) {
				listener.onSuccess(o);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				listener.onError(volleyError.getMessage());
			}
		});
		queue.add(request);
	}

	/**
	 * 获取验证码
	 *
	 * @param context
	 * @param datas
	 * @param listener
	 */
	public static void forget_psd_Send(Context context, JSONObject datas, final MyResultInterface<JSONObject> listener) {
		// This is a pre-login call, so the query carries a fixed uid=0 and no __sid, and the
		// request fields travel in datas as the body.
		RequestQueue queue = getQueue(context);
		String UriPath ="http://api.service.example:8086//nologinapps/appuser/upcaptcha?";
		if (UriPath.endsWith("&")) {
			UriPath += Constant.getGlobalParameter();
		} else {
			UriPath=UriPath + "&" + Constant.getGlobalParameter();
		}
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, UriPath + "uid=0", datas, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject o) {
				listener.onSuccess(o);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				listener.onError(volleyError.getMessage());
			}
		});
		queue.add(request);
	}

	/**
	 * 获取我的消息
	 *
	 * @param context
	 * @param uid
	 * @param session_id
	 * @param datas
	 * @param listener
	 */
	public static void getMyMessage(Context context, String uid, String session_id, JSONObject datas, final MyResultInterface<JSONObject> listener) {
		// The message list comes back as the raw response object. Paging or filter fields, if any,
		// must be put in datas by the caller.
		RequestQueue queue = getQueue(context);
		String UriPath ="http://api.service.example:8086//apps/appSysMessageController/getMessageList?";
		if (UriPath.endsWith("&")) {
			UriPath += Constant.getGlobalParameter();
		} else {
			UriPath=UriPath + "&" + Constant.getGlobalParameter();
		}
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, UriPath +
				"uid=" + uid + "&__sid=" + session_id, datas, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject o) {
				listener.onSuccess(o);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				listener.onError(volleyError.getMessage());
			}
		});
		queue.add(request);
	}

	/**
	 * 忘记密码
	 *
	 * @param context
	 * @param listener
	 */
	public static void forgetPsd(Context context, String uid, JSONObject datas, final MyResultInterface<JSONObject> listener) {
		// Only uid is appended, with no __sid, as in forget_psd_Send; the caller decides which uid
		// to send.
		RequestQueue queue = getQueue(context);
		String UriPath ="http://api.service.example:8086//nologinapps/appuser/recoverPwd?";
		if (UriPath.endsWith("&")) {
			UriPath += Constant.getGlobalParameter();
		} else {
			UriPath=UriPath + "&" + Constant.getGlobalParameter();
		}
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, UriPath + "uid=" + uid, datas, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject o) {
				listener.onSuccess(o);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				listener.onError(volleyError.getMessage());
			}
		});
		queue.add(request);
	}

	/**
	 * ===========================我的===========================
	 */

	/**
	 * 修改密码
	 *
	 * @param context
	 * @param uid
	 * @param session_id
	 * @param listener
	 */
	public static void changePsd(Context context, String uid, String session_id, JSONObject datas, final MyResultInterface<JSONObject> listener) {
		// The reply is forwarded untouched, so a password change the server rejects still arrives
		// through onSuccess, and the caller must read the code field to tell it apart from
		// success.
		RequestQueue queue = getQueue(context);
		String UriPath ="http://api.service.example:8086//apps/appBasicInfoController/updatePwd?";
		if (UriPath.endsWith("&")) {
			UriPath += Constant.getGlobalParameter();
		} else {
			UriPath=UriPath + "&" + Constant.getGlobalParameter();
		}
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, UriPath +
				"uid=" + uid + "&__sid=" + session_id, datas, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject o) {
				listener.onSuccess(o);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				listener.onError(volleyError.getMessage());
			}
		});
		queue.add(request);
	}


	/**
	 * ===========================个人信息===========================
	 */

	/**
	 * 获取个人信息
	 *
	 * @param context
	 * @param uid
	 * @param session_id
	 * @param datas
	 * @param listener
	 */
	public static void getUserInfomation(Context context, String uid, String session_id, JSONObject datas, final MyResultInterface<JSONObject> listener) {
		// A read call that sends datas as the body even when nothing is needed. If datas is null,
		// JsonObjectRequest sends no body at all.
		RequestQueue queue = getQueue(context);
		String UriPath ="http://api.service.example:8086//apps/appBasicInfoController/getPersonalInfor?";
		if (UriPath.endsWith("&")) {
			UriPath += Constant.getGlobalParameter();
		} else {
			UriPath=UriPath + "&" + Constant.getGlobalParameter();
		}
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, UriPath +
				"uid=" + uid + "&__sid=" + session_id, datas, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject o) {
				listener.onSuccess(o);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				listener.onError(volleyError.getMessage());
			}
		});
		queue.add(request);
	}

	/**
	 * 获取验证码
	 *
	 * @param context
	 * @param uid
	 * @param session_id
	 * @param datas
	 * @param listener
	 */
	public static void getPhoneCheckNumber(Context context, String uid, String session_id, JSONObject datas, final MyResultInterface<JSONObject> listener) {
		// It asks the server to send a verification code for a phone change. The caller must keep
		// the session valid until changePhoneNumber is called with that code.
		RequestQueue queue = getQueue(context);
		String UriPath ="http://api.service.example:8086//apps/appBasicInfoController/changeMobileSendCde?";
		if (UriPath.endsWith("&")) {
			UriPath += Constant.getGlobalParameter();
		} else {
			UriPath=UriPath + "&" + Constant.getGlobalParameter();
		}
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, UriPath +
				"uid=" + uid + "&__sid=" + session_id, datas, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject o) {
				listener.onSuccess(o);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				listener.onError(volleyError.getMessage());
			}
		});
		queue.add(request);
	}


	/**
	 * 修改手机号
	 *
	 * @param context
	 * @param uid
	 * @param session_id
	 * @param datas
	 * @param listener
	 */
	public static void changePhoneNumber(Context context, String uid, String session_id, JSONObject datas, final MyResultInterface<JSONObject> listener) {
		// It is expected to follow getPhoneCheckNumber, but nothing here enforces that order:
		// datas must already hold whatever the server checks.
		RequestQueue queue = getQueue(context);
		String UriPath ="http://api.service.example:8086//apps/appBasicInfoController/updateMobileNumber?";
		if (UriPath.endsWith("&")) {
			UriPath += Constant.getGlobalParameter();
		} else {
			UriPath=UriPath + "&" + Constant.getGlobalParameter();
		}
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, UriPath +
				"uid=" + uid + "&__sid=" + session_id, datas, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject o) {
				listener.onSuccess(o);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				listener.onError(volleyError.getMessage());
			}
		});
		queue.add(request);
	}


	/**
	 * ============================我的订单===========================
	 */

	/**
	 * 我的订单数据
	 *
	 * @param context
	 * @param uid
	 * @param session_id
	 * @param datas
	 * @param listener
	 */
	public static void getMyOrderList(Context context, String uid, String session_id, JSONObject datas, final MyResultInterface<JSONObject> listener) {
		// Order filters such as status or page go in datas. The list is not parsed here, so
		// callers read the structure from the JSON they receive.
		RequestQueue queue = getQueue(context);
		String UriPath ="http://api.service.example:8086//apps/appOrderController/getGoodsOrderInfo?";
		if (UriPath.endsWith("&")) {
			UriPath += Constant.getGlobalParameter();
		} else {
			UriPath=UriPath + "&" + Constant.getGlobalParameter();
		}
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, UriPath +
				"uid=" + uid + "&__sid=" + session_id, datas, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject o) {
				listener.onSuccess(o);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				listener.onError(volleyError.getMessage());
			}
		});
		queue.add(request);
	}


	/**
	 * ===========================我的优惠券===========================
	 */

	/**
	 * 获取我的优惠券信息
	 *
	 * @param context
	 * @param uid
	 * @param session_id
	 * @param datas
	 * @param listener
	 */
	public static void getMyCoupon(Context context, String uid, String session_id, JSONObject datas, final MyResultInterface<JSONObject> listener) {
		// getMyCouponV3 at the end of the class reads a different coupon list through the same
		// request shape.
		RequestQueue queue = getQueue(context);
		String UriPath ="http://api.service.example:8086//apps/appShopCouponController/getCouponList?";
		if (UriPath.endsWith("&")) {
			UriPath += Constant.getGlobalParameter();
		} else {
			UriPath=UriPath + "&" + Constant.getGlobalParameter();
		}
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, UriPath +
				"uid=" + uid + "&__sid=" + session_id, datas, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject o) {
				listener.onSuccess(o);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				listener.onError(volleyError.getMessage());
			}
		});
		queue.add(request);
	}

	/**
	 * 获取我的提问
	 *
	 * @param context
	 * @param uid
	 * @param session_id
	 * @param datas
	 * @param listener
	 */
	public static void getMyQuestioins(Context context, String uid, String session_id, JSONObject datas, final MyResultInterface<JSONObject> listener) {
		// It is one of several question-and-answer calls that differ only in the endpoint they
		// target; all of them share the URL template and the raw pass-through of the result.
		RequestQueue queue = getQueue(context);
		String UriPath ="http://api.service.example:8086//apps/appDecorationLogController/myQuestion?";
		if (UriPath.endsWith("&")) {
			UriPath += Constant.getGlobalParameter();
		} else {
			UriPath=UriPath + "&" + Constant.getGlobalParameter();
		}
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, UriPath +
				"uid=" + uid + "&__sid=" + session_id, datas, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject o) {
				listener.onSuccess(o);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				listener.onError(volleyError.getMessage());
			}
		});
		queue.add(request);
	}

	/**
	 * 提问
	 *
	 * @param context
	 * @param uid
	 * @param session_id
	 * @param datas
	 * @param listener
	 */
	public static void commitMyQuestion(Context context, String uid, String session_id, JSONObject datas, final MyResultInterface<JSONObject> listener) {
		// A write call: the question text and any related fields must be in datas, and success or
		// failure is decided only by the server's code in the returned JSON.
		RequestQueue queue = getQueue(context);
		String UriPath ="http://api.service.example:8086//apps/appDecorationLogController/submitMyProblem?";
		if (UriPath.endsWith("&")) {
			UriPath += Constant.getGlobalParameter();
		} else {
			UriPath=UriPath + "&" + Constant.getGlobalParameter();
		}
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, UriPath +
				"uid=" + uid + "&__sid=" + session_id, datas, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject o) {
				listener.onSuccess(o);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				listener.onError(volleyError.getMessage());
			}
		});
		queue.add(request);
	}

	/**
	 * 获取我的回复
	 *
	 * @param context
	 * @param uid
	 * @param session_id
	 * @param datas
	 * @param listener
	 */
	public static void getMyAnswers(Context context, String uid, String session_id, JSONObject datas, final MyResultInterface<JSONObject> listener) {
		// The same request shape as getMyQuestioins, so the caller tells questions from answers
		// only by which method it calls.
		RequestQueue queue = getQueue(context);
		String UriPath ="http://api.service.example:8086//apps/appDecorationLogController/getMyAnswer?";
		if (UriPath.endsWith("&")) {
			UriPath += Constant.getGlobalParameter();
		} else {
			UriPath=UriPath + "&" + Constant.getGlobalParameter();
		}
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, UriPath +
				"uid=" + uid + "&__sid=" + session_id, datas, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject o) {
				listener.onSuccess(o);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				listener.onError(volleyError.getMessage());
			}
		});
		queue.add(request);
	}

	/**
	 * 获取问答详情
	 *
	 * @param context
	 * @param uid
	 * @param session_id
	 * @param datas
	 * @param listener
	 */
	public static void getMyQuestionAndAnswerDetials(Context context, String uid, String session_id, JSONObject datas, final MyResultInterface<JSONObject> listener) {
		// The identifier of the question to show must be in datas. The method adds nothing of its
		// own beyond the session values in the query.
		RequestQueue queue = getQueue(context);
		String UriPath ="http://api.service.example:8086//apps/appDecorationLogController/getInterlocutionInfor?";
		if (UriPath.endsWith("&")) {
			UriPath += Constant.getGlobalParameter();
		} else {
			UriPath=UriPath + "&" + Constant.getGlobalParameter();
		}
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, UriPath +
				"uid=" + uid + "&__sid=" + session_id, datas, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject o) {
				listener.onSuccess(o);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				listener.onError(volleyError.getMessage());
			}
		});
		queue.add(request);
	}

	/**
	 * 获取问题的回复
	 *
	 * @param context
	 * @param uid
	 * @param session_id
	 * @param datas
	 * @param listener
	 */
	public static void querySingleQuestionReplayList(Context context, String uid, String session_id, JSONObject datas, final MyResultInterface<JSONObject> listener) {
		// It fetches replies for one question. Any paging values are the caller's job, because
		// this method adds no paging values of its own.
		RequestQueue queue = getQueue(context);
		String UriPath ="http://api.service.example:8086//apps/appDecorationLogController/getSingleReply?";
		if (UriPath.endsWith("&")) {
			UriPath += Constant.getGlobalParameter();
		} else {
			UriPath=UriPath + "&" + Constant.getGlobalParameter();
		}
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, UriPath +
				"uid=" + uid + "&__sid=" + session_id, datas, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject o) {
				listener.onSuccess(o);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				listener.onError(volleyError.getMessage());
			}
		});
		queue.add(request);
	}

	/**
	 * 回复问题
	 *
	 * @param context
	 * @param uid
	 * @param session_id
	 * @param datas
	 * @param listener
	 */
	public static void getMequestionsReply(Context context, String uid, String session_id, JSONObject datas, final MyResultInterface<JSONObject> listener) {
		// Although named like a getter, it posts datas to a submit action, so each call can store
		// a new reply on the server.
		RequestQueue queue = getQueue(context);
		String UriPath ="http://api.service.example:8086//apps/appDecorationLogController/submitInterlocution?";
		if (UriPath.endsWith("&")) {
			UriPath += Constant.getGlobalParameter();
		} else {
			UriPath=UriPath + "&" + Constant.getGlobalParameter();
		}
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, UriPath +
				"uid=" + uid + "&__sid=" + session_id, datas, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject o) {
				listener.onSuccess(o);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				listener.onError(volleyError.getMessage());
			}
		});
		queue.add(request);
	}

	/**
	 * =========================== 装修日记===========================
	 */


	/**
	 * 获取装修日记
	 *
	 * @param context
	 * @param uid
	 * @param session_id
	 * @param datas
	 * @param listener
	 */
	public static void getMyDiary(Context context, String uid, String session_id, JSONObject datas, final MyResultInterface<JSONObject> listener) {
		// The diary list is returned as is. Paging state, if used, lives with the caller and must
		// be sent in datas on each call.
		RequestQueue queue = getQueue(context);
		String UriPath ="http://api.service.example:8086//apps/appDecorationLogController/getJournalList?";
		if (UriPath.endsWith("&")) {
			UriPath += Constant.getGlobalParameter();
		} else {
			UriPath=UriPath + "&" + Constant.getGlobalParameter();
		}
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, UriPath +
				"uid=" + uid + "&__sid=" + session_id, datas, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject o) {
				listener.onSuccess(o);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				listener.onError(volleyError.getMessage());
			}
		});
		queue.add(request);
	}


	/**
	 * 删除装修日记
	 *
	 * @param context
	 * @param uid
	 * @param session_id
	 * @param datas
	 * @param listener
	 */
	public static void deleteDiary(Context context, String uid, String session_id, JSONObject datas, final MyResultInterface<JSONObject> listener) {
		// Deletion is decided by the identifier in datas. A repeated call after a success gets
		// whatever the server returns for an entry that no longer exists.
		RequestQueue queue = getQueue(context);
		String UriPath ="http://api.service.example:8086//apps/appDecorationLogController/deleteDecoration?";
		if (UriPath.endsWith("&")) {
			UriPath += Constant.getGlobalParameter();
		} else {
			UriPath=UriPath + "&" + Constant.getGlobalParameter();
		}
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, UriPath +
				"uid=" + uid + "&__sid=" + session_id, datas, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject o) {
				listener.onSuccess(o);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				listener.onError(volleyError.getMessage());
			}
		});
		queue.add(request);
	}


	/**
	 * 添加装修日记
	 *
	 * @param context
	 * @param uid
	 * @param session_id
	 * @param datas
	 * @param listener
	 */
	public static void addDiary(Context context, String uid, String session_id, JSONObject datas, final MyResultInterface<JSONObject> listener) {
		// The diary content is sent in the JSON body, so any images must already be uploaded, for
		// example through the multipart helpers below, and referenced in datas.
		RequestQueue queue = getQueue(context);
		String UriPath ="http://api.service.example:8086//apps/appDecorationLogController/writeDecoration?";
		if (UriPath.endsWith("&")) {
			UriPath += Constant.getGlobalParameter();
		} else {
			UriPath=UriPath + "&" + Constant.getGlobalParameter();
		}
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, UriPath +
				"uid=" + uid + "&__sid=" + session_id, datas, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject o) {
				listener.onSuccess(o);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				listener.onError(volleyError.getMessage());
			}
		});
		queue.add(request);
	}

	/**
	 * ===========================物流信息===========================
	 */


	/**
	 * 确认收货
	 *
	 * @param context
	 * @param uid
	 * @param session_id
	 * @param datas
	 * @param listener
	 */
	public static void comfirmReceive(Context context, String uid, String session_id, JSONObject datas, final MyResultInterface<JSONObject> listener) {
		// Confirming receipt changes order state on the server. The caller should refresh lists
		// such as getMyOrderList after a success code.
		RequestQueue queue = getQueue(context);
		String UriPath ="http://api.service.example:8086//apps/appOrderController/confirmGoodsReceipt?";
		if (UriPath.endsWith("&")) {
			UriPath += Constant.getGlobalParameter();
		} else {
			UriPath=UriPath + "&" + Constant.getGlobalParameter();
		}
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, UriPath +
				"uid=" + uid + "&__sid=" + session_id, datas, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject o) {
				listener.onSuccess(o);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				listener.onError(volleyError.getMessage());
			}
		});
		queue.add(request);
	}


	/**
	 * 取消订单
	 *
	 * @param context
	 * @param uid
	 * @param session_id
	 * @param datas
	 * @param listener
	 */
	public static void cancleOrder(Context context, String uid, String session_id, JSONObject datas, final MyResultInterface<JSONObject> listener) {
		// Same template as comfirmReceive. The order to cancel is named only inside datas.
		RequestQueue queue = getQueue(context);
		String UriPath ="http://api.service.example:8086//apps/appOrderController/cancelOrder?";
		if (UriPath.endsWith("&")) {
			UriPath += Constant.getGlobalParameter();
		} else {
			UriPath=UriPath + "&" + Constant.getGlobalParameter();
		}
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, UriPath +
				"uid=" + uid + "&__sid=" + session_id, datas, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject o) {
				listener.onSuccess(o);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				listener.onError(volleyError.getMessage());
			}
		});
		queue.add(request);
	}



	/**
	 * 创建订单号请求
	 *
	 * @param context
	 * @param uid
	 * @param session_id
	 * @param datas
	 * @param listener
	 */
	public static void createTradeNumber(Context context, String uid, String session_id, JSONObject datas, final MyResultInterface<JSONObject> listener) {
		// getPayInfo further down sends exactly this request to the same endpoint; the only
		// difference is that it logs the error message first.
		RequestQueue queue = getQueue(context);
		String UriPath ="http://api.service.example:8086//apps/serviceOrder/CommandPayTradeCreate?";
		if (UriPath.endsWith("&")) {
			UriPath += Constant.getGlobalParameter();
		} else {
			UriPath=UriPath + "&" + Constant.getGlobalParameter();
		}
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, UriPath +
				"uid=" + uid + "&__sid=" + session_id, datas, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject o) {
				listener.onSuccess(o);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				listener.onError(volleyError.getMessage());
			}
		});
		queue.add(request);
	}



	/**
	 * 修改用户信息
	 *
	 * @param context
	 * @param uid
	 * @param session_id
	 * @param listener
	 */
	public static void changeUserInfo(Context context, String uid, String session_id, JSONObject datas, final MyResultInterface<JSONObject> listener) {
		// The changed profile fields go in datas. App.user is not updated here, so callers must
		// refresh any cached user data themselves.
		RequestQueue queue = getQueue(context);
		String UriPath ="http://api.service.example:8086//apps/appBasicInfoController/updatePersonalInfor?";
		if (UriPath.endsWith("&")) {
			UriPath += Constant.getGlobalParameter();
		} else {
			UriPath=UriPath + "&" + Constant.getGlobalParameter();
		}
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, UriPath +
				"uid=" + uid + "&__sid=" + session_id, datas, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject o) {
				listener.onSuccess(o);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				listener.onError(volleyError.getMessage());
			}
		});
		queue.add(request);
	}


	/**
	 * 获取积分信息
	 *
	 * @param context
	 * @param uid
	 * @param session_id
	 * @param listener
	 */
	public static void queryMyPoint(Context context, String uid, String session_id, JSONObject datas, final MyResultInterface<JSONObject> listener) {
		// A read call for point data. The body may be empty or null when the endpoint needs no
		// fields beyond uid and __sid.
		RequestQueue queue = getQueue(context);
		String UriPath ="http://api.service.example:8086//apps/appBasicInfoController/getIntegralInfor?";
		if (UriPath.endsWith("&")) {
			UriPath += Constant.getGlobalParameter();
		} else {
			UriPath=UriPath + "&" + Constant.getGlobalParameter();
		}
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, UriPath +
				"uid=" + uid + "&__sid=" + session_id, datas, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject o) {
				listener.onSuccess(o);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				listener.onError(volleyError.getMessage());
			}
		});
		queue.add(request);
	}


	/**
	 * 获取地址列表
	 *
	 * @param context
	 * @param uid
	 * @param session_id
	 * @param listener
	 */
	public static void getAddressList(Context context, String uid, String session_id, JSONObject datas, final MyResultInterface<JSONObject> listener) {
		// getOrderAddress below sends an identical request to the same endpoint; only its
		// parameter names differ.
		RequestQueue queue = getQueue(context);
		String UriPath ="http://api.service.example:8086//apps/appBasicInfoController/getGoodsReceiptAddressList?";
		if (UriPath.endsWith("&")) {
			UriPath += Constant.getGlobalParameter();
		} else {
			UriPath=UriPath + "&" + Constant.getGlobalParameter();
		}
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, UriPath +
				"uid=" + uid + "&__sid=" + session_id, datas, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject o) {
				listener.onSuccess(o);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				listener.onError(volleyError.getMessage());
			}
		});
		queue.add(request);
	}

	/**
	 * 添加地址或者修改地址
	 *
	 * @param context
	 * @param uid
	 * @param session_id
	 * @param listener
	 */
	public static void addOrChangeAddress(Context context, String uid, String session_id, JSONObject datas, final MyResultInterface<JSONObject> listener) {
		// One endpoint serves both add and change, so whether an address is created or updated
		// depends only on what the caller puts in datas.
		RequestQueue queue = getQueue(context);
		String UriPath ="http://api.service.example:8086//apps/appBasicInfoController/insertGoodsReceiptAddress?";
		if (UriPath.endsWith("&")) {
			UriPath += Constant.getGlobalParameter();
		} else {
			UriPath=UriPath + "&" + Constant.getGlobalParameter();
		}
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, UriPath +
				"uid=" + uid + "&__sid=" + session_id, datas, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject o) {
				listener.onSuccess(o);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				listener.onError(volleyError.getMessage());
			}
		});
		queue.add(request);
	}


	/**
	 * 删除地址
	 *
	 * @param context
	 * @param uid
	 * @param session_id
	 * @param listener
	 */
	public static void deleteAddress(Context context, String uid, String session_id, JSONObject datas, final MyResultInterface<JSONObject> listener) {
		// The address to delete is identified inside datas. The local address list is not touched
		// here.
		RequestQueue queue = getQueue(context);
		String UriPath ="http://api.service.example:8086//apps/appBasicInfoController/deleteServiceAddress?";
		if (UriPath.endsWith("&")) {
			UriPath += Constant.getGlobalParameter();
		} else {
			UriPath=UriPath + "&" + Constant.getGlobalParameter();
		}
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, UriPath +
				"uid=" + uid + "&__sid=" + session_id, datas, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject o) {
				listener.onSuccess(o);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				listener.onError(volleyError.getMessage());
			}
		});
		queue.add(request);
	}

	/**
	 * 获取城市列表
	 *
	 * @param context
	 * @param uid
	 * @param session_id
	 * @param datas
	 * @param listener
	 */
	public static void getCitys(Context context, String uid, String session_id, JSONObject datas, final MyResultInterface<JSONObject> listener) {
		// Area data is fetched with the session values even though it is reference data, so a
		// logged-out caller must still pass some uid and session string.
		RequestQueue queue = getQueue(context);
		String UriPath ="http://api.service.example:8086//apps/appBasicInfoController/queryAreaFour?";
		if (UriPath.endsWith("&")) {
			UriPath += Constant.getGlobalParameter();
		} else {
			UriPath=UriPath + "&" + Constant.getGlobalParameter();
		}
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, UriPath +
				"uid=" + uid + "&__sid=" + session_id, datas, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject o) {
				listener.onSuccess(o);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				listener.onError(volleyError.getMessage());
			}
		});
		queue.add(request);
	}


	/**
	 * 物流查询
	 *
	 * @param context
	 * @param uid
	 * @param session_id
	 * @param datas
	 * @param listener
	 */
	public static void logisticsQuery(Context context, String uid, String session_id, JSONObject datas, final MyResultInterface<JSONObject> listener) {
		// The order or tracking identifiers must be supplied in datas, and the tracking result is
		// passed through unparsed.
		RequestQueue queue = getQueue(context);
		String UriPath ="http://api.service.example:8086//apps/appOrderController/userGetLogisticsInfo?";
		if (UriPath.endsWith("&")) {
			UriPath += Constant.getGlobalParameter();
		} else {
			UriPath=UriPath + "&" + Constant.getGlobalParameter();
		}
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, UriPath +
				"uid=" + uid + "&__sid=" + session_id, datas, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject o) {
				listener.onSuccess(o);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				listener.onError(volleyError.getMessage());
			}
		});
		queue.add(request);
	}


	/**
	 * ===========================我的需求===========================
	 */

	/**
	 * 发起需求请求
	 *
	 * @param context
	 * @param uid
	 * @param session_id
	 * @param datas
	 * @param listener
	 */
	public static void sendRequest(Context context, String uid, String session_id, JSONObject datas, final MyResultInterface<JSONObject> listener) {
		// publishNeed further down posts to the same endpoint; it adds logging of the body and so
		// needs a non-null data object.
		RequestQueue queue = getQueue(context);
		String UriPath ="http://api.service.example:8086//apps/appReleaseDemand/releaseDemand?";
		if (UriPath.endsWith("&")) {
			UriPath += Constant.getGlobalParameter();
		} else {
			UriPath=UriPath + "&" + Constant.getGlobalParameter();
		}
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, UriPath +
				"uid=" + uid + "&__sid=" + session_id, datas, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject o) {
				listener.onSuccess(o);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				listener.onError(volleyError.getMessage());
			}
		});
		queue.add(request);
	}


	/**
	 * ===========================未评价===========================
	 */



	/**
	 * 待评价
	 *
	 * @param context
	 * @param uid
	 * @param session_id
	 * @param datas
	 * @param listener
	 */
	public static void toPingJia(Context context, String uid, String session_id, JSONObject datas, final MyResultInterface<JSONObject> listener) {
		// It fetches items awaiting a review. commitPinJia below is the matching write call.
		RequestQueue queue = getQueue(context);
		String UriPath ="http://api.service.example:8086//apps/appOrderController/toEvaluate?";
		if (UriPath.endsWith("&")) {
			UriPath += Constant.getGlobalParameter();
		} else {
			UriPath=UriPath + "&" + Constant.getGlobalParameter();
		}
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, UriPath +
				"uid=" + uid + "&__sid=" + session_id, datas, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject o) {
				listener.onSuccess(o);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				listener.onError(volleyError.getMessage());
			}
		});
		queue.add(request);
	}

	/**
	 * 提交评论
	 *
	 * @param context
	 * @param uid
	 * @param session_id
	 * @param datas
	 * @param listener
	 */
	public static void commitPinJia(Context context, String uid, String session_id, JSONObject datas, final MyResultInterface<JSONObject> listener) {
		// Review content travels in datas. As elsewhere, onSuccess fires for any JSON reply,
		// including a server-side rejection.
		RequestQueue queue = getQueue(context);
		String UriPath ="http://api.service.example:8086//apps/appOrderController/submitEvaluate?";
		if (UriPath.endsWith("&")) {
			UriPath += Constant.getGlobalParameter();
		} else {
			UriPath=UriPath + "&" + Constant.getGlobalParameter();
		}
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, UriPath +
				"uid=" + uid + "&__sid=" + session_id, datas, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject o) {
				listener.onSuccess(o);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				listener.onError(volleyError.getMessage());
			}
		});
		queue.add(request);
	}



	/**
	 * 我的需求 有效 无效信息
	 *
	 * @param context
	 * @param uid
	 * @param session_id
	 * @param datas
	 * @param listener
	 */
	public static void getMyNeedsInfo(Context context, String uid, String session_id, JSONObject datas, final MyResultInterface<JSONObject> listener) {
		// Valid and invalid needs are separated by what the caller sends in datas; this method has
		// a single request shape for both.
		RequestQueue queue = getQueue(context);
		String UriPath ="http://api.service.example:8086//apps/appReleaseDemand/grtDemandList?";
		if (UriPath.endsWith("&")) {
			UriPath += Constant.getGlobalParameter();
		} else {
			UriPath=UriPath + "&" + Constant.getGlobalParameter();
		}
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, UriPath +
				"uid=" + uid + "&__sid=" + session_id, datas, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject o) {
				listener.onSuccess(o);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				listener.onError(volleyError.getMessage());
			}
		});
		queue.add(request);
	}

	/**
	 * 获取我的需求详情
	 *
	 * @param context
	 * @param uid
	 * @param session_id
	 * @param datas
	 * @param listener
	 */
	public static void getMyNeedDetial(Context context, String uid, String session_id, JSONObject datas, final MyResultInterface<JSONObject> listener) {
		// The need's identifier must be in datas; the detail object is returned raw for the caller
		// to read.
		RequestQueue queue = getQueue(context);
		String UriPath ="http://api.service.example:8086//apps/appReleaseDemand/getDemandInfor?";
		if (UriPath.endsWith("&")) {
			UriPath += Constant.getGlobalParameter();
		} else {
			UriPath=UriPath + "&" + Constant.getGlobalParameter();
		}
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, UriPath +
				"uid=" + uid + "&__sid=" + session_id, datas, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject o) {
				listener.onSuccess(o);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				listener.onError(volleyError.getMessage());
			}
		});
		queue.add(request);
	}

	/**
	 * ===========================我的收藏===========================
	 */

	/**
	 * 我的收藏列表
	 *
	 * @param context
	 * @param uid
	 * @param session_id
	 * @param datas
	 * @param listener
	 */
	public static void getMyCollectionList(Context context, String uid, String session_id, JSONObject datas, final MyResultInterface<JSONObject> listener) {
		// A collection-list read that uses the shared session template and hands back the raw
		// reply.
		RequestQueue queue = getQueue(context);
		String UriPath ="http://api.service.example:8086//apps/succ/getCollectionList?";
		if (UriPath.endsWith("&")) {
			UriPath += Constant.getGlobalParameter();
		} else {
			UriPath=UriPath + "&" + Constant.getGlobalParameter();
		}
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, UriPath +
				"uid=" + uid + "&__sid=" + session_id, datas, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject o) {
				listener.onSuccess(o);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				listener.onError(volleyError.getMessage());
			}
		});
		queue.add(request);
	}

	/**
	 * 获取支付信息
	 *
	 * @param context
	 * @param uid
	 * @param session_id
	 * @param datas
	 * @param listener
	 */
	public static void toPay(Context context, String uid, String session_id, JSONObject datas, final MyResultInterface<JSONObject> listener) {
		// It fetches payment data for the order in datas. toPayStep2 is a separate call, and the
		// caller carries any values it needs forward.
		RequestQueue queue = getQueue(context);
		String UriPath ="http://api.service.example:8086//apps/serviceOrder/doPaid?";
		if (UriPath.endsWith("&")) {
			UriPath += Constant.getGlobalParameter();
		} else {
			UriPath=UriPath + "&" + Constant.getGlobalParameter();
		}
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, UriPath +
				"uid=" + uid + "&__sid=" + session_id, datas, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject o) {
				listener.onSuccess(o);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				listener.onError(volleyError.getMessage());
			}
		});
		queue.add(request);
	}

	/**
	 * 支付第二步
	 *
	 * @param context
	 * @param uid
	 * @param session_id
	 * @param datas
	 * @param listener
	 */
	public static void toPayStep2(Context context, String uid, String session_id, JSONObject datas, final MyResultInterface<JSONObject> listener) {
		// Nothing here links this step to the result of toPay: the caller must copy the needed
		// values into datas, and the order of the two calls is up to the caller.
		RequestQueue queue = getQueue(context);
		String UriPath ="http://api.service.example:8086//apps/yjf/commandPayTradeCreatePay/noticeUrl?";
		if (UriPath.endsWith("&")) {
			UriPath += Constant.getGlobalParameter();
		} else {
			UriPath=UriPath + "&" + Constant.getGlobalParameter();
		}
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, UriPath +
				"uid=" + uid + "&__sid=" + session_id, datas, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject o) {
				listener.onSuccess(o);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				listener.onError(volleyError.getMessage());
			}
		});
		queue.add(request);
	}

	/**
	 * This overload posts a single file as the multipart part "head" through xUtils rather than
	 * Volley, so it needs no Context and does not use the shared queue. "com.loadding" is sent
	 * first, and success, error and cancel each send "com.loadding.complete"; onFinished does
	 * nothing.
	 */
	public static void uploadHeaderImage(String uid, String session_id, File file, final MyResultInterface<JSONObject> listener) {
		App.getInstance().sendBroadcast(new Intent("com.loadding"));
		String UriPath ="http://api.service.example:8086//user/updateUserHead?";
		if (UriPath.endsWith("&")) {
			UriPath += Constant.getGlobalParameter();
		} else {
			// The literal ends in '?', so the URL becomes literal + "&" + G + "uid=...&__sid=...",
			// the same shape as the Volley calls.
			UriPath=UriPath + "&" + Constant.getGlobalParameter();
		}
		RequestParams requestParams = new RequestParams(UriPath +
				"uid=" + uid + "&__sid=" + session_id);
		List<KeyValue> list = new ArrayList<KeyValue>();
		list.add(new KeyValue("head", (file)));
		// MultipartBody builds the form body from the key/value list, and the "UTF-8" charset
		// applies to the text parts of that body.
		MultipartBody body = new MultipartBody(list, "UTF-8");
		requestParams.setRequestBody(body);
		x.http().post(requestParams, new Callback.CommonCallback<JSONObject>() {
			@Override
			public void onSuccess(JSONObject result) {
				// The callback is typed CommonCallback<JSONObject>, so xUtils hands over the
				// response already parsed as JSON.
				Log.i("TAG", "result------>" + result.toString());
				listener.onSuccess(result);
				// Here the listener runs before the completion broadcast; the list overload below
				// sends the broadcast first.
				App.getInstance().sendBroadcast(new Intent("com.loadding.complete"));

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				listener.onError(ex.getMessage());
				App.getInstance().sendBroadcast(new Intent("com.loadding.complete"));

			}

			@Override
			public void onCancelled(CancelledException cex) {
				App.getInstance().sendBroadcast(new Intent("com.loadding.complete"));

			}

			@Override
			public void onFinished() {

			}
		});

	}


	/**
	 * This overload takes several files and posts each one as its own "photos" part, in list
	 * order, so an empty list yields a body with no file parts. It targets a different endpoint
	 * from the single-file overload and sends the completion broadcast before calling the listener
	 * on success.
	 */
	public static void uploadHeaderImage(String uid, String session_id, ArrayList<File> file, final MyResultInterface<JSONObject> listener) {
		App.getInstance().sendBroadcast(new Intent("com.loadding"));
		String UriPath ="http://api.service.example:8086//apps/complaintSuggest/suggestPhotos?";
		if (UriPath.endsWith("&")) {
			UriPath += Constant.getGlobalParameter();
		} else {
			UriPath=UriPath + "&" + Constant.getGlobalParameter();
		}
		RequestParams requestParams = new RequestParams(UriPath +
				"uid=" + uid + "&__sid=" + session_id);
		List<KeyValue> list = new ArrayList<KeyValue>();

		for (File itemBytes : file) {
			list.add(new KeyValue("photos", itemBytes));
		}
		MultipartBody body = new MultipartBody(list, "UTF-8");
		requestParams.setRequestBody(body);
		x.http().post(requestParams, new Callback.CommonCallback<JSONObject>() {
			@Override
			public void onSuccess(JSONObject result) {
				Log.i("TAG", "result------>" + result.toString());
				App.getInstance().sendBroadcast(new Intent("com.loadding.complete"));
				listener.onSuccess(result);

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// The error text is logged under the tag "onError" and then passed on unchanged.
				Log.e("onError", ex.getMessage());
				listener.onError(ex.getMessage());
				App.getInstance().sendBroadcast(new Intent("com.loadding.complete"));


			}

			@Override
			public void onCancelled(CancelledException cex) {
				App.getInstance().sendBroadcast(new Intent("com.loadding.complete"));
			}

			@Override
			public void onFinished() {

			}
		});


	}


	/**
	 * It uploads the File objects themselves as "photos" parts, to the same endpoint as the list
	 * overload of uploadHeaderImage; no byte conversion happens here.
	 */
	public static void uploadImageToBytes(String uid, String session_id, ArrayList<File> file, final MyResultInterface<JSONObject> listener) {

		// It sends the completion broadcast, not "com.loadding", before the upload starts, and
		// each callback except onFinished sends it again.
		App.getInstance().sendBroadcast(new Intent("com.loadding.complete"));

		String UriPath ="http://api.service.example:8086//apps/complaintSuggest/suggestPhotos?";
		if (UriPath.endsWith("&")) {
			UriPath += Constant.getGlobalParameter();
		} else {
			UriPath=UriPath + "&" + Constant.getGlobalParameter();
		}
		RequestParams requestParams = new RequestParams(UriPath +
				"uid=" + uid + "&__sid=" + session_id);
		List<KeyValue> list = new ArrayList<KeyValue>();

		for (File itemBytes : file) {
			list.add(new KeyValue("photos", itemBytes));
		}
		MultipartBody body = new MultipartBody(list, "UTF-8");
		requestParams.setRequestBody(body);
		x.http().post(requestParams, new Callback.CommonCallback<JSONObject>() {
			@Override
			public void onSuccess(JSONObject result) {
				App.getInstance().sendBroadcast(new Intent("com.loadding.complete"));
				listener.onSuccess(result);

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				listener.onError(ex.getMessage());
				App.getInstance().sendBroadcast(new Intent("com.loadding.complete"));

			}

			@Override
			public void onCancelled(CancelledException cex) {
				App.getInstance().sendBroadcast(new Intent("com.loadding.complete"));

			}

			@Override
			public void onFinished() {

			}
		});

	}

	/**
	 * A refund request for an order; the order and reason fields go in datas, and the reply is
	 * forwarded unchecked.
	 */
	public static void userApplyReund(Context context, String uid, String session_id, JSONObject datas, final MyResultInterface<JSONObject> listener) {
		RequestQueue queue = getQueue(context);
		String UriPath ="http://api.service.example:8086//apps/appOrderController/userApplyrefund?";
		if (UriPath.endsWith("&")) {
			UriPath += Constant.getGlobalParameter();
		} else {
			UriPath=UriPath + "&" + Constant.getGlobalParameter();
		}
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, UriPath +
				"uid=" + uid + "&__sid=" + session_id, datas, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject o) {
				listener.onSuccess(o);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				listener.onError(volleyError.getMessage());
			}
		});
		queue.add(request);
	}

	/**
	 * It follows the same template as userApplyReund. The amount and any other money fields must
	 * be supplied by the caller in datas.
	 */
	public static void userApplySubmitMoney(Context context, String uid, String session_id, JSONObject datas, final MyResultInterface<JSONObject> listener) {
		RequestQueue queue = getQueue(context);
		String UriPath ="http://api.service.example:8086//apps/appOrderController/userApplySubmitmoney?";
		if (UriPath.endsWith("&")) {
			UriPath += Constant.getGlobalParameter();
		} else {
			UriPath=UriPath + "&" + Constant.getGlobalParameter();
		}
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, UriPath +
				"uid=" + uid + "&__sid=" + session_id, datas, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject o) {
				listener.onSuccess(o);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				listener.onError(volleyError.getMessage());
			}
		});
		queue.add(request);
	}

	/**
	 * Same template as the two refund calls above. Which party may call it is decided by the
	 * server from uid and __sid, not here.
	 */
	public static void merchantConfirmRefundMoney(Context context, String uid, String session_id, JSONObject datas, final MyResultInterface<JSONObject> listener) {
		RequestQueue queue = getQueue(context);
		String UriPath ="http://api.service.example:8086//apps/appOrderController/merchantConfirmRefundMoney?";
		if (UriPath.endsWith("&")) {
			UriPath += Constant.getGlobalParameter();
		} else {
			UriPath=UriPath + "&" + Constant.getGlobalParameter();
		}
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, UriPath +
				"uid=" + uid + "&__sid=" + session_id, datas, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject o) {
				listener.onSuccess(o);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				listener.onError(volleyError.getMessage());
			}
		});
		queue.add(request);
	}


	/**
	 * It compresses the bitmap to PNG and returns the bytes as Base64 text. The quality value 100
	 * has no effect for PNG, which is lossless, and Base64.DEFAULT inserts line breaks into long
	 * output, so the result spans several lines.
	 */
	public static String getStringImage(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		byte[] imageBytes = baos.toByteArray();
		String enCodeImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);
		return enCodeImage;
	}

	/**
	 * It sends a form-encoded POST to a caller-given url with the fields "image" and "name". No
	 * global parameters or session values are added, the response is only logged and errors are
	 * ignored, so callers get no result back.
	 */
	public static void upLoadImage(Context contxt, String url, final String imageName) {
		StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
			@Override
			public void onResponse(String s) {
				Log.i("TAG", "----头像上传結果------>" + s);
				Log.i("TAG", "----头像上传結果------>" + s);

			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {

			}
		}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// Volley calls getParams while it builds the request body on its network thread,
				// not when the request is created, so this code runs only once the queue picks the
				// request up.
				String image = getStringImage(null);
				String name = imageName;
				Map<String, String> map = new HashMap<>();

				map.put("image", image);
				map.put("name", name);
				return map;
			}
		};
		RequestQueue requestQueue = getQueue(contxt);
		requestQueue.add(request);

	}


	/**
	 * 装修验证
	 *
	 * @param listener
	 */

	public static void isValidation(Context context, String user_id, String session_id, JSONObject data, final MyResultInterface<JSONObject> listener) {
		// It asks the server whether the user's house has been verified. The answer is in the
		// returned JSON's fields, which the caller reads.
		RequestQueue queue = getQueue(context);
		String UriPath ="http://api.service.example:8086//apps/active/isHouseCert?";
		if (UriPath.endsWith("&")) {
			UriPath += Constant.getGlobalParameter();
		} else {
			UriPath=UriPath + "&" + Constant.getGlobalParameter();
		}
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, UriPath + "uid=" + user_id + "&__sid=" + session_id, data, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject o) {
				listener.onSuccess(o);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				listener.onError(volleyError.getMessage());
			}
		});
		queue.add(request);

	}

	/**
	 * 提交验证信息
	 *
	 * @param context
	 * @param user_id
	 * @param session_id
	 * @param data
	 * @param listener
	 */

	public static void commitValidation(Context context, String user_id, String session_id, JSONObject data, final MyResultInterface<JSONObject> listener) {
		// The verification data goes in the JSON body; an image for it is sent separately through
		// saveImage.
		RequestQueue queue = getQueue(context);
		String UriPath ="http://api.service.example:8086//apps/active/saveHouseCert?";
		if (UriPath.endsWith("&")) {
			UriPath += Constant.getGlobalParameter();
		} else {
			UriPath=UriPath + "&" + Constant.getGlobalParameter();
		}
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, UriPath + "uid=" + user_id + "&__sid=" + session_id,data, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject o) {
				listener.onSuccess(o);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				listener.onError(volleyError.getMessage());
			}
		});
		queue.add(request);
	}

	/**
	 * 保存图片
	 *
	 * @param userId
	 * @param sessionId
	 * @param file
	 * @param listener
	 */
	public static void saveImage(String userId, String sessionId, File file, final MyResultInterface<JSONObject> listener) {
		// It uploads one file under the part name "head", like the single-file uploadHeaderImage
		// but to a different endpoint and with no loading broadcasts. onCancelled and onFinished
		// are empty, so a cancelled upload reaches neither listener method.
		String UriPath ="http://api.service.example:8086//apps/active/saveHouseCertCardup?";
		if (UriPath.endsWith("&")) {
			UriPath += Constant.getGlobalParameter();
		} else {
			UriPath=UriPath + "&" + Constant.getGlobalParameter();
		}
		RequestParams requestParams = new RequestParams(UriPath +
				"uid=" + userId + "&__sid=" + sessionId);
		List<KeyValue> list = new ArrayList<KeyValue>();
		list.add(new KeyValue("head", (file)));
		MultipartBody body = new MultipartBody(list, "UTF-8");
		requestParams.setRequestBody(body);
		x.http().post(requestParams, new Callback.CommonCallback<JSONObject>() {
			@Override
			public void onSuccess(JSONObject result) {
				Log.i("TAG", "result------>" + result.toString());
				listener.onSuccess(result);

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				listener.onError(ex.getMessage());

			}

			@Override
			public void onCancelled(CancelledException cex) {

			}

			@Override
			public void onFinished() {

			}
		});
	}


	/**
	 * 判断是否已购买
	 *
	 * @param context
	 * @param user_id
	 * @param session_id
	 * @param data
	 * @param listener
	 */

	public static void isBuyed(Context context, String user_id, String session_id, JSONObject data, final MyResultInterface<JSONObject> listener) {
		// It checks purchase state on the server, and the result is read by the caller from the
		// raw response.
		RequestQueue queue = getQueue(context);
		String UriPath ="http://api.service.example:8086//apps/active/isHouseOrderCert?";
		if (UriPath.endsWith("&")) {
			UriPath += Constant.getGlobalParameter();
		} else {
			UriPath=UriPath + "&" + Constant.getGlobalParameter();
		}
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, UriPath + "uid=" + user_id + "&__sid=" + session_id, data, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject o) {
				listener.onSuccess(o);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				listener.onError(volleyError.getMessage());
			}
		});
		queue.add(request);
	}


	/**
	 * This targets a no-login endpoint but still appends the uid and session_id it is given, so a
	 * guest caller can pass values such as "0" and "".
	 */
	public static void getServiceDetialInfo(Context context, String user_id, String session_id, JSONObject data, final MyResultInterface<JSONObject> listener) {
		RequestQueue queue = getQueue(context);
		String UriPath ="http://api.service.example:8086//nologinapps/serviceInfo/getProductDetailInfo?";
		if (UriPath.endsWith("&")) {
			UriPath += Constant.getGlobalParameter();
		} else {
			UriPath=UriPath + "&" + Constant.getGlobalParameter();
		}
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, UriPath + "uid=" + user_id + "&__sid=" + session_id, data, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject o) {
				listener.onSuccess(o);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				listener.onError(volleyError.getMessage());
			}
		});
		queue.add(request);
	}

	/**
	 * Same endpoint, method and URL shape as getAddressList.
	 */
	public static void getOrderAddress(Context context, String user_id, String session_id, JSONObject data, final MyResultInterface<JSONObject> listener) {
		RequestQueue queue = getQueue(context);
		String UriPath ="http://api.service.example:8086//apps/appBasicInfoController/getGoodsReceiptAddressList?";
		if (UriPath.endsWith("&")) {
			UriPath += Constant.getGlobalParameter();
		} else {
			UriPath=UriPath + "&" + Constant.getGlobalParameter();
		}
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, UriPath + "uid=" + user_id + "&__sid=" + session_id, data, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject o) {
				listener.onSuccess(o);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				listener.onError(volleyError.getMessage());
			}
		});
		queue.add(request);
	}


	/**
	 * Same request as createTradeNumber. The extra log call writes the error text before the
	 * listener receives it.
	 */
	public static void getPayInfo(Context context, String user_id, String session_id, JSONObject data, final MyResultInterface<JSONObject> listener) {
		RequestQueue queue = getQueue(context);
		String UriPath ="http://api.service.example:8086//apps/serviceOrder/CommandPayTradeCreate?";
		if (UriPath.endsWith("&")) {
			UriPath += Constant.getGlobalParameter();
		} else {
			UriPath=UriPath + "&" + Constant.getGlobalParameter();
		}
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, UriPath + "uid=" + user_id + "&__sid=" + session_id, data, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject o) {
				listener.onSuccess(o);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				Log.i("TAG", "volleyError--->" + volleyError.getMessage());
				listener.onError(volleyError.getMessage());
			}
		});
		queue.add(request);
	}


	/**
	 * This version check is sent as GET, unlike the POST calls around it, yet it uses the same
	 * uid/__sid URL template and passes data as the JSON request argument. The log lines do not
	 * change the request that is queued.
	 */
	public static void upDate(Context context, String user_id, String session_id, JSONObject data, final MyResultInterface<JSONObject> listener) {
		RequestQueue queue = getQueue(context);
		String UriPath ="http://api.service.example:8086//nologinapps/appVersion/getCurrentVersion?";
		if (UriPath.endsWith("&")) {
			UriPath += Constant.getGlobalParameter();
		} else {
			UriPath=UriPath + "&" + Constant.getGlobalParameter();
		}
		Log.i("TAG", "URL--------->" + UriPath + "uid=" + user_id + "&__sid=" + session_id);
		Log.i("TAG", "URL--------->" + UriPath + "uid=" + user_id + "&__sid=" + session_id);
		Log.i("TAG", "URL--------->" + UriPath + "uid=" + user_id + "&__sid=" + session_id);
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, UriPath + "uid=" + user_id + "&__sid=" + session_id, data, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject o) {
				listener.onSuccess(o);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				listener.onError(volleyError.getMessage());
			}
		});
		Log.e("--------UriPath", UriPath + "&uid=0");
		queue.add(request);

	}

	/**
	 * 注册极光推送
	 *
	 * @param context
	 * @param user_id
	 * @param session_id
	 * @param data
	 * @param listener
	 */
	public static void registerJpush(Context context, String user_id, String session_id, JSONObject data, final MyResultInterface<JSONObject> listener) {
		// register supplies a map with "registrationId" and "tag" as the body and passes uid "0"
		// with an empty session when the app is logged out.
		RequestQueue queue = getQueue(context);
		String UriPath ="http://api.service.example:8086//nologinapps/jpushuser/push?";
		if (UriPath.endsWith("&")) {
			UriPath += Constant.getGlobalParameter();
		} else {
			UriPath=UriPath + "&" + Constant.getGlobalParameter();
		}
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, UriPath + "uid=" + user_id + "&__sid=" + session_id, data, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject o) {
				listener.onSuccess(o);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				listener.onError(volleyError.getMessage());
			}
		});
		queue.add(request);
	}

	/**
	 * publishNeed posts to the same endpoint as sendRequest. It logs data.toString() first, so
	 * data must be non-null or the method throws before anything is queued.
	 */
	public static void publishNeed(Context context, String user_id, String session_id, JSONObject data, final MyResultInterface<JSONObject> listener) {
		Log.i("TAG", "datas----->" + data.toString());
		Log.i("TAG", "datas----->" + data.toString());
		RequestQueue queue = getQueue(context);
		String UriPath ="http://api.service.example:8086//apps/appReleaseDemand/releaseDemand?";
		if (UriPath.endsWith("&")) {
			UriPath += Constant.getGlobalParameter();
		} else {
			UriPath=UriPath + "&" + Constant.getGlobalParameter();
		}
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, UriPath + "uid=" + user_id + "&__sid=" + session_id, data, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject o) {
				listener.onSuccess(o);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				listener.onError(volleyError.getMessage());
			}
		});
		queue.add(request);
	}


	/**
	 * The body is logged first, so data must be non-null; after that the call follows the usual
	 * session template.
	 */
	public static void getLouPan(Context context, String user_id, String session_id, JSONObject data, final MyResultInterface<JSONObject> listener) {
		Log.i("TAG", "datas---->" + data.toString());
		RequestQueue queue = getQueue(context);
		String UriPath ="http://api.service.example:8086//apps/appReleaseDemand/getDizitype?";
		if (UriPath.endsWith("&")) {
			UriPath += Constant.getGlobalParameter();
		} else {
			UriPath=UriPath + "&" + Constant.getGlobalParameter();
		}
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, UriPath + "uid=" + user_id + "&__sid=" + session_id, data, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject o) {
				listener.onSuccess(o);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				listener.onError(volleyError.getMessage());
			}
		});
		queue.add(request);
	}

	/**
	 * 商品详情
	 *
	 * @param context
	 * @param data
	 * @param listener
	 */
	public static void getShangpingDetial(Context context, JSONObject data, final MyResultInterface<JSONObject> listener) {
		Log.i("TAG", "datas---->" + data.toString());
		// No uid or __sid is added, so the URL is the literal, which ends in '?', followed by "&"
		// and the global parameters.
		RequestQueue queue = getQueue(context);
		String UriPath ="http://api.service.example:8086//nologinapps/shopGoods/shopGoodsDetail?";
		if (UriPath.endsWith("&")) {
			UriPath += Constant.getGlobalParameter();
		} else {
			UriPath=UriPath + "&" + Constant.getGlobalParameter();
		}
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, UriPath, data, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject o) {
				listener.onSuccess(o);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				listener.onError(volleyError.getMessage());
			}
		});
		queue.add(request);
	}

	/**
	 * 获取安装信息
	 *
	 * @param context
	 * @param user_id
	 * @param session_id
	 * @param data
	 * @param listener
	 */
	public static void getAnZhuangInfo(Context context, String user_id, String session_id, JSONObject data, final MyResultInterface<JSONObject> listener) {
		// The URL is the literal, which already carries uid=0, plus "&" and the global parameters.
		// The user_id and session_id arguments are not put into it.
		Log.i("TAG", "datas---->" + data.toString());
		RequestQueue queue = getQueue(context);
		String UriPath = "http://api.service.example:8086//nologinapps/appProduct/installList?uid=0";
		if (UriPath.endsWith("&")) {
			UriPath += Constant.getGlobalParameter();
		} else {
			UriPath=UriPath + "&" + Constant.getGlobalParameter();
		}
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, UriPath, data, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject o) {
				listener.onSuccess(o);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				listener.onError(volleyError.getMessage());
			}
		});
		// This log prints the literal and the body, without the global parameters added above.
		Log.e("url", "http://api.service.example:8086//nologinapps/appProduct/installList?uid=0" + "------" + data);
		queue.add(request);

	}

	public static void getAnzhuangLeibieListInfo(Context context, JSONObject data, final MyResultInterface<JSONObject> listener) {
		Log.i("TAG", "datas---->" + data.toString());
		Log.i("TAG", "datas---->" + data.toString());
		// It follows the same shape as getAnZhuangInfo: a fixed uid=0 in the literal, then "&"
		// plus the global parameters, and a body that must be non-null because it is logged.
		RequestQueue queue = getQueue(context);
		String UriPath ="http://api.service.example:8086//nologinapps/front/list?uid=0";
		if (UriPath.endsWith("&")) {
			UriPath += Constant.getGlobalParameter();
		} else {
			UriPath=UriPath + "&" + Constant.getGlobalParameter();
		}
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, UriPath, data, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject o) {
				listener.onSuccess(o);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				listener.onError(volleyError.getMessage());
			}
		});
		queue.add(request);
	}

	// 通用请求
	public static void CommonRequest(boolean isPoast, String url, Map<String, Object> getMap, JSONObject object, final RequestListener<JSONObject> listener) {
		// The steps run in this order: clear the disk cache, append the query map, append the
		// global parameters, broadcast loading, then queue the request with a long timeout. A
		// "code" of "SUC", "2001" or "4001" counts as success. "NOT_LOGIN" is reported as an error
		// and may start a re-login, and any other code becomes an error carrying "msg".
		RequestQueue quee = getQueue(App.getAppContext());
		// It queues a ClearCacheRequest on a DiskBasedCache over the app cache's "volley"
		// directory, which is the directory Volley.newRequestQueue uses for its disk cache, so the
		// stored files are wiped. Volley gives ClearCacheRequest immediate priority, so it runs
		// ahead of the request queued below.
		File cacheDir = new File(App.getAppContext().getCacheDir(), "volley");
		DiskBasedCache cache = new DiskBasedCache(cacheDir);
		quee.add(new ClearCacheRequest(cache, null));
		// Worked example: url "a/b?" with getMap {uid=5} gives paramsInfo "&uid=5", and the '?'
		// branch drops the leading '&' to give "a/b?uid=5". For "a/b?x=1" the result is
		// "a/b?x=1&uid=5". An empty map yields "", and substring(1) throws on it, so the map needs
		// at least one entry when url ends in '?'.
		if (getMap != null) {
			String paramsInfo = transferGetParams(getMap);
			if (url.endsWith("?")) {
				url = url + paramsInfo.substring(1);
			} else {
				url = url + paramsInfo;
			}
		}
		// isPoast chooses between POST and GET only; in both cases object is passed as the JSON
		// request argument.
		int Method;
		if (isPoast) {
			Method = Request.Method.POST;
		} else {
			Method = Request.Method.GET;
		}
		// Continuing the example, "a/b?uid=5" does not end in '&', so it becomes "a/b?uid=5&" + G.
		if (url.endsWith("&")) {
			url += Constant.getGlobalParameter();
		} else {
			url=url + "&" + Constant.getGlobalParameter();
		}

		// Both listener paths below send "com.loadding.complete" first, so a loading indicator
		// driven by these broadcasts is cleared whatever the outcome.
		App.getInstance().sendBroadcast(new Intent("com.loadding"));
		Log.e("TAG", "url---->" + url);

		// url is reassigned above, so the anonymous listener cannot capture it; this final copy is
		// compared with the logout URL when the server answers "NOT_LOGIN".
		final String finalUrl = url;
		JsonObjectRequest request1 = new JsonObjectRequest(Method, url, object, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject object) {
				App.getInstance().sendBroadcast(new Intent("com.loadding.complete"));
				Log.i("TAG", "object---->" + object.toString());
				// optString returns "" when "code" is missing, so such a response falls through to
				// the last branch and is reported with its "msg".
				String code = object.optString("code");
				if (code.equals("SUC") || code.equals("2001") || code.equals("4001")) {
					try {
						// The try is there because RequestListener.onSuccess declares
						// JSONException; an exception thrown by the listener is only printed, and
						// the caller is not told.
						listener.onSuccess(object);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else if (code.equals("NOT_LOGIN")) {
					listener.onError(code);
					Log.e("-------loginout", "http://api.service.example:8086//apps/loginOut/userLoginOut?mobileLogin=true&uid=" + App.user.getId() + "&__sid=" + App.user.getSessionid() + "&" + Constant.getGlobalParameter());
					// The logout URL is rebuilt from App.user and the global parameters and
					// compared with the exact request URL. NotLoginStrat starts only when they
					// differ, so a "NOT_LOGIN" answer to the logout call itself does not start a
					// re-login. Any change in parameter order or values makes the strings unequal.
					if (!("http://api.service.example:8086//apps/loginOut/userLoginOut?mobileLogin=true&uid=" + App.user.getId() + "&__sid=" + App.user.getSessionid() + "&" + Constant.getGlobalParameter()).equals(finalUrl)) {
						NotLoginStrat();
					}
				} else {
					listener.onError(	 object.optString("msg"));
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				App.getInstance().sendBroadcast(new Intent("com.loadding.complete"));
				// Network, timeout and parse failures all become this one fixed message; the
				// VolleyError details are dropped.
				listener.onError("请求数据失败");
			}
		});
		// With backoff 1.0 the single retry waits longer: Volley grows the timeout by 500000 ×
		// 1.0, so the retry gets 1000000 ms.
		RetryPolicy policy = new DefaultRetryPolicy(500000, 1, 1.0f);//超时500000ms，重试1次
		request1.setRetryPolicy(policy);
		quee.add(request1);

	}


	/**
	 * It tries a silent re-login with the credentials stored in MySharePreference, and only when
	 * both the stored user id and password are non-empty; otherwise it does nothing. The login
	 * goes through CommonRequest, so it gets the same cache clearing, loading broadcasts and code
	 * checks as any other call.
	 */
	public static void NotLoginStrat() {
		MySharePreference sharePreference = new MySharePreference(App.getAppContext());
		if (!TextUtils.isEmpty(sharePreference.getUserId()) && !TextUtils.isEmpty(sharePreference.getUserPassword())) {
			Map<String, String> map = new HashMap<>();
			map.put("username", sharePreference.getUserName());
			map.put("password", sharePreference.getUserPassword());
			// The name/password map becomes the JSON body. getMap is null, so only the global
			// parameters are appended to the login URL.
			CommonRequest(true, "http://api.service.example:8086//admin/zxrlogin?mobileLogin=true", null, new JSONObject(map), new RequestListener<JSONObject>() {
				@Override
				public void onSuccess(JSONObject serializable) {
					String code = serializable.optString("code");
					// CommonRequest calls onSuccess for "SUC", "2001" or "4001", so this check
					// keeps "2001" and "4001" replies from being treated as a login.
					if (code.equals("SUC")) {
						loginNum = 0;
						// The whole response is parsed into UserInfo. Its id, login name,
						// mobile-login flag and session id are saved to preferences, together with
						// the password already stored there.
						UserInfo user = (UserInfo) JsonTranslfer.translerJson(serializable.toString(), UserInfo.class);
						sharePreference.saveUerInfo(user.getData().getId(), user
								.getData().getLoginName(), sharePreference.getUserPassword(), user
								.getData().isMobileLogin(), user.getData().getSessionid());

						// App.user is updated as well, so getHeaderParamsMap and any later
						// logout-URL comparison use the new session id.
						App.user.setId(user.getData().getId());
						App.user.setLoginName(user.getData().getLoginName());
						App.user.setSessionid(user.getData().getSessionid());
						App.user.setMobileLogin(user.getData().isMobileLogin());
						// isLogin must be true before register runs, because register resets
						// App.user's id and session to "0" and "" when it is false.
						App.isLogin = true;
						// The stored push id is copied into App.jPushRegisterId and sent with
						// App.addressInfo as "tag"; both values are read at this moment.
						String jupshId = new MySharePreference(App.getAppContext()).getJpushId();
						App.jPushRegisterId = jupshId;
						Map<String, String> map = new HashMap<>();
						map.put("registrationId", jupshId);
						map.put("tag", App.addressInfo);
						register(App.getAppContext(), map);
					} else if (code.equals("NOT_LOGIN")) {
						loginNum = 3;
					}
				}

				@Override
				public void onError(String errorMsg) {
					// Any CommonRequest error, including the raw "NOT_LOGIN" string or the fixed
					// network-failure message, is shown to the user as a toast.
					ToastUtil.show(errorMsg);
				}
			});
		}
	}

	/**
	 * It sends the push registration for the current App.user. When logged out it first resets
	 * App.user to guest values, which changes the shared user object for every later reader. A
	 * success is only logged and a failure is shown as a toast.
	 */
	public static void register(Context context, Map<String, String> map) {
		if (!App.isLogin) {
			App.user.setId("0");
			App.user.setSessionid("");
		}
		registerJpush(context, App.user.getId(), App.user.getSessionid(), new JSONObject(map), new MyResultInterface<JSONObject>() {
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
	 * The download is handed to the system DownloadManager and this method returns at once. The id
	 * that enqueue returns is not kept, so this code cannot track progress.
	 */
	public static void downLoadFile(Context context, String urlPath) {
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(urlPath));
		// Roaming is allowed, a notification is shown while the download runs, and the entry is
		// hidden from the Downloads UI.
		request.setAllowedOverRoaming(true);
		//在通知栏中显示，默认就是显示的
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
		request.setVisibleInDownloadsUi(false);
		//sdcard的目录下的download文件夹
		request.setDestinationInExternalPublicDir("/download/", "versionName");
		DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		manager.enqueue(request);

	}


	/**
	 * This re-login reports to its own listener and changes no stored state. The stored name and
	 * password become the JSON body. "SUC" goes to onSuccess, any other code goes to onError with
	 * "msg", and a network failure gives the fixed failure message. Unlike NotLoginStrat it does
	 * not check that credentials exist.
	 */
	public static void timeOutLogin(Context context, final MyResultInterface<JSONObject> listener) {
		MySharePreference sharePreference = new MySharePreference(context);
		final Map<String, String> map = new HashMap<>();
		map.put("username", sharePreference.getUserName());
		map.put("password", sharePreference.getUserPassword());

		RequestQueue queue = getQueue(context);
		String UriPath ="http://api.service.example:8086//admin/zxrlogin?mobileLogin=true";
		if (UriPath.endsWith("&")) {
			UriPath += Constant.getGlobalParameter();
		} else {
			UriPath=UriPath + "&" + Constant.getGlobalParameter();
		}
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, UriPath, new JSONObject(map), new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject o) {
				if (o.optString("code").equals("SUC")) {
					listener.onSuccess(o);
				} else {
					listener.onError(o.optString("msg"));
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				listener.onError("请求数据失败");
			}
		});
		queue.add(request);

	}


	// 通用请求，不检查返回码
	public static void CommonRequestCodeNum(boolean isPoast, String url, Map<String, Object> getMap, JSONObject object, final RequestListener<JSONObject> listener) {
		// It builds the URL like CommonRequest but skips the cache clear and the custom retry
		// policy. Every parsed JSON reply goes to onSuccess whatever its code; only transport or
		// parse failures reach onError, with the fixed message.
		RequestQueue quee = getQueue(App.getAppContext());
		if (getMap != null) {
			String paramsInfo = transferGetParams(getMap);
			if (url.endsWith("?")) {
				url = url + paramsInfo.substring(1);
			} else {
				url = url + paramsInfo;
			}
		}
		// The global parameters come after the query map here, just as in CommonRequest, so the
		// same worked example applies.
		if (url.endsWith("&")) {
			url += Constant.getGlobalParameter();
		} else {
			url=url + "&" + Constant.getGlobalParameter();
		}
		int Method;
		if (isPoast) {
			Method = Request.Method.POST;
		} else {
			Method = Request.Method.GET;
		}
		// String concatenation prints "null" for a null object, so this log works for a bodiless
		// GET; CommonRequest2 calls object.toString() and needs a non-null object.
		Log.i("TAG", "url---->" + url + "----------" + object);
		App.getInstance().sendBroadcast(new Intent("com.loadding"));
		JsonObjectRequest request = new JsonObjectRequest(Method, url, object, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject object) {
				Log.i("TAG", "object---->" + object.toString());
				App.getInstance().sendBroadcast(new Intent("com.loadding.complete"));
				try {
					listener.onSuccess(object);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				App.getInstance().sendBroadcast(new Intent("com.loadding.complete"));
				listener.onError("请求数据失败");
			}
		});
		Log.e("tag", "url--->" + url.toString() + "----------" + object);
		quee.add(request);

	}

	// 通用请求，返回码为2001、3001、5000时成功
	public static void CommonRequest2(boolean isPoast, String url, Map<String, Object> getMap, JSONObject object, final RequestListener<JSONObject> listener) {
		// This variant treats only "2001", "3001" and "5000" as success. "SUC" and "NOT_LOGIN"
		// both go to onError with "msg", and no re-login is attempted.
		RequestQueue quee = getQueue(App.getAppContext());
		if (getMap != null) {
			String paramsInfo = transferGetParams(getMap);
			if (url.endsWith("?")) {
				url = url + paramsInfo.substring(1);
			} else {
				url = url + paramsInfo;
			}
		}
		if (url.endsWith("&")) {
			url += Constant.getGlobalParameter();
		} else {
			url=url + "&" + Constant.getGlobalParameter();
		}
		int Method;
		if (isPoast) {
			Method = Request.Method.POST;
		} else {
			Method = Request.Method.GET;
		}
		Log.i("TAG", "url---->" + url);
		// object.toString() runs before anything is queued, so a null object throws here and no
		// loading broadcast is sent.
		Log.i("TAG", "object---post---->" + object.toString());
		App.getInstance().sendBroadcast(new Intent("com.loadding"));
		JsonObjectRequest request = new JsonObjectRequest(Method, url, object, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject object) {
				Log.i("TAG", "object---->" + object.toString());
				App.getInstance().sendBroadcast(new Intent("com.loadding.complete"));
				String code = object.optString("code");
				if (code.equals("2001") || code.equals("3001") || code.equals("5000")) {
					try {
						listener.onSuccess(object);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					listener.onError(object.optString("msg"));
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				// Here the error is reported before the completion broadcast, the reverse of the
				// order used in CommonRequest.
				listener.onError("请求数据失败");
				App.getInstance().sendBroadcast(new Intent("com.loadding.complete"));
			}
		});
		Log.e("tag", "url--->" + url.toString());
		quee.add(request);

	}

	/**
	 * It builds the uid/__sid query map for the CommonRequest family from App state: logged-in
	 * users get App.user's id and session id, and guests get "0" and "". A new HashMap is returned
	 * on every call, so callers can add entries without affecting others.
	 */
	public static Map<String, Object> getHeaderParamsMap() {
		Map<String, Object> getMap = new HashMap<>();
		if (App.isLogin) {
			getMap.put("uid", App.user.getId());
			getMap.put("__sid", App.user.getSessionid());
		} else {
			getMap.put("uid", "0");
			getMap.put("__sid", "");
		}
		return getMap;
	}

	//传递get 参数
	public static String transferGetParams(Map<String, Object> map) {
		// Each entry is written as "&key=value" using the value's string form, and a null value is
		// written as "null". The result is "" for an empty map and otherwise starts with '&';
		// {uid=5} gives "&uid=5". HashMap iteration order is unspecified, so the order of the
		// pairs can vary.
		String infor = "";
		for (Map.Entry<String, Object> entry : map.entrySet()) {
			String key = entry.getKey();
			infor += "&" + key + "=" + entry.getValue();
		}
		return infor;
	}

	/**
	 * 領取優惠券
	 *
	 * @param context
	 * @param uid
	 * @param session_id
	 * @param datas
	 * @param listener
	 */
	public static void getCoupon(Context context, String uid, String session_id, JSONObject datas, final MyResultInterface<JSONObject> listener) {
		// It claims a coupon. The service type and coupon fields go in datas, and the reply is
		// passed through without a code check.
		RequestQueue queue = getQueue(context);
		String UriPath ="http://api.service.example:8086//apps/receivedcoupon/getCouponByServiceType?";
		if (UriPath.endsWith("&")) {
			UriPath += Constant.getGlobalParameter();
		} else {
			UriPath=UriPath + "&" + Constant.getGlobalParameter();
		}
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, UriPath +
				"uid=" + uid + "&__sid=" + session_id, datas, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject o) {
				listener.onSuccess(o);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				listener.onError(volleyError.getMessage());
			}
		});
		queue.add(request);

	}


	/**
	 * 获取我已使用的優惠券列表
	 *
	 * @param context
	 * @param uid
	 * @param session_id
	 * @param datas
	 * @param listener
	 */
	public static void getMyCouponV3(Context context, String uid, String session_id, JSONObject datas, final MyResultInterface<JSONObject> listener) {
		// It reads the used-coupon list. The request shape is the same as getMyCoupon, but the
		// endpoint differs.
		RequestQueue queue = getQueue(context);
		String UriPath ="http://api.service.example:8086//apps/coupon/cUsedCouponList?";
		if (UriPath.endsWith("&")) {
			UriPath += Constant.getGlobalParameter();
		} else {
			UriPath=UriPath + "&" + Constant.getGlobalParameter();
		}
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, UriPath +
				"uid=" + uid + "&__sid=" + session_id, datas, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject o) {
				listener.onSuccess(o);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				listener.onError(volleyError.getMessage());
			}
		});
		queue.add(request);
	}
}

/*
 * Runs a WeChat payment in three steps. goWeiXinPay stores the callback and requests a signed
 * payload from the server. payWei copies that JSON into a PayReq and sends it through the WeChat
 * SDK. The outcome arrives later as a broadcast, which WeiXinPayCallBroadCastReceiver maps to the
 * stored callback. The constructor registers the receiver for the package name plus ".weixinPay",
 * and a lifecycle callback unregisters it and clears the singleton when the owning Activity is
 * destroyed.
 */
package com.zenbefen.android.factory.util.pay;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import com.zenbefen.android.core.dialog.MMProgress;
import com.zenbefen.android.factory.comppayunion.R;
import com.zenbefen.android.factory.listeners.OrderPayCallBack;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

public class WeiXinPayUtil {

	private Activity activity;
	private OrderPayCallBack mPayCallBack;
	private static WeiXinPayUtil mInstance;
	/**
	 * Registered for the whole life of the owning Activity, not per payment, so a matching
	 * broadcast with no payment in progress still reaches the last stored callback.
	 */
	private WeiXinPayCallBroadCastReceiver callBroadCastReceiver;

	public WeiXinPayUtil(Activity activity){
		this.activity = activity;
		callBroadCastReceiver = new WeiXinPayCallBroadCastReceiver();
		IntentFilter payFilter = new IntentFilter(activity.getPackageName()+".weixinPay");
		// From API 33 the export flag can be given at registration; RECEIVER_NOT_EXPORTED keeps
		// other apps' broadcasts out.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			activity.registerReceiver(callBroadCastReceiver, payFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			activity.registerReceiver(callBroadCastReceiver, payFilter);
		}
		activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			@Override public void onActivityCreated(Activity a, Bundle b) {}
			@Override public void onActivityStarted(Activity a) {}
			@Override public void onActivityResumed(Activity a) {}
			@Override public void onActivityPaused(Activity a) {}
			@Override public void onActivityStopped(Activity a) {}
			@Override public void onActivitySaveInstanceState(Activity a, Bundle b) {}
			@Override
			public void onActivityDestroyed(Activity a) {
				// The destruction of other Activities is ignored; only the Activity this helper
				// was built for triggers cleanup.
				if (a == WeiXinPayUtil.this.activity) {
					a.getApplication().unregisterActivityLifecycleCallbacks(this);
					a.unregisterReceiver(callBroadCastReceiver);
					synchronized (WeiXinPayUtil.class) {
						// Checked under the same class lock that getInstance uses, so a newer
						// instance already stored there is not cleared.
						if (mInstance == WeiXinPayUtil.this) {
							mInstance = null;
						}
					}
				}
			}
		});
	}

	/**
	 * Returns the cached helper until its Activity is destroyed, even when a different Activity is
	 * passed.
	 */
	public static synchronized WeiXinPayUtil getInstance(Activity activity) {
		if (mInstance == null) {
			mInstance = new WeiXinPayUtil(activity);
		}
		return mInstance;
	}
	
	/** 去微信支付*/
	public void goWeiXinPay(String order_number,String pay_type,OrderPayCallBack mPayCallBack){
		this.mPayCallBack=mPayCallBack;
		getWeiXinSign(order_number,pay_type);
	}
	
	
	
	/** 获取微信支付加密信息*/
	private void getWeiXinSign(String order_number,String pay_type){
		final ProgressDialog mDialog = MMProgress.showProgressDlg(activity, "", "正在唤起支付...", true, true, null);
		String url = ConfigureUtils.getUrl(ConfigureUtils.api_map,"payOrder/get_pay_sign")+
				"&order_number="+order_number+"&pay_type="+pay_type;
		DataRequestUtil.getInstance(activity).request(url, new HGLNet.SuccessResponseListener() {
			
			@Override
			public void successResponse(String response) {
				if (mDialog != null) {
					mDialog.dismiss();
				}
				String orderInfo = "";
				try{
					 orderInfo = JsonUtil.parseJsonBykey(new JSONObject(response), "data");
				}catch(Exception e){
					e.printStackTrace();
				}
				// An empty or unreadable data field ends the flow silently, with no toast and no
				// callback.
				if(!Util.isEmpty(orderInfo)){
					payWei(orderInfo);
				}
			}
		}, new HGLNet.ErrorResponseListener() {
			
			@Override
			public void errorResponse(String error) {
				if (mDialog != null) {
					mDialog.dismiss();
				}
				if (Util.isConnected()) {
					CustomToast.showToast(activity, R.string.error_connection, 100);
				}
			}
		});
	}
	
	private void payWei(String orderInfo) {
		String appId = "";
		String partnerId = "";
		String prepayId = "";
		String packageValue = "";
		String nonceStr = "";
		String timeStamp = "";
		String sign = "";
		try {
			// If orderInfo is not a JSON object the fields stay empty strings; optString also
			// gives an empty string for any missing key.
			JSONObject obj = new JSONObject(orderInfo);
			appId = obj.optString("appid");
			partnerId = obj.optString("partnerid");
			prepayId = obj.optString("prepayid");
			packageValue = obj.optString("package");
			nonceStr = obj.optString("noncestr");
			timeStamp = obj.optString("timestamp");
			sign = obj.optString("sign");
		} catch (Exception e) {
			e.printStackTrace();
		}
		IWXAPI wxApi = WXAPIFactory.createWXAPI(activity, Variable.WEIXIN_APP_ID);
		wxApi.registerApp(Variable.WEIXIN_APP_ID);
		// Without WeChat installed, a toast is shown and the stored callback is never called.
		if (!wxApi.isWXAppInstalled()) {
			CustomToast.showToast(activity, R.string.install_wx_client, 100);
			return;
		}
		PayReq request = new PayReq();
		request.appId = appId;
		request.partnerId = partnerId;
		request.prepayId = prepayId;
		request.packageValue = packageValue;
		request.nonceStr = nonceStr;
		request.timeStamp = timeStamp;
		request.sign = sign;
		wxApi.sendReq(request);
	}
	
	private class WeiXinPayCallBroadCastReceiver extends BroadcastReceiver{

		@Override
	    public void onReceive(Context context, Intent intent) {
            // A missing state extra reads as -1 and counts as failure; 0 is success, -2 is cancel,
            // and every other value is failure.
            int state = intent.getIntExtra("state", -1);
            switch (state) {
                case 0:
                	if(mPayCallBack!=null){
						mPayCallBack.paySuccessListener();
					}
                    break;
                case -1:
                	if(mPayCallBack!=null){
						mPayCallBack.payFailListener();
					}
                    break;
                case -2:
                	if(mPayCallBack!=null){
						mPayCallBack.payCancleListener();
					}
                    break;
                case -3:
                	if(mPayCallBack!=null){
						mPayCallBack.payFailListener();
					}
                    break;
		        default:
		        	if(mPayCallBack!=null){
						mPayCallBack.payFailListener();
					}
		     }
		}
	}
	
	
	
}

/*
 * Launches the UnionPay plugin for a server-issued serial number. Later it turns the pay_result
 * extra of the returned Intent into a toast and a callback call. The two calls are separate, and
 * handleUnionpayBack works only on an Intent the caller hands in.
 */
package com.zenbefen.android.factory.util.pay;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.zenbefen.android.factory.listeners.OrderPayCallBack;
import com.zenbefen.android.factory.widget.MMAlert;
import com.zenbefen.android.util.CustomToast;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

public class UnionpayUtil {

	// --------------------------
	// 银联支付相关参数
	private static String mMode = "00";// 00:正式环境;01:测试环境

	public static final String LOG_TAG = "UnionPay";

	public static final int PLUGIN_VALID = 0;
	public static final int PLUGIN_NEED_UPGRADE = 2;
	public static final int PLUGIN_NOT_INSTALLED = -1;

	/**
	 * Cast to Activity in goUnionpay, so it must be an Activity when that method is called.
	 */
	private Context mContext;

	public UnionpayUtil(Context context) {
		mContext = context;
	}

	/** 去银联支付*/
	public void goUnionpay(String serialnumber) {
		// A null or empty serial number shows an alert and never starts the plugin.
		if (serialnumber == null || serialnumber.length() == 0) {
			MMAlert.showAlert(mContext, "订单流水号获取失败,请重试!", "错误提示", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int i) {
					dialog.dismiss();
				}
			}, null);
			return;
		}
		UPPayAssistEx.startPayByJAR((Activity) mContext, PayActivity.class, null, null, serialnumber, mMode);
	}

	/** 银联支付返回处理*/
	public void handleUnionpayBack(Intent data,OrderPayCallBack mOrderPayCallBack) {
		if (data == null) {
			return;
		}
		// Matched case-insensitively; values other than success, fail and cancel are ignored and
		// no callback fires.
		String upayresult = data.getExtras().getString("pay_result");
		if (TextUtils.isEmpty(upayresult)) {
			return;
		}
		if (upayresult.equalsIgnoreCase("success")) {
			CustomToast.showToast(mContext,"支付成功！",0,0);
			if(mOrderPayCallBack!=null){
				mOrderPayCallBack.paySuccessListener();
			}
		} else if (upayresult.equalsIgnoreCase("fail")) {
			CustomToast.showToast(mContext,"支付失败！",0,0);
			if(mOrderPayCallBack!=null){
				mOrderPayCallBack.payFailListener();
			}
		} else if (upayresult.equalsIgnoreCase("cancel")) {
			CustomToast.showToast(mContext,"用户取消了支付",0,0);
			if(mOrderPayCallBack!=null){
				mOrderPayCallBack.payCancleListener();
			}
		}
	}
	
	

}

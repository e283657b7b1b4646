/*
 * Routes payment requests for one Activity to an AliPayUtil or a WeiXinPayUtil that it builds
 * itself, passing the order number, pay type and callback through unchanged.
 */
package com.zenbefen.android.factory.util.pay;

import android.app.Activity;

import com.zenbefen.android.factory.listeners.OrderPayCallBack;

public class CommonPayUtil {
	
	private Activity activity;
	private AliPayUtil aliPayUtil;//阿里支付
	private WeiXinPayUtil weiXinPayUtil;//微信支付
	private static CommonPayUtil mInstance;
	
	public CommonPayUtil(Activity activity){
		this.activity = activity;
		aliPayUtil = new AliPayUtil(activity);
		weiXinPayUtil = new WeiXinPayUtil(activity);
	}

	public static synchronized CommonPayUtil getInstance(Activity activity) {
		// A different Activity replaces the cached facade and both of its helpers; each new
		// WeiXinPayUtil registers its own receiver.
		if (mInstance == null || mInstance.activity != activity) {
			mInstance = new CommonPayUtil(activity);
		}
		return mInstance;
	}
	
	/** 去支付宝支付*/
	public void goAlipay(String order_number,String pay_type,OrderPayCallBack mPayCallBack){
		aliPayUtil.goAlipay(order_number,pay_type,mPayCallBack);
	}
	
	
	/** 微信支付*/
	public void goWeiXinPay(String order_number,String pay_type,OrderPayCallBack mPayCallBack){
		weiXinPayUtil.goWeiXinPay(order_number,pay_type,mPayCallBack);
	}
	
	
	
	

}

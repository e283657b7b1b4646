/*
 * Wraps the BeeCloud payment SDK for WeChat, Alipay and UnionPay payments. Each go method first
 * validates the title and bill number through checkParams, which also stores the callback. It then
 * sends the request with the title cut to 32 GBK bytes and the price turned into an integer count
 * of hundredths. All three requests share bcCallback, which moves to the UI thread and maps the
 * SDK result string to a toast and a callback call. initWechatPay and destroy pass through to
 * BCPay's WeChat setup and teardown.
 */
package com.zenbefen.android.factory.util.pay;

import android.annotation.SuppressLint;
import android.app.Activity;

import cn.beecloud.BCPay;
import cn.beecloud.async.BCCallback;
import cn.beecloud.async.BCResult;
import cn.beecloud.entity.BCPayResult;

import com.zenbefen.android.factory.listeners.OrderPayCallBack;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.CustomToast;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.Map;

public class BeeCloudUtil {

	private Activity activity;
	private static BeeCloudUtil mInstance;

	/**
	 * Set only by checkParams, and only when a non-null callback is given, so a null argument
	 * keeps the callback from the previous payment.
	 */
	private OrderPayCallBack mPayCallBack;
	
	public BeeCloudUtil(Activity activity){
		this.activity = activity;
	}

	public static synchronized BeeCloudUtil getInstance(Activity activity) {
		if (mInstance == null) {
			mInstance = new BeeCloudUtil(activity);
		}
		return mInstance;
	}
	
	private static String TAG ="BeeCloudUtil";

	public void initWechatPay() {
		BCPay.initWechatPay(this.activity, Variable.WEIXIN_APP_ID);
	}
	
	public void destroy(){
		BCPay.clear();
		BCPay.detachWechat();
	}
	

	/** 去微信支付*/
	public void goWeiXinPay(String title,String pirce,String billNumm, Map<String, String> mapOptional,OrderPayCallBack mPayCallBack){
		// Both checks must pass; otherwise only a toast is shown and no callback fires.
		if(!BCPay.isWXAppInstalledAndSupported() || !BCPay.isWXPaySupported()){
			CustomToast.showToast(activity,"您尚未安装微信或者安装的微信版本不支持",0);
		}else{
			if(checkParams(title,billNumm,mPayCallBack)){
				BCPay.getInstance(this.activity).reqWXPaymentAsync(mySubstring(title,32), getOrderPrice(pirce), billNumm, mapOptional, bcCallback);
			}
		}
	}
	
	/** 去支付宝支付*/
	public void goAlipay(String title,String pirce,String billNumm, Map<String, String> mapOptional,OrderPayCallBack mPayCallBack){
		if(checkParams(title,billNumm,mPayCallBack)){
			BCPay.getInstance(this.activity).reqAliPaymentAsync(mySubstring(title,32), getOrderPrice(pirce), billNumm, mapOptional, bcCallback);
		}
	}
	
	/** 去银联支付*/
	public void goUnionPay(String title,String pirce,String billNumm, Map<String, String> mapOptional,OrderPayCallBack mPayCallBack){
		if(checkParams(title,billNumm,mPayCallBack)){
			BCPay.getInstance(this.activity).reqUnionPaymentAsync(mySubstring(title,32), getOrderPrice(pirce), billNumm, mapOptional, bcCallback);
		}
	}
	
	/** 检测参数是否缺失*/
	@SuppressLint("ShowToast") private boolean checkParams(String title,String billNumm,OrderPayCallBack mPayCallBack){
		boolean status = false;
		if(Util.isEmpty(title)){
			CustomToast.showToast(activity,"缺少订单标题",100);
		}else if(Util.isEmpty(billNumm)){
			CustomToast.showToast(activity,"缺少订单号",100);
		}else{
			if(mPayCallBack!=null){
				this.mPayCallBack = mPayCallBack;
			}
			status = true;
		}
		return status;
	}
	
	/** 用于格式化订单方法*/
	private int getOrderPrice(String orderPrice){
		// Throws NumberFormatException if the text is not a decimal number, and intValue keeps
		// only the low 32 bits if the result exceeds the int range. Example: 12.345 rounds half up
		// to 12.35, and times 100 that gives 1235.
		BigDecimal bigDecimal = new BigDecimal(orderPrice);
		BigDecimal resultDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP); //保留2位小数，并进行四舍五入
		BigDecimal resultNum = resultDecimal.multiply(new BigDecimal(100));
		return resultNum.intValue();
	}
	
	/** 用于截取订单标题*/
	private String mySubstring(String s, int num) {
		byte[] bytes = null;
		try {
			bytes = s.getBytes("GBK");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (num < 0) {
			throw new RuntimeException("获取字节个数为负数，错误！");
		}
		try {
			// 原字符串长度小于于需截取长度，直接返回原字符串
			if (num > s.getBytes("GBK").length) {
				return s;
			}

			// 判断一次截取num个字节后，如果为半个汉字如何处理
			if (num > 0 && s.getBytes("GBK").length % 2 == 1
					&& bytes[s.getBytes("GBK").length - 1] < 0) {
				num--;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		byte[] newbytes = new byte[num];
		for (int x = 0; x < num; x++) {
			newbytes[x] = bytes[x];
		}
		// 新的字节数组转换成String，此时String的字节数小于等于num
		String newStr = null;
		try {
			newStr = new String(newbytes, "GBK");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		s = newStr;
		return s;
	}

	
	/**
	 * Result strings other than SUCCESS, CANCEL and FAIL produce neither a toast nor a callback.
	 */
	BCCallback bcCallback = new BCCallback() {
		public void done(final BCResult bcResult) {
			final BCPayResult bcPayResult = (BCPayResult) bcResult;
			activity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					String result = bcPayResult.getResult();
					if (result.equals("SUCCESS")) {
						CustomToast.showToast(activity,"支付成功",102);
						if(mPayCallBack!=null){
							mPayCallBack.paySuccessListener();
						}
					} else if (result.equals("CANCEL")) {
						CustomToast.showToast(activity,"取消支付",100);
						if(mPayCallBack!=null){
							mPayCallBack.payCancleListener();
						}
					} else if (result.equals("FAIL")) {
						CustomToast.showToast(activity,"支付失败",101);
						if(mPayCallBack!=null){
							mPayCallBack.payFailListener();
						}
					}
				}
			});
		}
	};


	
	
	
}

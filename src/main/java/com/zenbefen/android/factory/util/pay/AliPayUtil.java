/*
 * Starts an Alipay payment for an order in two stages: goAlipay stores the caller's callback and
 * asks the server for a signed order string, then payV2 hands that string to the Alipay SDK on a
 * worker thread. The SDK's result map is posted back through mHandler. mHandler turns the result
 * status into a success, cancel or fail call on the stored callback. Only one callback is held, so
 * a second goAlipay call before the first result arrives replaces it.
 */
package com.zenbefen.android.factory.util.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.zenbefen.android.core.dialog.MMProgress;
import com.zenbefen.android.factory.comppayunion.R;
import com.zenbefen.android.factory.listeners.OrderPayCallBack;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.PayResult;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.Map;

import org.json.JSONObject;

public class AliPayUtil {
	
	private Activity activity;
	private OrderPayCallBack mPayCallBack;
	/**
	 * Shared through getInstance, but the constructor stays public, so other code can also build
	 * separate instances.
	 */
	private static AliPayUtil mInstance;
	
	public AliPayUtil(Activity activity){
		this.activity = activity;
	}

	/**
	 * Returns the instance built for the first Activity ever passed; the Activity argument is
	 * ignored on later calls while that instance exists.
	 */
	public static synchronized AliPayUtil getInstance(Activity activity) {
		if (mInstance == null) {
			mInstance = new AliPayUtil(activity);
		}
		return mInstance;
	}
	
	/** 去支付宝支付*/
	public void goAlipay(String order_number,String pay_type,OrderPayCallBack mPayCallBack){
		this.mPayCallBack=mPayCallBack;
		getAlipaySign(order_number,pay_type);
	}
	
	
	
	/** 获取支付宝加密信息*/
	private void getAlipaySign(String order_number,String pay_type){
		// The dialog is dismissed in both the success and the error listener, so every finished
		// request closes it.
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
					 // A response that is not JSON or has no data field leaves orderInfo empty,
					 // which leads to the error toast below.
					 orderInfo = JsonUtil.parseJsonBykey(new JSONObject(response), "data");
				}catch(Exception e){
					e.printStackTrace();
				}
				if(!Util.isEmpty(orderInfo)){
					payV2(orderInfo);
				}else{
					CustomToast.showToast(activity, "加密信息出错");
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
	
	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_AUTH_FLAG = 2;
	
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@SuppressWarnings("unused")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				@SuppressWarnings("unchecked")
				PayResult payResult = new PayResult((Map<String, String>) msg.obj);
				String resultInfo = payResult.getResult();// 同步返回需要验证的信息
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为9000则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					if(mPayCallBack!=null){
						mPayCallBack.paySuccessListener();
					}
				} else {
					// 6001代表取消支付，其余视为支付失败
					if (TextUtils.equals(resultStatus, "6001")) {
						if(mPayCallBack!=null){
							mPayCallBack.payCancleListener();
						}
					} else {
						if(mPayCallBack!=null){
							mPayCallBack.payFailListener();
						}
					}
				}
				break;
			}
			default:
				break;
			}
		};
	};
	
	
	 /**
     * 支付宝支付
     */
    private void payV2(final String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // PayTask.payV2 blocks until the Alipay flow ends, which is why it runs on its own
                // thread rather than the caller's.
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 在子线程中调用支付，结果通过mHandler回到主线程
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
	
	
	
}

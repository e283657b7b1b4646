/*
 * Stand-in for the BeeCloud payment SDK (not served): there is no payment service here, so WeChat
 * counts as not installed and every payment request ends unpaid: the callback gets CANCEL, from a
 * worker thread as the SDK does.
 */
package cn.beecloud;

import android.app.Activity;

import java.util.Map;

import cn.beecloud.async.BCCallback;
import cn.beecloud.entity.BCPayResult;

public class BCPay {

    private static BCPay sInstance;

    public static synchronized BCPay getInstance(Activity activity) {
        if (sInstance == null) {
            sInstance = new BCPay();
        }
        return sInstance;
    }

    public static void initWechatPay(Activity activity, String wechatAppId) {
    }

    public static boolean isWXAppInstalledAndSupported() {
        return false;
    }

    public static boolean isWXPaySupported() {
        return false;
    }

    public static void detachWechat() {
    }

    public static synchronized void clear() {
        sInstance = null;
    }

    public void reqWXPaymentAsync(String billTitle, Integer billTotalFee, String billNum, Map<String, String> optional, BCCallback callback) {
        unpaid(callback);
    }

    public void reqAliPaymentAsync(String billTitle, Integer billTotalFee, String billNum, Map<String, String> optional, BCCallback callback) {
        unpaid(callback);
    }

    public void reqUnionPaymentAsync(String billTitle, Integer billTotalFee, String billNum, Map<String, String> optional, BCCallback callback) {
        unpaid(callback);
    }

    private void unpaid(final BCCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                callback.done(new BCPayResult(BCPayResult.RESULT_CANCEL));
            }
        }).start();
    }
}

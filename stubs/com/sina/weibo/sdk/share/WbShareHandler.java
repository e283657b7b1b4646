/*
 * Stand-in for the Weibo SDK (not served): Weibo is not installed here, so registering fails and a
 * share, which the SDK then makes through Weibo's web page (out of reach here), fails: as the SDK does,
 * the result goes back to the calling activity as a new Intent, read by doResultIntent
 * (_weibo_resp_errcode: 0 success, 1 cancel, 2 fail).
 */
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {

    private static final String KEY_ERRCODE = "_weibo_resp_errcode";

    private final Activity activity;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    public boolean registerApp() {
        return false;
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        final Intent result = new Intent(activity, activity.getClass()).putExtra(KEY_ERRCODE, 2);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                new Instrumentation().callActivityOnNewIntent(activity, result);
            }
        });
    }

    public void doResultIntent(Intent intent, WbShareCallback callback) {
        if (intent == null || intent.getExtras() == null || callback == null) {
            return;
        }
        switch (intent.getExtras().getInt(KEY_ERRCODE, -1)) {
            case 0:
                callback.onWbShareSuccess();
                break;
            case 1:
                callback.onWbShareCancel();
                break;
            case 2:
                callback.onWbShareFail();
                break;
            default:
                break;
        }
    }
}

/*
 * Stand-in for the Weibo SDK (not served): Weibo is not installed here, so registering fails and a
 * share opens nothing. A result Intent handed back is read as the SDK reads it (_weibo_resp_errcode:
 * 0 success, 1 cancel, 2 fail); none comes from a share made here.
 */
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {

    private static final String KEY_ERRCODE = "_weibo_resp_errcode";

    public WbShareHandler(Activity activity) {
    }

    public boolean registerApp() {
        return false;
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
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

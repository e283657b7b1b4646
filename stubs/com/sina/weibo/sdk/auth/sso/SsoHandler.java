/* Stand-in for the Weibo SDK (not served): Weibo is not installed here, so a sign-in fails at once (onFailure, on the main thread). */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;

public class SsoHandler {

    public SsoHandler(Activity activity) {
    }

    public void authorize(final WbAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure(new WbConnectErrorMessage("-1", "Weibo is not installed"));
            }
        });
    }

    /** Nothing was started, so there is no result to handle. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}

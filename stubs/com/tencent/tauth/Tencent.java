/*
 * Stand-in for the QQ connect SDK (not served): QQ is not installed here, so there is never a session,
 * and each login or share ends with onError(QQ not installed) on the app's listener, on the main
 * thread; no result ever comes back through onActivityResult.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.tencent.connect.auth.QQToken;

public class Tencent {

    public static final int ERROR_QQ_NOT_INSTALLED = -6;

    private final QQToken token;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private Tencent(String appId) {
        token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public QQToken getQQToken() {
        return token;
    }

    public boolean isSessionValid() {
        return false;
    }

    public void logout(Context context) {
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        notInstalled(listener);
    }

    public void login(Fragment fragment, String scope, IUiListener listener) {
        notInstalled(listener);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        notInstalled(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        notInstalled(listener);
    }

    /** Nothing was started, so no result is ever handled here. */
    public static boolean handleResultData(Intent data, IUiListener listener) {
        return false;
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    private void notInstalled(final IUiListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(new UiError(ERROR_QQ_NOT_INSTALLED, "QQ is not installed", null));
                }
            }
        });
    }
}

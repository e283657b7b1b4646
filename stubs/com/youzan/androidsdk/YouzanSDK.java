/* Stand-in for the Youzan shop SDK (not served): the shop pages are plain web pages here (see YouzanBrowser); the user's sign-in lives in the page cookie. */
package com.youzan.androidsdk;

import android.content.Context;

import com.tencent.smtt.sdk.CookieManager;
import com.youzan.androidsdkx5.YouZanSDKX5Adapter;
import com.youzan.androidsdkx5.YouzanBrowser;

public class YouzanSDK {

    public static void init(Context context, String clientId, YouZanSDKX5Adapter adapter) {
    }

    /** Puts the user's sign-in cookie on the shop's pages. */
    public static void sync(Context context, YouzanToken token) {
        CookieManager.getInstance().setCookie(YouzanBrowser.SHOP_DOMAIN, token.getCookieKey() + "=" + token.getCookieValue());
    }

    /** Removes the sign-in: all web cookies go. */
    public static void userLogout(Context context) {
        CookieManager.getInstance().removeAllCookie();
    }
}

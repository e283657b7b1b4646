/*
 * Initialises the Youzan SDK with the application instance, the given app id and the X5 WebView
 * adapter.
 */
package com.zenbefen.android.factory.youzan;

import com.zenbefen.android.factory.base.BaseApplication;
import com.youzan.androidsdk.YouzanSDK;
import com.youzan.androidsdkx5.YouZanSDKX5Adapter;

public class CompYouZanUtil {

    public static void init(String appid) {
        // 设置初始化的开发者应用id
        // 使用X5父类WebView
        YouzanSDK.init(BaseApplication.getInstance(), appid, new YouZanSDKX5Adapter());
    }
}

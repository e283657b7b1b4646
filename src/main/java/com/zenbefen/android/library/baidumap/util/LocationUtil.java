package com.zenbefen.android.library.baidumap.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zenbefen.android.library.baidumap.bean.CurrentLocationListener;

/**
 * One-off location requests through the Baidu location service. That service is not part of this
 * build (its SDK is a stand-in), so every request ends in onReceiveLocationFail, delivered on the
 * main thread as the service would.
 */
public class LocationUtil {

    public static void getLocation(Context context, final CurrentLocationListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onReceiveLocationFail();
            }
        });
    }
}

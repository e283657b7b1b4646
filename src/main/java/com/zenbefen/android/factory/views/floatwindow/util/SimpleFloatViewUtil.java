/*
 * Starts FloatWindowService with a media Bundle, or asks for overlay permission if it is missing.
 * It stops the service when asked to close.
 */
package com.zenbefen.android.factory.views.floatwindow.util;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.floatwindow.FloatWindowService;
import com.zenbefen.android.util.rom.FloatPermissionUtil;

/**
 * 直接展开悬浮播放
 *
 */
public class SimpleFloatViewUtil {
    public static void openMediaFloat(Context mContext, Bundle bundle){
        // Set before the permission check, so it is true even if only the request runs. Unlike
        // MediaOpenFloat, every call without permission requests again.
        FloatViewUtil.OPENSHOWQUICKENTRY = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !FloatPermissionUtil.checkPermission(mContext)) {
            FloatPermissionUtil.applyPermission(mContext);
        } else {
            Intent intent = new Intent(mContext,FloatWindowService.class);
            intent.putExtra("media_data", bundle);
            mContext.startService(intent);;
        }
    }

    //关闭悬浮播放
    public static void closeFloatView(final Context mContext) {
        if(mContext == null)
            return;
        FloatViewUtil.openMediaFloat=false;
        if (Util.isServiceRunning("com.zenbefen.android.factory.views.floatwindow.FloatWindowService")) {
            mContext.stopService(new Intent(mContext, FloatWindowService.class));
        }
    }
}

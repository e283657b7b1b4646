/*
 * Opens and closes the float window in media mode, which passes a Bundle to FloatWindowService. It
 * also pauses a speech service that it reaches by reflection.
 */
package com.zenbefen.android.factory.views.floatwindow.util;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.floatwindow.FloatWindowService;
import com.zenbefen.android.util.ReflectUtil;
import com.zenbefen.android.util.rom.FloatPermissionUtil;

public class MediaOpenFloat {
	public static boolean isShowPermision = false;
	private static String mReflectServices_Path = "com.zenbefen.android.factory.baiduspeech.utils.ReflectServices";
	public static void openMediaFloat(Context mContext,Bundle bundle){
		// The flag is reset at the start of every call, so each call made without permission shows
		// the request.
		isShowPermision = false;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !FloatPermissionUtil.checkPermission(mContext)) {
	        // api 23 及以上未授权时，需要弹出对话框让用户进行设置悬浮窗权限
	        if(!isShowPermision){
				isShowPermision = true;
		  		FloatPermissionUtil.applyPermission(mContext);
			}
	    } else {
			// This marks the start as media float rather than audio quick entry.
			FloatViewUtil.OPENSHOWQUICKENTRY = false;
	    	FloatViewUtil.openMediaFloat =true;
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
	
	//关闭百度语音服务
	public static void stopBaiDuSpeechService() {
		try {
			ReflectUtil.invoke(mReflectServices_Path,"pause",new Class[]{});
		} catch (Exception e) {
		}
	}
}

/*
 * Wraps the StatService analytics SDK in static helpers for one-time setup, per-Activity resume
 * and pause reporting, and custom events. initBaiduMTJ is meant to run before the others. The
 * resume and pause helpers do nothing for a Context that is not an Activity.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobstat.StatService;
import com.zenbefen.android.factory.variable.Variable;

/**
 * 百度移动分析
 *
 */

public class BaiduMTJUtils {
    /**
     * 初始化
     */
    public static void initBaiduMTJ(Context context) {
        // 设置移动分析调试模式
        StatService.setDebugOn(Variable.IS_DEBUG);
        // Only debug builds call setOn with 1; release builds rely on autoTrace and start below.
        if (Variable.IS_DEBUG) {
            StatService.setOn(context, 1);
        }
        // 自动统计页面
        StatService.autoTrace(context, true, false);
        // 初始化
        StatService.start(context);

    }

    /**
     * 百度移动分析onResume
     */
    public static void onResumeBaiduMTJ(Context context) {
        // Non-Activity contexts are skipped, because StatService.onResume and onPause take an
        // Activity.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            StatService.onResume(activity);
        }
    }

    /**
     * 百度移动分析onPause
     */
    public static void onPauseBaiduMTJ(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            StatService.onPause(activity);
        }
    }

    /**
     * 自定义事件
     */
    public static void onEventBaiduMTJ(Context context, String eventId,
                                       String item) {
        StatService.onEvent(context, eventId, item);
    }

}

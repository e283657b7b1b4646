/*
 * Static entry points that pass analytics calls to several statistics back-ends. Umeng is called
 * directly. The others are reached by loading a helper class by name and invoking one of its
 * static methods through reflection. If a helper class or method is missing, the call does
 * nothing: the exception is caught and either dropped silently or logged by message through
 * LogUtil. The onResume/onPause wrappers are meant to be called from the matching Activity
 * lifecycle methods, as their comments state.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.zenbefen.android.factory.bean.ThirdActionStatisticsBean;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.LogUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.lang.reflect.Method;

/**
 * Every member is static and package-private except onEventMAgent, which is public, so most
 * callers must be in this package.
 */
public class ThirdStatisticsReflectUtil {
    /**
     * 友盟 初始化
     *
     * @param context
     */
    static void initUmeng(Context context) {
        // 选用E_UM_NORMAL|E_UM_GAME类型
        MobclickAgent.setScenarioType(context, MobclickAgent.EScenarioType.E_UM_NORMAL);
        // 自动获取友盟渠道，初始化友盟
        UMConfigure.init(context, UMConfigure.DEVICE_TYPE_PHONE, null);
        // Lets Umeng record uncaught exceptions.
        MobclickAgent.setCatchUncaughtExceptions(true);
        // SDK logging follows the debug flag in Variable.
        UMConfigure.setLogEnabled(Variable.IS_DEBUG);
        // Page collection uses LEGACY_MANUAL mode; page timing goes through onResumeUmeng and
        // onPauseUmeng.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
    }

    /**
     * 添加百度统计功能
     *
     * @param context
     */
    static void initBaiduMTJ(Context context) {
        try {
            // Class.forName throws when the helper is absent; the empty catch below makes the call
            // a no-op.
            Class<?> clazz = Class.forName("com.zenbefen.android.factory.BaiduMTJUtils");
            Method method = clazz.getMethod("initBaiduMTJ", Context.class);
            // The receiver is null, so initBaiduMTJ must be static in the helper or invoke throws,
            // which is also swallowed.
            method.invoke(null, context);
        } catch (Exception e) {
        }
    }

    /**
     * 初始化模拟统计 MAgent
     *
     * @param context
     */
    static void initMAgent(Context context) {
        try {
            // Same reflective pattern as initBaiduMTJ, aimed at the MAgentUtils helper.
            Class<?> clazz = Class.forName("com.zenbefen.android.factory.MAgentUtils");
            Method method = clazz.getMethod("initMAgent", Context.class);
            method.invoke(null, context);
        } catch (Exception e) {
        }
    }

    /**
     * 友盟统计 页面/模块 开始 use by :  onResume()
     *
     * @param context
     */
    static void onResumeUmeng(Context context) {
        MobclickAgent.onResume(context);
    }

    /**
     * 百度统计 页面/模块 开始 use by :  onResume()
     *
     * @param context
     */
    static void onResumeBaiduMTJ(Context context) {
        try {
            Class<?> clazz = Class.forName("com.zenbefen.android.factory.BaiduMTJUtils");
            // The name passed to getMethod must match the helper's method exactly.
            Method method = clazz.getMethod("onResumeBaiduMTJ", Context.class);
            method.invoke(null, context);
        } catch (Exception e) {
        }
    }

    /**
     * 模拟统计 MAgent  use by :  onResume()
     *
     * @param context
     */
    static void onResumeMAgent(Context context) {
        try {
            Class<?> clazz = Class.forName("com.zenbefen.android.factory.MAgentUtils");
            Method method = clazz.getMethod("onResumeMAgent", Context.class);
            method.invoke(null, context);
        } catch (Exception e) {
        }
    }

    /**
     * 友盟统计 页面/模块 结束 use by :  onPause()
     *
     * @param context
     */
    static void onPauseUmeng(Context context) {
        MobclickAgent.onPause(context);
    }

    /**
     * 百度统计 页面/模块 结束 use by :  onPause()
     *
     * @param context
     */
    static void onPauseBaiduMTJ(Context context) {
        try {
            Class<?> clazz = Class.forName("com.zenbefen.android.factory.BaiduMTJUtils");
            Method method = clazz.getMethod("onPauseBaiduMTJ", Context.class);
            method.invoke(null, context);
        } catch (Exception e) {
        }
    }

    /**
     * 模拟统计 MAgent use by :  onPause()
     *
     * @param context
     */
    static void onPauseMAgent(Context context) {
        try {
            Class<?> clazz = Class.forName("com.zenbefen.android.factory.MAgentUtils");
            Method method = clazz.getMethod("onPauseMAgent", Context.class);
            method.invoke(null, context);
        } catch (Exception e) {
        }
    }

    /**
     * 模拟统计 页面事件统计
     *
     * @param context
     * @param eventKey
     * @param title
     */
    public static void onEventMAgent(Context context, String eventKey, String title) {
        try {
            Class<?> clazz = Class.forName("com.zenbefen.android.factory.MAgentUtils");
            // The lookup needs the exact parameter list (Context, String, String); a helper
            // declared with other types is not found, and nothing is recorded.
            Method method = clazz.getMethod("onEventMAgent", Context.class, String.class, String.class);
            method.invoke(null, context, eventKey, title);
        } catch (Exception e) {
        }
    }

    //*************************************以下是 格子兄的方法**************************************//

    /**
     * 格子兄初始化
     */
    static void initGridSum() {
        try {
            Class<?> clazz = Class.forName("com.zenbefen.android.factory.GridSumActionAgentUtil");
            // Looked up with no parameter types, so only a no-argument static initGridSum matches.
            Method method = clazz.getMethod("initGridSum");
            method.invoke(null);
        } catch (Exception e) {
        }
    }

    /**
     * 格子兄事件统计
     */
    static void onEventGridSum(Activity context, ThirdActionStatisticsBean bean) {
        try {
            Class<?> clazz = Class.forName("com.zenbefen.android.factory.GridSumActionAgentUtil");
            // The declared type must be Activity exactly; a helper method taking Context would not
            // match.
            Method method = clazz.getMethod("onEventGridSum", Activity.class, ThirdActionStatisticsBean.class);
            method.invoke(null, context, bean);
        } catch (Exception e) {
        }
    }

    //*************************************以下是 华通明投视事件统计的方法**************************************//

    /**
     * 华通明投视初始化
     *
     * @param context
     */
    static void initIrsStat(Context context) {
        try {
            Class<?> clazz = Class.forName("com.zenbefen.android.factory.IrsStatAgentUtil");
            // The helper method is named initIrsStatAgent, which differs from this wrapper's name.
            Method method = clazz.getMethod("initIrsStatAgent", Context.class);
            method.invoke(null, context);
        } catch (Exception ex) {
            // For a failure inside the helper, invoke throws InvocationTargetException, whose own
            // message is usually null, so this log line may carry no detail.
            LogUtil.e("ThirdStatisticsTag", ex.getMessage());
        }
    }


    /**
     * 华通明投视：文章页面开始统计
     */
    static void onEventIrsArticle(Context context, ThirdActionStatisticsBean bean) {
        try {
            Class<?> clazz = Class.forName("com.zenbefen.android.factory.IrsStatAgentUtil");
            // Maps to onPageStartEvent in the helper; onEventIrsArticleFinish calls
            // onPageEndEvent.
            Method method = clazz.getMethod("onPageStartEvent", Context.class, ThirdActionStatisticsBean.class);
            method.invoke(null, context, bean);
        } catch (Exception ex) {
            LogUtil.e("ThirdStatisticsTag", ex.getMessage());
        }

    }

    /**
     * 华通明投视：文章页面结束统计
     */
    static void onEventIrsArticleFinish(Context context, ThirdActionStatisticsBean bean) {
        try {
            Class<?> clazz = Class.forName("com.zenbefen.android.factory.IrsStatAgentUtil");
            Method method = clazz.getMethod("onPageEndEvent", Context.class, ThirdActionStatisticsBean.class);
            method.invoke(null, context, bean);
        } catch (Exception ex) {
            // Logs under a different tag from the other IrsStat wrappers, so log filters on
            // ThirdStatisticsTag will not show it.
            LogUtil.e("ivy", ex.getMessage());
        }

    }

    /**
     * 华通明投视：文章收藏
     */
    static void onEventIrsArticleCollect(Context context, ThirdActionStatisticsBean bean) {
        try {
            Class<?> clazz = Class.forName("com.zenbefen.android.factory.IrsStatAgentUtil");
            // Maps to onArticleCollectEvent in the helper.
            Method method = clazz.getMethod("onArticleCollectEvent", Context.class, ThirdActionStatisticsBean.class);
            method.invoke(null, context, bean);
        } catch (Exception ex) {
            LogUtil.e("ThirdStatisticsTag", ex.getMessage());
        }

    }

    /**
     * 华通明投视：视频播放统计
     */
    static void onEventIrsVideo(Context context, ThirdActionStatisticsBean bean) {
        try {
            Class<?> clazz = Class.forName("com.zenbefen.android.factory.IrsStatAgentUtil");
            // Maps to onWatchVideoEvent in the helper.
            Method method = clazz.getMethod("onWatchVideoEvent", Context.class, ThirdActionStatisticsBean.class);
            method.invoke(null, context, bean);
        } catch (Exception ex) {
            LogUtil.e("ThirdStatisticsTag", ex.getMessage());
        }

    }

    /**
     * 上海文广统计初始化
     */
    static void initSHW(){
        try {
            Class<?> clazz = Class.forName("com.zenbefen.android.factory.SHWAnalyticsUtil");
            // The helper method name is initSWH, with letters in a different order from this
            // wrapper; it must match the helper exactly.
            Method method = clazz.getMethod("initSWH");
            method.invoke(null);
        } catch (Exception ex) {
            LogUtil.e("ThirdStatisticsTag", ex.getMessage());
        }
    }

    /**
     * 上海文广点击事件统计
     *
     * @param bundle
     * @param customKey
     */
    static void onEventSHW(Bundle bundle, String customKey) {
        try {
            Class<?> clazz = Class.forName("com.zenbefen.android.factory.SHWAnalyticsUtil");
            // Calls recordEvent with the bundle and customKey unchanged.
            Method method = clazz.getMethod("recordEvent", Bundle.class, String.class);
            method.invoke(null, bundle, customKey);
        } catch (Exception ex) {
            LogUtil.e("ThirdStatisticsTag", ex.getMessage());
        }
    }
}

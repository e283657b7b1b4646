/*
 * Sends app lifecycle and content events to several statistics back ends. Most calls go to
 * ThirdStatisticsReflectUtil, and a few use reflection whose failures are swallowed, so a missing
 * class just makes the call do nothing. The init methods are split by call site (general, welcome
 * screen, Application), and onResume/onPause each forward to the same three back ends. Article,
 * video and collect events take a ThirdActionStatisticsBean, the onEventSHW events take a Bundle
 * plus a fixed key, and the tab/column/normal actions build a bean from loose strings. No state is
 * kept between calls.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.zenbefen.android.factory.bean.ThirdActionStatisticsBean;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Method;

public class ThirdStatisticsUtil {

    public final static String EVENT_START_MODULE = "start_module";

    public static void initThirdStatistics(Context context) {
        ThirdStatisticsReflectUtil.initUmeng(context);
        ThirdStatisticsReflectUtil.initBaiduMTJ(context);
        ThirdStatisticsReflectUtil.initMAgent(context);
    }

    /**
     * Only initGridSum runs here, and it takes no Context, so the argument is not passed on.
     */
    public static void initThirdStatisticsInWel(Context context) {
        ThirdStatisticsReflectUtil.initGridSum();

    }

    public static void initThirdStatisticsOfApplication(Context context) {
        ThirdStatisticsReflectUtil.initIrsStat(context);
        ThirdStatisticsReflectUtil.initSHW();
    }

    public static void onResume(Context context) {
        ThirdStatisticsReflectUtil.onResumeUmeng(context);
        ThirdStatisticsReflectUtil.onResumeBaiduMTJ(context);
        ThirdStatisticsReflectUtil.onResumeMAgent(context);
    }

    public static void onPause(Context context) {

        ThirdStatisticsReflectUtil.onPauseUmeng(context);
        ThirdStatisticsReflectUtil.onPauseBaiduMTJ(context);
        ThirdStatisticsReflectUtil.onPauseMAgent(context);
    }

    public static void onArticalClickAction(Context mContext, ThirdActionStatisticsBean bean) {
        // A null bean is dropped here, so the reflective helper is never called without data.
        if (bean != null) {
            ThirdStatisticsReflectUtil.onEventIrsArticle(mContext, bean);// IRS统计文章点击
        }
    }

    public static void onArticalFinishAction(Context mContext, ThirdActionStatisticsBean bean) {
        if (bean != null) {
            ThirdStatisticsReflectUtil.onEventIrsArticleFinish(mContext, bean);
        }
    }

    /**
     * SHW统计：进入文章
     *
     * @param bundle
     */
    public static void onArticalClickAction(Bundle bundle) {
        // This overload shares its name with the bean overload but goes to onEventSHW with the key
        // comeIn, not to the Irs article event.
        if (bundle != null) {
            ThirdStatisticsReflectUtil.onEventSHW(bundle, "comeIn");
        }
    }

    /**
     * SHW统计：离开文章
     *
     * @param bundle
     */
    public static void onArticalFinishAction(Bundle bundle) {
        if (bundle != null) {
            ThirdStatisticsReflectUtil.onEventSHW(bundle, "leave");
        }
    }

    public static void onVideoClickAction(Context mContext, ThirdActionStatisticsBean bean) {
        if (bean != null) {
            ThirdStatisticsReflectUtil.onEventIrsVideo(mContext, bean);
        }

    }

    /**
     * 列表视频播放 接口统计
     *
     * @param mContext
     * @param bundle
     */
    public static void onListVideoPlayAction(Context mContext, Bundle bundle) {
        if (bundle != null) {
            ThirdStatisticsReflectUtil.onEventSHW(bundle, "playVideo");
        }
    }

    public static void onArticalCollectAction(Context mContext, ThirdActionStatisticsBean bean) {
        if(bean!=null){
            ThirdStatisticsReflectUtil.onEventIrsArticleCollect(mContext, bean);
        }
    }

    public static void onTabMenuAction(Context mContext, ThirdActionStatisticsBean bean) {
        // Non-Activity contexts such as an Application context are ignored, because onEventGridSum
        // is only reached through an Activity cast.
        if(mContext instanceof Activity){
            ThirdStatisticsReflectUtil.onEventGridSum((Activity) mContext, bean);
        }
    }

    /**
     * onColumnTabAction and onNormalAction below fill the bean in the same order, so all three
     * send identical payloads for the same arguments; only the actionName the caller picks tells
     * them apart.
     */
    public static void onTabMenuAction(Context mContext, String actionName, String lastLavel, String contentId, String contentColumn, String actionType) {
        if (mContext instanceof Activity) {
            ThirdActionStatisticsBean bean = new ThirdActionStatisticsBean();
            bean.setValue1(lastLavel);//栏目名称
            bean.setValue2(contentId);//内容ID
            bean.setValue3(contentColumn);//内容所属栏目
            bean.setValue4(actionType);//内容类型
            bean.setActionName(actionName);
            ThirdStatisticsReflectUtil.onEventGridSum((Activity) mContext, bean);
        }
    }

    public static void onColumnTabAction(Context mContext, String actionName, String lastLavel, String contentId, String contentColumn, String actionType) {
        if(mContext instanceof Activity){
            ThirdActionStatisticsBean bean = new ThirdActionStatisticsBean();
            bean.setValue1(lastLavel);//栏目名称
            bean.setValue2(contentId);//内容ID
            bean.setValue3(contentColumn);//内容所属栏目
            bean.setValue4(actionType);//内容类型
            bean.setActionName(actionName);
            ThirdStatisticsReflectUtil.onEventGridSum((Activity) mContext, bean);
        }
    }

    public static void onNormalAction(Context mContext, String actionName, String lastLavel, String contentId, String contentColumn, String actionType) {
        if(mContext instanceof Activity){
            ThirdActionStatisticsBean bean = new ThirdActionStatisticsBean();
            bean.setValue1(lastLavel);//栏目名称
            bean.setValue2(contentId);//内容ID
            bean.setValue3(contentColumn);//内容所属栏目
            bean.setValue4(actionType);//内容类型
            bean.setActionName(actionName);
            ThirdStatisticsReflectUtil.onEventGridSum((Activity) mContext, bean);
        }
    }

    public static void onEventUmeng(Context context, String name) {
        MobclickAgent.onEvent(context, name);
    }

    /**
     * Umeng is notified first through the direct import. The MAgent teardown is found by
     * reflection, and any failure, including a missing MAgentUtils class, is swallowed so the rest
     * of the shutdown goes on.
     */
    public static void onKillProcessEvent(Context context) {

        MobclickAgent.onKillProcess(context);
        try {
            Class<?> targetClass = Class.forName("com.zenbefen.android.factory.MAgentUtils");
            Method method = targetClass.getMethod("destroyMAgent", Context.class);
            method.invoke(null, context);
        } catch (Exception e) {
        }
    }

    /**
     * 百度移动统计SDK发送自定义事件
     */
    public static void onEventBaiduMTJ(final Context context, final String event, final String sign) {
        // The method lookup runs on the calling thread, but the invoke is posted to the handler
        // from Util.getHandler, so the module name lookup and the send happen later on that
        // handler. If the lookup fails, nothing is posted.
        try {
            Class<?> targetClass = Class.forName("com.zenbefen.android.factory.BaiduMTJUtils");
            final Method method = targetClass.getMethod("onEventBaiduMTJ", Context.class, String.class, String.class);
            Util.getHandler(context).post(new Runnable() {
                @Override
                public void run() {
                    try {// 获取不到name时使用sign代替
                        // Worked case: for sign "news" with no configured name, getMultiValue
                        // returns "news" itself as the module name.
                        String moduleName = ConfigureUtils.getMultiValue(ConfigureUtils.getModuleData(sign),
                                "name", sign);
                        method.invoke(null, context, event, moduleName);
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * MAgent统计SDK发送自定义事件
     *
     * @param title 标题
     */
    public static void onEventMAgent(final Context context, final String event, final String title) {
        // No handler post happens here, unlike onEventBaiduMTJ; the call is forwarded directly.
        ThirdStatisticsReflectUtil.onEventMAgent(context, event, title);
    }

    /**
     * SHW统计SDK发送自定义事件
     *
     * @param bundle
     */
    public static void onEventSHW(final Bundle bundle, final String customKey) {
        ThirdStatisticsReflectUtil.onEventSHW(bundle, customKey);

    }
}

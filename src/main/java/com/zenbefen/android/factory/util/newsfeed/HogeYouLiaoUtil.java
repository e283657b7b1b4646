/*
 * Thin reflective bridge: every method loads the same class by name, looks up a static method by
 * its exact parameter types and invokes it with a null receiver. Each catch swallows all
 * exceptions, so when the class or method is missing, or the invoked method throws, the call
 * silently does nothing and no listener is called from here. Nothing is cached, so the lookup
 * repeats on every call.
 */
package com.zenbefen.android.factory.util.newsfeed;

import com.zenbefen.android.util.HGLNet;

import java.lang.reflect.Method;

public class HogeYouLiaoUtil {
    /**
     * 加载惠友资讯
     *
     * @param infoId
     * @param deviceId
     */
    public static void loadNewsDetails(String infoId, String deviceId, HGLNet.SuccessResponseListener successResponseListener, HGLNet.ErrorResponseListener errorResponseListener) {
        try {
            Class c = Class.forName("com.zenbefen.android.factory.youliao.HGLYouLiaoRequest");
            // The four-argument signature selects the remote overload without recId. The parameter
            // classes must match the declared ones exactly, or getMethod throws and the call is
            // dropped.
            Method m = c.getMethod("loadNewsDetails", String.class, String.class, HGLNet.SuccessResponseListener.class, HGLNet.ErrorResponseListener.class);
            m.invoke(null, infoId, deviceId, successResponseListener, errorResponseListener);
        } catch (Exception e) {
        }
    }

    /**
     * 加载惠友资讯
     *
     * @param recId    推荐id
     * @param infoId   infoId
     * @param deviceId 设备id
     */
    public static void loadNewsDetails(String recId, String infoId, String deviceId, HGLNet.SuccessResponseListener successResponseListener, HGLNet.ErrorResponseListener errorResponseListener) {
        try {
            Class c = Class.forName("com.zenbefen.android.factory.youliao.HGLYouLiaoRequest");
            // Adding recId makes this a five-argument lookup, so the two loadNewsDetails methods
            // here reach different remote overloads.
            Method m = c.getMethod("loadNewsDetails", String.class, String.class, String.class, HGLNet.SuccessResponseListener.class, HGLNet.ErrorResponseListener.class);
            m.invoke(null, recId, infoId, deviceId, successResponseListener, errorResponseListener);
        } catch (Exception e) {
        }
    }

    /**
     * 不喜欢此内容
     *
     * @param recId    - 上报信息id
     * @param infoType - 业务信息类型
     * @param tags     - 标签
     */
    public static void trackNewsFeedback(String recId, String infoType, String deviceId, String[] tags) {
        try {
            Class c = Class.forName("com.zenbefen.android.factory.youliao.HGLYouLiaoRequest");
            Method m = c.getMethod("trackNewsFeedback", String.class, String.class, String.class, String[].class);
            // Because invoke receives several arguments, tags is passed as one String[] argument
            // rather than spread out as varargs.
            m.invoke(null, recId, infoType, deviceId, tags);
        } catch (Exception e) {
        }
    }

    /**
     * 上报用户浏览内容
     *
     * @param recId    - 上报信息id
     * @param infoType - 业务信息类型
     */
    public static void trackNewsExposure(String recId, String infoType, String deviceId) {
        try {
            Class c = Class.forName("com.zenbefen.android.factory.youliao.HGLYouLiaoRequest");
            Method m = c.getMethod("trackNewsExposure", String.class, String.class, String.class);
            // Parameter order is recId, infoType, deviceId. Callers must keep this order, because
            // all three are Strings and a swap would not be detected.
            m.invoke(null, recId, infoType, deviceId);
        } catch (Exception e) {
        }
    }

    /**
     * 上报用户点击内容
     *
     * @param recId    - 上报信息id
     * @param infoType - 业务信息类型
     */
    public static void trackNewsClick(String recId, String infoType, String deviceId) {
        try {
            Class c = Class.forName("com.zenbefen.android.factory.youliao.HGLYouLiaoRequest");
            Method m = c.getMethod("trackNewsClick", String.class, String.class, String.class);
            // Same lookup pattern as trackNewsExposure, with the method name trackNewsClick.
            m.invoke(null, recId, infoType, deviceId);
        } catch (Exception e) {
        }
    }

    /**
     * 上报用户浏览过程数据
     *
     * @param recId        -上报信息id
     * @param infoId       - 业务信息id
     * @param infoType     - 业务信息类型
     * @param progressTime - 阅读时长
     * @param progressRate - 完读率
     */
    public static void trackNewsBrowse(String recId, String infoId, String infoType, long progressTime, double progressRate, String deviceId) {
        try {
            Class c = Class.forName("com.zenbefen.android.factory.youliao.HGLYouLiaoRequest");
            // long.class and double.class name primitive parameters, and invoke unboxes the
            // autoboxed progressTime and progressRate to match them.
            Method m = c.getMethod("trackNewsBrowse", String.class, String.class, String.class, long.class, double.class, String.class);
            m.invoke(null, recId, infoId, infoType, progressTime, progressRate, deviceId);
        } catch (Exception e) {
        }
    }

    /**
     * 上报有害内容反馈
     *
     * @param recId           - 上报信息id
     * @param reportType      - 反馈类型
     * @param otherReportType - 如果report_type选择传 other，type 填入其他类型
     */
    public static void reportNews(String recId, String reportType, String otherReportType) {
        try {
            Class c = Class.forName("com.zenbefen.android.factory.youliao.HGLYouLiaoRequest");
            Method m = c.getMethod("reportNews", String.class, String.class, String.class);
            // Only three strings are sent, and unlike the tracking calls there is no device id.
            m.invoke(null, recId, reportType, otherReportType);
        } catch (Exception e) {
        }
    }

}

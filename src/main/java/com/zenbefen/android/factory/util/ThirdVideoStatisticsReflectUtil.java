/*
 * Reflective bridge to GridSumVodAgentUtil. Each method loads that class by name, looks up one
 * method, creates a fresh instance with the no-arg constructor and invokes the method on it.
 * Because every call builds a new instance, any state kept across calls has to live in that
 * class's static members. All exceptions are swallowed, and only initVideoGridSum reports failure,
 * through IInitFailedCallBack.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;

import com.zenbefen.android.factory.bean.ThirdVideoStatisticsBean;

import java.lang.reflect.Method;

public class ThirdVideoStatisticsReflectUtil {
    /**
     * The callback is the only failure signal; with a null callBack an init failure goes
     * unnoticed.
     */
    static void initVideoGridSum(Context context, ThirdVideoStatisticsBean bean, GetVideoInfoListener listener, ThirdVideoStatisticsUtil.IInitFailedCallBack callBack) {
        try {
            Class<?> targetClass = Class.forName("com.zenbefen.android.factory.GridSumVodAgentUtil");
            Method method = targetClass.getMethod("init", Context.class, ThirdVideoStatisticsBean.class, GetVideoInfoListener.class);
            // newInstance needs an accessible no-arg constructor; if there is none, the catch runs
            // just as it does for a missing class.
            Object object = targetClass.newInstance();
            method.invoke(object, context, bean, listener);
        } catch (Exception e) {
            if (callBack != null) {
                callBack.failed();
            }
        }
    }

    static void beginPreparing() {

        try {
            Class<?> targetClass = Class.forName("com.zenbefen.android.factory.GridSumVodAgentUtil");
            Method method = targetClass.getMethod("beginPreparing");
            Object object = targetClass.newInstance();
            method.invoke(object);
        } catch (Exception e) {
        }
    }

    static void endPreparing(ThirdVideoStatisticsBean bean) {
        try {
            Class<?> targetClass = Class.forName("com.zenbefen.android.factory.GridSumVodAgentUtil");
            Method method = targetClass.getMethod("endPreparing", ThirdVideoStatisticsBean.class);
            Object object = targetClass.newInstance();
            method.invoke(object, bean);
        } catch (Exception e) {
        }
    }

    static void endPlay() {
        try {
            Class<?> targetClass = Class.forName("com.zenbefen.android.factory.GridSumVodAgentUtil");
            Method method = targetClass.getMethod("endPlay");
            Object object = targetClass.newInstance();
            method.invoke(object);
        } catch (Exception e) {

        }
    }

    static void onPause() {
        try {
            Class<?> targetClass = Class.forName("com.zenbefen.android.factory.GridSumVodAgentUtil");
            Method method = targetClass.getMethod("onPause");
            Object object = targetClass.newInstance();
            method.invoke(object);
        } catch (Exception e) {

        }

    }

    static void onResume() {
        try {
            Class<?> targetClass = Class.forName("com.zenbefen.android.factory.GridSumVodAgentUtil");
            Method method = targetClass.getMethod("onResume");
            Object object = targetClass.newInstance();
            method.invoke(object);
        } catch (Exception e) {

        }

    }

    /**
     * playState is boxed for invoke and unboxed to the int parameter; the codes 11 to 15 are
     * defined in ThirdVideoStatisticsUtil.
     */
    static void onStateChanged(int playState) {
        try {
            Class<?> targetClass = Class.forName("com.zenbefen.android.factory.GridSumVodAgentUtil");
            Method method = targetClass.getMethod("onStateChanged", int.class);
            Object object = targetClass.newInstance();
            method.invoke(object, playState);
        } catch (Exception e) {

        }

    }

    /**
     * The lookup uses the exact string destory, so any mismatch with the target's method name
     * makes getMethod throw and the call silently do nothing.
     */
    static void destory() {
        try {
            Class<?> targetClass = Class.forName("com.zenbefen.android.factory.GridSumVodAgentUtil");
            Method method = targetClass.getMethod("destory");
            Object object = targetClass.newInstance();
            method.invoke(object);
        } catch (Exception e) {

        }
    }
}

/*
 * Sets up and toggles push notifications through a helper class reached by reflection. The on/off
 * choice is kept both in Variable.IS_RECEIVE_NOTIFY and in the is_receive_notify preference.
 * initPush loads the stored flag before initGetui passes it on, and setPushType flips it.
 * mxuCheckPush shows a tooltip while notifications are off, at most once per two-day window.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.constants.PushType;
import com.zenbefen.android.factory.exception.CrashHandler;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.MxuPushTooltipLayout;
import com.zenbefen.android.util.SharedPreferenceService;

import java.lang.reflect.Method;

public class PushUtil {
    /**
     * Used as method names on the reflected class, so each must match a static method there that
     * takes a Context.
     */
    public static final String OPEN_PUSH = "openPush";
    public static final String CLOSE_PUSH = "closePush";

    /**
     * 初始化推送（不会出现弹窗，只做初始化判断）
     */
    public static void initPush() {
        // Enum.valueOf throws when PUSH_TYPE is not a constant name of PushType, which stops
        // initPush before the flag is read.
        PushType.valueOf(Variable.PUSH_TYPE);

        // Defaults to true when no value has been stored yet.
        Variable.IS_RECEIVE_NOTIFY = SharedPreferenceService.getInstance(BaseApplication.getInstance()).get("is_receive_notify", true);
        //个推
        initGetui();
    }

    /**
     * 个推初始化
     */
    private static void initGetui() {
        try {
            Class<?> cls = Class.forName("com.zenbefen.android.factory.GetuiInitUtil");
            // getMethod matches parameter types exactly, so the target must declare a boxed
            // Boolean rather than boolean; a missing class or method is caught and only logged.
            Method method = cls.getMethod("initGetui", new Class<?>[]{Context.class, Boolean.class});
            method.invoke(null, new Object[]{BaseApplication.getInstance(), Variable.IS_RECEIVE_NOTIFY});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置推送类型
     */
    public static void setPushType(Context mContext) {
        if (!Variable.IS_RECEIVE_NOTIFY) {
            setGetuiType(OPEN_PUSH);
            SharedPreferenceService.getInstance(BaseApplication.getInstance()).put("is_receive_notify", true);
            Variable.IS_RECEIVE_NOTIFY = true;

        } else {
            setGetuiType(CLOSE_PUSH);
            SharedPreferenceService.getInstance(BaseApplication.getInstance()).put("is_receive_notify", false);
            Variable.IS_RECEIVE_NOTIFY = false;
        }
    }

    /**
     * MXU推送专属优化
     */
    public static void mxuCheckPush(Context mContext) {

        /**
         * 延迟两天后进行是否打开提示,起始一天进入提交提示
         */
        long currentSecondTime = System.currentTimeMillis();
        CrashHandler.mSharedPreferenceService.put("currentSecondTime", currentSecondTime);
        // Times are in milliseconds, so 172800000 is 48 hours. A first run (stored value 0), or 48
        // hours since the recorded start, resets the window and may show the tooltip: 50 hours
        // later it shows again, but 47 hours later it does not.
        if (CrashHandler.mSharedPreferenceService.get("currentFirstTime", 0L) == 0L || ((CrashHandler.mSharedPreferenceService.get("currentSecondTime", 0L) - CrashHandler.mSharedPreferenceService.get("currentFirstTime", 0L)) >= 172800000L)) {
            CrashHandler.mSharedPreferenceService.put("currentFirstTime", currentSecondTime);
            if (!Variable.IS_RECEIVE_NOTIFY) {
                new MxuPushTooltipLayout(mContext);
            }
        }
    }

    /**
     * 个推开启与关闭推送
     */
    private static void setGetuiType(String handleType) {
        try {
            Class<?> cls = Class.forName("com.zenbefen.android.factory.GetuiInitUtil");
            Method method = cls.getMethod(handleType, new Class<?>[]{Context.class});
            method.invoke(null, new Object[]{BaseApplication.getInstance()});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

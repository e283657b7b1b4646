/*
 * Calls classes that are looked up by name at runtime through reflection, so this code compiles
 * without them. Each call creates a fresh instance with the no-argument constructor. Every
 * failure, including a missing class or method, is silently swallowed.
 */
package com.zenbefen.android.factory.utils;

import android.content.Context;

import java.lang.reflect.Method;

public class ShareCallBackUtil {
    /**
     * Returns the invoked method's result. It returns null when lookup, construction or the call
     * fails, or when the method returns null or is void.
     */
    public static Object invoke(String className, String method, Class<?>[] args, Object... invokeArgs) {
        Object object = null;
        try {
            Class<?> clazz = Class.forName(className);
            Object obj = clazz.newInstance();
            Method met = clazz.getMethod(method, args);
            object = met.invoke(obj, invokeArgs);
        } catch (Exception e) {
        }
        return object;
    }

    public static void goShareBack(Context mContext, String broadcast_action){
        try{
            Class<?> clazz = Class.forName("com.zenbefen.android.factory.util.ShareCallBack");
            Object obj = clazz.newInstance();
            Method met = clazz.getMethod("shareCallBack", Context.class, String.class);
            met.invoke(obj, mContext, broadcast_action);
        }catch(Exception e){
        }
    }

    public static void onEventMAgent(Context mContext, String value){
        try{
            Class<?> clazz = Class.forName("com.zenbefen.android.factory.util.ThirdStatisticsUtil");
            Object obj = clazz.newInstance();
            Method met = clazz.getMethod("onEventMAgent", Context.class, String.class, String.class);
            // The event key is fixed to fenxiang, and the caller's value is passed as the third
            // argument.
            met.invoke(obj, mContext, "fenxiang", value);
        }catch(Exception e){
        }
    }
}

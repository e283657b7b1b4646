package com.zenbefen.android.statistics.util;

import android.util.Log;

import java.lang.reflect.Method;

/**
 * Calls into the statistics back ends, which a build may leave out, by class name.
 */
public class StatsReflectUtil {

    /**
     * Calls the public static method and gives its result; null when the class or method is
     * missing or the call fails.
     */
    public static Object invokeByStaticMethod(String className, String methodName, Class[] parameterTypes, Object[] args) {
        try {
            Method method = Class.forName(className).getMethod(methodName, parameterTypes);
            return method.invoke(null, args);
        } catch (Throwable e) {
            Log.e("StatsReflectUtil", className + "." + methodName + " : " + e);
            return null;
        }
    }
}

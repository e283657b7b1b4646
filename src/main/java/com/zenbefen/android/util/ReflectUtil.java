package com.zenbefen.android.util;

import android.support.v4.app.Fragment;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Reaches classes by name, for the modules and libraries that a build may leave out. Every method
 * returns null when the class, member or call is not there, so a caller can tell the module is
 * missing by the null.
 */
public final class ReflectUtil {

    private ReflectUtil() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static Class getClass(String className) {
        try {
            return Class.forName(className);
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Reads a field declared by the object's own class, private ones included.
     */
    public static Object getField(Object object, String fieldName) {
        try {
            Field field = object.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(object);
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * A new instance of the named fragment class, made with its no-argument constructor.
     */
    public static Fragment getFragment(String className) {
        try {
            return (Fragment) Class.forName(className).newInstance();
        } catch (Throwable e) {
            LogUtil.e("ReflectUtil getFragment " + className + " : " + e);
            return null;
        }
    }

    /**
     * Calls the public method on the named class: a static method directly, an instance method on
     * a new instance made with the no-argument constructor. Gives the method's result.
     */
    public static Object invoke(String className, String methodName, Class[] parameterTypes, Object... args) {
        try {
            Class<?> clazz = Class.forName(className);
            Method method = clazz.getMethod(methodName, parameterTypes);
            Object target = Modifier.isStatic(method.getModifiers()) ? null : clazz.newInstance();
            return method.invoke(target, args);
        } catch (Throwable e) {
            LogUtil.e("ReflectUtil invoke " + className + "." + methodName + " : " + e);
            return null;
        }
    }

    /**
     * Makes an instance with the given constructor, then calls the method on it and gives the
     * method's result (a static factory such as getInstance(Context) is called the same way).
     */
    public static Object invokeByConstructor(String className, Class[] constructorTypes, Object[] constructorArgs,
                                             String methodName, Class[] parameterTypes, Object[] args) {
        try {
            Class<?> clazz = Class.forName(className);
            Constructor<?> constructor = clazz.getConstructor(constructorTypes);
            Object instance = constructor.newInstance(constructorArgs);
            Method method = clazz.getMethod(methodName, parameterTypes);
            return method.invoke(instance, args);
        } catch (Throwable e) {
            LogUtil.e("ReflectUtil invokeByConstructor " + className + "." + methodName + " : " + e);
            return null;
        }
    }

    public static Object invokeByStaticMethod(String className, String methodName, Class[] parameterTypes, Object[] args) {
        try {
            Method method = Class.forName(className).getMethod(methodName, parameterTypes);
            return method.invoke(null, args);
        } catch (Throwable e) {
            LogUtil.e("ReflectUtil invokeByStaticMethod " + className + "." + methodName + " : " + e);
            return null;
        }
    }
}

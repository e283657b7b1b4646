/* Replacement for the Xiaomi push SDK's ReflectionUtils (not served), written from its callers: reads a static field and calls a method by name. */
package com.xiaomi.push;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectionUtils {

    public static Object getStaticField(Class<?> clazz, String fieldName) throws Exception {
        Field field = clazz.getDeclaredField(fieldName);
        field.setAccessible(true);
        return field.get(null);
    }

    /** Calls the first method of that name (on the object's class or its supers) that takes that many arguments. */
    public static Object invokeMethod(Object obj, String methodName, Object... args) throws Exception {
        for (Class<?> c = obj.getClass(); c != null; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.getName().equals(methodName) && method.getParameterTypes().length == args.length) {
                    method.setAccessible(true);
                    return method.invoke(obj, args);
                }
            }
        }
        throw new NoSuchMethodException(methodName);
    }
}

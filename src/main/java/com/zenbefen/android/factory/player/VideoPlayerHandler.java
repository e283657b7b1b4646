package com.zenbefen.android.factory.player;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Forwards the calls made on a player proxy to the player object found by reflection, which has
 * the same methods without sharing the interface class: each call goes to the target's public
 * method of the same name and parameter types.
 */
public class VideoPlayerHandler implements InvocationHandler {

    private final Object target;

    public VideoPlayerHandler(Object target) {
        this.target = target;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if (method.getDeclaringClass() == Object.class) {
            return method.invoke(target, args);
        }
        Method targetMethod = target.getClass().getMethod(method.getName(), method.getParameterTypes());
        try {
            return targetMethod.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}

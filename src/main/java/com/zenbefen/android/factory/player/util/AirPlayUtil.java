/*
 * Reaches an optional casting class by reflection, so there is no compile-time dependency on it.
 * The constructor tries to build one instance with the Context; if that fails, every later call
 * returns without doing anything.
 */
package com.zenbefen.android.factory.player.util;

import android.content.Context;

import java.lang.reflect.Method;

/**
 * Casting from the player through the optional casting component (CompDLNAUtil), found by
 * reflection; without the component every call does nothing.
 */
public class AirPlayUtil {

    private static final String DLNA_CLASS = "com.zenbefen.android.factory.compdlna.CompDLNAUtil";

    private Object dlnaUtil;

    public AirPlayUtil(Context context) {
        try {
            Class<?> clazz = Class.forName(DLNA_CLASS);
            // The class must have a public constructor that takes a single Context.
            dlnaUtil = clazz.getConstructor(Context.class).newInstance(context);
        } catch (Exception e) {
            // If the class or constructor is not there, the error is only printed and dlnaUtil
            // stays null.
            e.printStackTrace();
        }
    }

    /**
     * 启动DLNA，监听附近的设备
     */
    public void initDLNA() {
        call("initDLNA", new Class[]{}, new Object[]{});
    }

    /**
     * 打开附近设备列表，投屏播放 url
     */
    public void openDLNA(String url) {
        call("openDLNA", new Class[]{String.class}, new Object[]{url});
    }

    public void destoryDLNA() {
        call("destoryDLNA", new Class[]{}, new Object[]{});
    }

    private void call(String name, Class<?>[] types, Object[] args) {
        if (dlnaUtil == null) {
            return;
        }
        try {
            // Each call looks up the method by name and exact parameter types; a missing method or
            // a throw inside it is printed and ignored.
            Method method = dlnaUtil.getClass().getMethod(name, types);
            method.invoke(dlnaUtil, args);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

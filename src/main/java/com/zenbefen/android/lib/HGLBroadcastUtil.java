/*
 * Singleton that passes register, unregister and post calls unchanged to the EventUtil singleton,
 * so callers reach that event bus through one wrapper.
 */
package com.zenbefen.android.lib;

import com.zenbefen.android.library.EventUtil;

/**
 * 封装EventUtil类
 */

public class HGLBroadcastUtil {

    private static HGLBroadcastUtil mInstance;

    private HGLBroadcastUtil(){

    }

    public static HGLBroadcastUtil getInstance(){
        // The lock is EventUtil.class, so creating the wrapper waits on any other code holding
        // that same monitor.
        synchronized (EventUtil.class) {
            if (mInstance == null) {
                mInstance = new HGLBroadcastUtil();
            }
        }
        return mInstance;
    }

    public void register(Object subscriber){
        EventUtil.getInstance().register(subscriber);
    }

    public void unregister(Object subscriber){
        EventUtil.getInstance().unregister(subscriber);
    }

    public void post(String sign, String action, Object object){
        EventUtil.getInstance().post(sign, action, object);
    }
}

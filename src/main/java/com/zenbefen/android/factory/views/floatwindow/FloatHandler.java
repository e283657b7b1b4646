/*
 * Maps message codes to FloatViewWindowManager calls, running them on this handler's looper
 * thread. The no-argument Handler constructor binds to the creating thread's looper, so the
 * handler must be built on a thread that has one. Code 0 needs a Bundle in msg.obj, and unknown
 * codes are ignored.
 */
package com.zenbefen.android.factory.views.floatwindow;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * 在主线程里处理悬浮窗：0 显示（msg.obj 为数据），1 移除，2 刷新
 */
public class FloatHandler extends Handler {

    private FloatViewWindowManager mFloatViewWindowManager;
    private Context mContext;

    public FloatHandler(FloatViewWindowManager floatViewWindowManager, Context context) {
        mFloatViewWindowManager = floatViewWindowManager;
        mContext = context;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                mFloatViewWindowManager.createSmallWindow(mContext, (Bundle) msg.obj);
                break;
            case 1:
                mFloatViewWindowManager.removeSmallWindow();
                break;
            case 2:
                mFloatViewWindowManager.updateUsedPercent(mContext);
                break;
            default:
                break;
        }
    }
}

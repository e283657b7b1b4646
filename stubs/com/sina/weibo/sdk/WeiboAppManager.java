/* Stand-in for the Weibo SDK (not served): what it knows of the installed Weibo client; none is installed here. */
package com.sina.weibo.sdk;

import android.content.Context;

public class WeiboAppManager {

    private static WeiboAppManager sInstance;

    /** The installed client's info; always null here (the app clears it by reflection). */
    private Object wbAppInfo;

    public static synchronized WeiboAppManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new WeiboAppManager();
        }
        return sInstance;
    }
}

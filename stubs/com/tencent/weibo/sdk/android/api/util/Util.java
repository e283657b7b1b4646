/* Stand-in for the Tencent Weibo SDK (not served): no Tencent Weibo sign-in is ever kept here, so clearing it has nothing to remove. */
package com.tencent.weibo.sdk.android.api.util;

import android.content.Context;

public class Util {

    public static void clearSharePersistent(Context context) {
    }
}

/* Stand-in for the Weibo SDK (not served): the saved Weibo token; none is ever saved here, so clearing has nothing to remove. */
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AccessTokenKeeper {

    public static void clear(Context context) {
    }
}

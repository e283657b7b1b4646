/* Stand-in for the UnionPay plugin (not served): the plugin is not installed here, so no payment starts and nothing is paid. */
package com.unionpay;

import android.app.Activity;

public class UPPayAssistEx {

    public static final int PLUGIN_NOT_INSTALLED = -1;

    public static int startPayByJAR(Activity activity, Class<?> payActivity, String spId, String sysProvider,
            String orderInfo, String mode) {
        return PLUGIN_NOT_INSTALLED;
    }
}

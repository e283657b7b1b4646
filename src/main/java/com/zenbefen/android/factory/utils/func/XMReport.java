/*
 * Report entry with two paths chosen by the bundle's xmreport_show_event flag. When the flag is
 * set, send posts xmreport_report_action on the "sign" channel with no payload. Otherwise it
 * navigates to a CompReportStyle1 route under the module id, passing mod_uniqueid and id. Both
 * paths finish the host.
 */
package com.zenbefen.android.factory.utils.func;

import android.app.Activity;
import android.os.Bundle;

import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.utils.share.IShare;
import com.zenbefen.android.library.EventUtil;

import java.util.Map;

/**
 * @Description: new-report
 */
public class XMReport extends IShare {

    public XMReport(Activity activity) {
        super(activity);
    }

    @Override
    public String getName() {
        return mActivity.getString(R.string.share_function_new_report);
    }

    @Override
    public int getIcon(Map<String, Integer> sharImageMap) {
        return sharImageMap.get(SharePlatform.SHARE_NEW_REPORT);
    }

    @Override
    public void auth(AuthListener authListener, boolean isgetUserInfo) {

    }

    @Override
    public void send(Bundle b) {
        Bundle map = new Bundle();
        map.putString("mod_uniqueid", b.getString("mod_uniqueid", ""));
        map.putString("id", b.getString("id", ""));
        // getBoolean gives false for a missing key, so navigation is the default path, and the
        // bundle built above is used only there.
        if (b.getBoolean("xmreport_show_event")) {
            EventUtil.getInstance().post(b.getString("sign"), "xmreport_report_action", null);
        } else {
            // mod_uniqueid falls back to "news" for the route but to "" inside the passed bundle.
            Go2Util.goTo(mActivity, Go2Util.join(b.getString("mod_uniqueid", "news"), "CompReportStyle1", null), "", "", map);
        }
        finishActivity();
    }
}

/*
 * Night-mode entry: send reads the requested state from the bundle and posts it as a
 * news_change_nightmode event on the "sign" channel, then finishes the host.
 */
package com.zenbefen.android.factory.utils.func;

import android.app.Activity;
import android.os.Bundle;

import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.utils.share.IShare;
import com.zenbefen.android.library.EventUtil;

import java.util.Map;

/**
 * @Description: 夜间模式
 */
public class NightMode extends IShare {
    public NightMode(Activity activity) {
        super(activity);
    }

    @Override
    public String getName() {
        return mActivity.getString(R.string.share_style_night);
    }

    @Override
    public int getIcon(Map<String, Integer> sharImageMap) {
        return sharImageMap.get(SharePlatform.SHARE_NIGNTMODE);
    }

    @Override
    public void auth(AuthListener authListener, boolean isgetUserInfo) {

    }

    @Override
    public void send(final Bundle b) {
        // Bundle.getBoolean returns false for a missing key, so an absent flag is posted as false.
        boolean isNightMode = b.getBoolean("news_change_nightmode");
        // The event name and the bundle key are the same string, and the boolean itself is the
        // payload.
        EventUtil.getInstance().post(b.getString("sign"), "news_change_nightmode", isNightMode);
        finishActivity();
    }

}

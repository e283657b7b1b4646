/*
 * Shares to Qzone by handing the bundle to the shared HGQQShare instance and relays its result to
 * the ShareListener. The constructor initializes that instance with the same app id QQ uses.
 */
package com.zenbefen.android.factory.utils.share;

import android.app.Activity;
import android.os.Bundle;

import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.lib.HGQQShare;

import java.util.Map;

public class QQZone extends IShare {
    private HGQQShare hgqqShare;

    public QQZone(Activity activity) {
        super(activity);
        hgqqShare = HGQQShare.getInstance();
        hgqqShare.init(activity, Variable.TENCENT_ZONE_APP_ID);
    }

    @Override
    public String getPlatSign() {
        return SharePlatform.SHARE_QQZONE;
    }

    @Override
    public String getName() {
        return getString(R.string.q_zone_plat);
    }

    @Override
    public void auth(AuthListener authListener, boolean isgetUserInfo) {
    }

    @Override
    public void send(Bundle bundle) {
        // The bridge drops the error text passed to shareFail; nothing is reported when no
        // ShareListener is set.
        hgqqShare.shareToQZone(mActivity, bundle, new HGQQShare.QQShareListener() {
            @Override
            public void shareSuccess() {
                if (null != shareListener) {
                    shareListener.shareSuccess();
                }
            }

            @Override
            public void shareFail(String error) {
                if (null != shareListener) {
                    shareListener.shareFail();
                }
            }
        });
    }

    @Override
    public int getIcon(Map<String, Integer> config) {
        // config must contain SHARE_QQZONE, because a missing entry throws NullPointerException
        // when the Integer is unboxed.
        return config.get(SharePlatform.SHARE_QQZONE);
    }
}

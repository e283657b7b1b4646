/*
 * Opens a picture-share screen whose activity class is chosen by the attrs/picShareStyle config
 * value, and forwards the share bundle to it as the "extra" extra.
 */
package com.zenbefen.android.factory.utils.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.util.ReflectUtil;

import java.util.Map;

public class PicShare extends IShare {

    public PicShare(Activity activity) {
        super(activity);
    }

    @Override
    public String getPlatSign() {
        return SharePlatform.SHARE_PICTURE;
    }

    @Override
    public String getName() {
        return getString(R.string.picture_share);
    }

    @Override
    public int getIcon(Map<String, Integer> config) {
        return config.get(SharePlatform.SHARE_PICTURE);
    }

    @Override
    public void auth(AuthListener authListener, boolean isgetUserInfo) {
    }

    @Override
    public void send(Bundle bundle) {
        String picShareStyle = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/picShareStyle", "1");

        // The style is appended to the class name, so the default "1" resolves to
        // CompPictureShare1Activity in the picshare package; a class must exist for each
        // configured value.
        Class<?> clazz = ReflectUtil.getClass("com.zenbefen.android.factory.picshare.CompPictureShare" + picShareStyle + "Activity");
        Intent picShare = new Intent(mActivity, clazz);
        if (bundle != null) {
            // Removes "bitmap" from the caller's own bundle before attaching it. A null bundle
            // starts the screen with no extra, and the host is left open here.
            bundle.remove("bitmap");
            picShare.putExtra("extra", bundle);
        }
        mActivity.startActivity(picShare);
    }
}

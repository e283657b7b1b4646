/*
 * Opens the second picture-share screen with the share bundle as its "extra" extra, then closes
 * the host through finishActivity.
 */
package com.zenbefen.android.factory.utils.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.picshare.CompPictureShare2Activity;

import java.util.Map;

public class PosterShare extends IShare {

    public PosterShare(Activity activity) {
        super(activity);
    }

    @Override
    public String getPlatSign() {
        return SharePlatform.SHARE_POSTER;
    }

    @Override
    public String getName() {
        return getString(R.string.poster_share);
    }

    @Override
    public int getIcon(Map<String, Integer> config) {
        return config.get(SharePlatform.SHARE_POSTER);
    }

    @Override
    public void auth(AuthListener authListener, boolean isgetUserInfo) {
    }

    @Override
    public void send(Bundle bundle) {
        Intent picShare = new Intent(mActivity, CompPictureShare2Activity.class);
        if (bundle != null) {
            // The "bitmap" entry is removed from the caller's bundle itself before it is attached;
            // a null bundle starts the screen without extras.
            bundle.remove("bitmap");
            picShare.putExtra("extra", bundle);
        }
        mActivity.startActivity(picShare);
        finishActivity();
    }

}

/*
 * Menu entry that hands a brightness action to the host screen. send posts an event on the channel
 * named by the bundle's "sign", using the bundle's "share_brightness" value as the action, and
 * then finishes through the base class; auth does nothing here.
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
 * @Description: 亮度
 */
public class Brightness extends IShare {
    public Brightness(Activity activity) {
        super(activity);
    }

    @Override
    public String getName() {
        return mActivity.getString(R.string.share_function_bright);
    }

    @Override
    public int getIcon(Map<String, Integer> sharImageMap) {
        // The map value is an Integer that is unboxed to int, so a map without a SHARE_BRIGHTNESS
        // entry throws NullPointerException here.
        return sharImageMap.get(SharePlatform.SHARE_BRIGHTNESS);
    }

    @Override
    public void auth(AuthListener authListener, boolean isgetUserInfo) {


    }

    @Override
    public void send(final Bundle b) {
        // The action name comes from the caller's bundle rather than a constant, so the caller
        // decides which event fires; a missing key yields null.
        EventUtil.getInstance().post(b.getString("sign"), b.getString("share_brightness"), "");
        finishActivity();
    }

}

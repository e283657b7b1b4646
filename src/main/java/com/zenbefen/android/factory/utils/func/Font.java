/*
 * Font-setting entry: send maps the bundle's "FontStyle" to one of two font events, posts it on
 * the "sign" channel and finishes the host.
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
 * @Description: 字体设置
 */
public class Font extends IShare {
    public Font(Activity activity) {
        super(activity);
    }

    @Override
    public String getName() {
        return mActivity.getString(R.string.share_function_font);
    }

    @Override
    public int getIcon(Map<String, Integer> sharImageMap) {
        return sharImageMap.get(SharePlatform.SHARE_FONT);
    }

    @Override
    public void auth(AuthListener authListener, boolean isgetUserInfo) {


    }

    @Override
    public void send(Bundle b) {

        String FontStyle = b.getString("FontStyle");
        // A switch on a null String throws NullPointerException, so a missing key is turned into
        // "" and lands in the default branch.
        FontStyle = FontStyle == null ? "" : FontStyle;
        // Only "2" selects share_action_change_font_style2; any other value, e.g. "1" or "", posts
        // share_action_change_font.
        switch (FontStyle) {
            case "2":
                EventUtil.getInstance().post(b.getString("sign"), "share_action_change_font_style2", "");
                break;
            default:
                EventUtil.getInstance().post(b.getString("sign"), "share_action_change_font", "");
                break;
        }
        finishActivity();
    }

}

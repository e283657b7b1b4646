/*
 * Voice-setting entry: send looks up a speech dialog activity by class name at run time and starts
 * it when found, then finishes the host either way.
 */
package com.zenbefen.android.factory.utils.func;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.utils.share.IShare;
import com.zenbefen.android.util.ReflectUtil;

import java.util.Map;

public class VoiceSetting extends IShare {
    public VoiceSetting(Activity activity) {
        super(activity);
    }

    @Override
    public String getName() {
        return "语音设置";
    }

    @Override
    public int getIcon(Map<String, Integer> sharImageMap) {
        return sharImageMap.get(SharePlatform.SHARE_VOICE);
    }

    @Override
    public void auth(AuthListener authListener, boolean isgetUserInfo) {

    }

    @Override
    public void send(final Bundle b) {

        // Loading the class by name means this code compiles without a direct reference to it; the
        // cast is unchecked.
        Class<? extends Activity> bdClass = (Class<? extends Activity>)ReflectUtil.getClass("com.zenbefen.android.factory.baiduspeech.BDTTsDialogStyleTwoActivity");

        // When the lookup yields null, the host is finished without launching anything.
        if (bdClass == null) {
            finishActivity();
            return;
        }

        Intent intent = new Intent(mActivity, bdClass);
        mActivity.startActivity(intent);
        finishActivity();
    }

}

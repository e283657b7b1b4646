/*
 * Copy-link menu entry: send puts the bundle's "content_url" on the clipboard, shows a success
 * toast and finishes the host via the base class. Its labels come from ResourceUtils instead of
 * the activity's resources.
 */
package com.zenbefen.android.factory.utils.func;

import android.app.Activity;
import android.os.Bundle;

import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.utils.share.IShare;
import com.zenbefen.android.util.ClipboardUtils;
import com.zenbefen.android.util.ResourceUtils;

import java.util.Map;

public class CopyLink extends IShare {
    public CopyLink(Activity activity) {
        super(activity);
    }

    @Override
    public String getName() {
        return ResourceUtils.getString(R.string.share_copy_link);
    }

    @Override
    public int getIcon(Map<String, Integer> sharImageMap) {
        // Unboxing throws NullPointerException if the map has no SHARE_COPYLINK entry.
        return sharImageMap.get(SharePlatform.SHARE_COPYLINK);
    }

    @Override
    public void auth(AuthListener authListener, boolean isgetUserInfo) {


    }

    @Override
    public void send(Bundle b) {
        // A missing "content_url" key yields null, which is handed straight to ClipboardUtils.
        ClipboardUtils.copyText(b.getString("content_url"));
        showToast(ResourceUtils.getString(R.string.share_copy_success), 0);
        finishActivity();
    }
}

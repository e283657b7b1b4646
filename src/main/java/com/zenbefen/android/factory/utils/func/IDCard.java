/*
 * Business-card entry: send opens the "ModHarvestStyle5IDCard" detail screen under the bundle's
 * "sign", passing only the card id, then finishes the host. The label is a fixed Chinese string
 * rather than a resource.
 */
package com.zenbefen.android.factory.utils.func;

import android.app.Activity;
import android.os.Bundle;

import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.utils.share.IShare;

import java.util.Map;

public class IDCard extends IShare {
    public IDCard(Activity mActivity) {
        super(mActivity);
    }

    @Override
    public String getName() {
        return "查看名片";
    }

    @Override
    public void auth(AuthListener listener, boolean loginOnly) {

    }

    @Override
    public void send(Bundle b) {
        Bundle map = new Bundle();
        // Only "id" is forwarded, and a missing key becomes "" rather than null.
        map.putString("id", b.getString("id", ""));
        Go2Util.startDetailActivity(mActivity, b.getString("sign"), "ModHarvestStyle5IDCard", null, map);
        finishActivity();
    }

    @Override
    public int getIcon(Map<String, Integer> sharImageMap) {
        return sharImageMap.get(SharePlatform.SHARE_ID_CARD);
    }
}

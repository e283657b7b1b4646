/*
 * Collect entry that reports a collect tap as two events. send first posts share_action_collect
 * with the item id, then share_list_action_collect with the item's list position and collect
 * state. Both go on the bundle's "sign" channel before the host is finished. The id, position and
 * state come from the constructor, not from the bundle.
 */
package com.zenbefen.android.factory.utils.func;

import android.app.Activity;
import android.os.Bundle;

import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.utils.share.IShare;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.ConvertUtils;

import java.util.Map;

/**
 * @Description: 收藏
 */
public class ShareCollection extends IShare {
    private String id;
    private int currentPosition;
    private String collectState;

    /**
     * With this constructor currentPosition stays 0 and collectState stays null, and send still
     * passes both on in the second event.
     */
    public ShareCollection(Activity activity, String id) {
        super(activity);
        this.id = id;
    }

    public ShareCollection(Activity activity, String id, int currentPosition, String collectState) {
        super(activity);
        this.id = id;
        this.currentPosition = currentPosition;
        this.collectState = collectState;
    }

    @Override
    public String getName() {
        return mActivity.getString(R.string.share_function_collect);
    }

    @Override
    public int getIcon(Map<String, Integer> sharImageMap) {
        return sharImageMap.get(SharePlatform.SHARE_COLLECTION);
    }

    @Override
    public void auth(AuthListener authListener, boolean isgetUserInfo) {


    }

    @Override
    public void send(Bundle b) {
        EventUtil.getInstance().post(b.getString("sign"), "share_action_collect", id);
        Bundle bundle = new Bundle();
        bundle.putInt("currentPosition", currentPosition);
        // collectState is held as a String and only converted with ConvertUtils.toBoolean at send
        // time.
        bundle.putBoolean("share_collect_state", ConvertUtils.toBoolean(collectState));
        EventUtil.getInstance().post(b.getString("sign"), "share_list_action_collect", bundle);
        finishActivity();
    }

}

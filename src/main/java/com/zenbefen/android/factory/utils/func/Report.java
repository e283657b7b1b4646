/*
 * Report entry that hands reporting to the host screen. send repacks five fields from the bundle
 * under new keys, posts them as a "contribute6_report" event on the "sign" channel, then finishes.
 * Its label reuses the share_function_new_report string also used by NewReport.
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
 * @Description: 举报
 */
public class Report extends IShare {
    public Report(Activity activity) {
        super(activity);
    }

    @Override
    public String getName() {
        return mActivity.getResources().getString(R.string.share_function_new_report);
    }

    @Override
    public int getIcon(Map<String, Integer> sharImageMap) {
        return sharImageMap.get(SharePlatform.SHARE_REPORT);
    }

    @Override
    public void auth(AuthListener authListener, boolean isgetUserInfo) {

    }

    @Override
    public void send(Bundle b) {

        Bundle map = new Bundle();
        // Keys are renamed here, e.g. report_id becomes id and report_content becomes content; a
        // missing source key stores null.
        map.putString("id", b.getString("report_id"));
        map.putString("content_title", b.getString("report_content_title"));
        map.putString("content", b.getString("report_content"));
        map.putString("userid", b.getString("userid"));
        map.putString("username", b.getString("username"));
        EventUtil.getInstance().post(b.getString("sign"), "contribute6_report", map);
        finishActivity();
    }
}

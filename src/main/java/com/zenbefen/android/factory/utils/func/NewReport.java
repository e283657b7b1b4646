/*
 * Report entry that navigates to an outside report page. send copies four ids from the incoming
 * bundle into a fresh one, adds an is_from_youliao flag, and calls Go2Util.goTo with the bundle's
 * "newReportLink". parseOutLink can append query parameters, but send passes null, so the link is
 * used unchanged.
 */
package com.zenbefen.android.factory.utils.func;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.utils.share.IShare;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * @Description: new-report
 */
public class NewReport extends IShare {

    public NewReport(Activity activity) {
        super(activity);
    }

    @Override
    public String getName() {
        return mActivity.getString(R.string.share_function_new_report);
    }

    @Override
    public int getIcon(Map<String, Integer> sharImageMap) {
        return sharImageMap.get(SharePlatform.SHARE_NEW_REPORT);
    }

    @Override
    public void auth(AuthListener authListener, boolean isgetUserInfo) {

    }

    @Override
    public void send(Bundle b) {
        Bundle map = new Bundle();
        map.putString("mod_uniqueid", b.getString("mod_uniqueid", ""));
        map.putString("app_uniqueid", b.getString("app_uniqueid", ""));
        map.putString("content_id", b.getString("content_id", ""));
        map.putString("id", b.getString("id", ""));
        // True only when app_uniqueid is exactly "youliao"; the "" default makes a missing key
        // false.
        map.putBoolean("is_from_youliao", TextUtils.equals(b.getString("app_uniqueid", ""), "youliao"));
        Go2Util.goTo(mActivity, "", parseOutLink(b.getString("newReportLink", ""), null), "", map);
        finishActivity();
    }

    /**
     * Appends params as key=value pairs after "?", in the map's key iteration order, then drops
     * the last character. Example: "a" with {x=1, y=2} gives "a?x=1&y=2&", trimmed to "a?x=1&y=2".
     * An empty map gives "a?", trimmed to "a". Null params return URL as is.
     */
    public String parseOutLink(String URL, Map<String, String> params) {
        StringBuffer sb = new StringBuffer();
        String str = "";
        sb.append(URL);
        if (null != params) {
            sb.append("?");
            Set<String> Key = params.keySet();
            Iterator<String> it = Key.iterator();
            String temp = "";
            while (it.hasNext()) {
                String key = it.next();
                temp = params.get(key);
                sb.append(key).append("=").append(temp).append("&");
            }
            str = sb.toString();
            // Removes the trailing "&", or the lone "?" when the map was empty.
            str = str.substring(0, str.length() - 1);
        } else {
            str = sb.toString();
        }
        return str;
    }
}

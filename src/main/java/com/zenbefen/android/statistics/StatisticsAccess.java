/*
 * Base contract for one statistics platform: HGLNewsReport calls init, then onEvent and the page
 * hooks, and onModuleReset on reset. Identity rests on platTag alone.
 */
package com.zenbefen.android.statistics;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public abstract class StatisticsAccess {
    protected Context mContext;
    protected String apiUrl;
    protected String apiSiteId;
    protected String appKey;
    protected String appId;
    /**
     * Subclasses set this in their constructor; it must not change after the object is added to a
     * hash set, because hashCode and equals read it.
     */
    protected String platTag = "";
    protected HashMap<String, Object> extraDatas = null;

    public abstract void init(Context context);

    public abstract boolean isInitSucc();

    public abstract void onAppStart(HashMap<String, Object> hashMap);

    public abstract void onEvent(HashMap<String, Object> hashMap);

    public abstract void onModuleReset();

    public StatisticsAccess(String url, String siteId) {
        this.apiUrl = url;
        this.apiSiteId = siteId;
    }

    public StatisticsAccess(String url, String key, String id) {
        this.apiUrl = url;
        this.appKey = key;
        this.appId = id;
    }

    public StatisticsAccess() {
    }

    public void setExtraDatas(HashMap<String, Object> datas) {
        this.extraDatas = datas;
    }

    public void onPageStart(String pageName) {
    }

    public void onPageEnd(String pageName, Map<String, Object> params) {
    }

    /**
     * Two platforms with equal tags are equal whatever their type or settings; two null tags also
     * count as equal, matching the zero hash below.
     */
    @Override
    public boolean equals(Object target) {
        if (!(target instanceof StatisticsAccess)) {
            return false;
        }
        String platTag = ((StatisticsAccess) target).platTag;
        return TextUtils.equals(this.platTag, platTag);
    }

    @Override
    public int hashCode() {
        return platTag == null ? 0 : platTag.hashCode();
    }
}

package com.zenbefen.android.factory.bean;

import java.util.Map;

/**
 * Base of the detail beans: the share parameters of the content.
 */
public class BaseBean {
    private Map<String,String> shareMap;

    public Map<String,String> getShareMap() {
        return shareMap;
    }

    public void setShareMap(Map<String,String> shareMap) {
        this.shareMap = shareMap;
    }
}

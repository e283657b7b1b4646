package com.zenbefen.android.factory.bean;

/**
 * The points a live gift costs, read with SpotLiveListGiftBean by JsonUtil.getJsonBean.
 */
public class SpotLiveScoreBean {
    private String name;
    private String icon;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}

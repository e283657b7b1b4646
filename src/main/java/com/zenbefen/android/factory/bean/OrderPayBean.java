package com.zenbefen.android.factory.bean;

/**
 * A pay method, read by JsonUtil.getJsonList (fastjson fills it through the setters).
 */
public class OrderPayBean {
    private String uniqueid;
    private String IS_BC;
    private String title;

    public String getUniqueid() {
        return uniqueid;
    }

    public void setUniqueid(String uniqueid) {
        this.uniqueid = uniqueid;
    }

    public String getIS_BC() {
        return IS_BC;
    }

    public void setIS_BC(String IS_BC) {
        this.IS_BC = IS_BC;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

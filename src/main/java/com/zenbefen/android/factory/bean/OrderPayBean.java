package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * A pay method, read by JsonUtil.getJsonList (fastjson fills it through the setters); a list of
 * them goes to the pay page in a Bundle.
 */
public class OrderPayBean implements Serializable {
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

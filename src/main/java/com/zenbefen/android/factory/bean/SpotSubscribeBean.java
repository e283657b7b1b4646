package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * The account a live scene belongs to, and whether the user subscribed it.
 */
public class SpotSubscribeBean implements Serializable {
    private String site_id;
    private String name;
    private String is_subscribe;
    private String indexpic;

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIs_subscribe(String is_subscribe) {
        this.is_subscribe = is_subscribe;
    }

    public void setIndexpic(String indexpic) {
        this.indexpic = indexpic;
    }
}

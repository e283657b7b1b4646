package com.zenbefen.android.factory.bean;

/**
 * Cached detail response (or a stored setting such as the font size), one row per url. Util.save
 * fills data, url and save_time by reflection, so these three fields and their setters are
 * declared here.
 */
public class DBDetailBean {
    private String data;
    private String url;
    private String save_time;
    private int id;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSave_time() {
        return save_time;
    }

    public void setSave_time(String save_time) {
        this.save_time = save_time;
    }
}

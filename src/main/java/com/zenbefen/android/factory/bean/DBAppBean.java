package com.zenbefen.android.factory.bean;

/**
 * Cached app configuration. WelcomeActivity keeps data with its own savetime; Util.save fills
 * data, url and save_time by reflection.
 */
public class DBAppBean {
    private String data;
    private String savetime;
    private String url;
    private String save_time;
    private int id;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getSavetime() {
        return savetime;
    }

    public void setSavetime(String savetime) {
        this.savetime = savetime;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSave_time(String save_time) {
        this.save_time = save_time;
    }
}

/*
 * Groups five strings for one external account link: an open user id, an id, an access token, and
 * a cookie key and value pair. Each field has a plain getter and setter, so nothing checks whether
 * the key and value are set together.
 */
package com.zenbefen.android.factory.bean;

public class YouZanBean {
    private String youzan_open_user_id;
    private String id;
    /**
     * This stays null until setYouzan_access_token is called and is returned exactly as stored.
     */
    private String youzan_access_token;
    private String youzan_cookie_key;
    private String youzan_cookie_value;

    public String getYouzan_open_user_id() {
        return youzan_open_user_id;
    }

    public void setYouzan_open_user_id(String youzan_open_user_id) {
        this.youzan_open_user_id = youzan_open_user_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getYouzan_access_token() {
        return youzan_access_token;
    }

    public void setYouzan_access_token(String youzan_access_token) {
        this.youzan_access_token = youzan_access_token;
    }

    public String getYouzan_cookie_key() {
        return youzan_cookie_key;
    }

    public void setYouzan_cookie_key(String youzan_cookie_key) {
        this.youzan_cookie_key = youzan_cookie_key;
    }

    public String getYouzan_cookie_value() {
        return youzan_cookie_value;
    }

    public void setYouzan_cookie_value(String youzan_cookie_value) {
        this.youzan_cookie_value = youzan_cookie_value;
    }

}

/*
 * Holds the token data of one third-party login in five string fields with matching getters and
 * setters; nothing is checked or converted.
 */
package com.zenbefen.android.factory.bean;

/**
 * The token of a third-party login.
 */
public class ThirdBean {
    private String openid;
    private String access_token;
    /**
     * expires_in is text, so using it as a duration means parsing it first, and a non-numeric
     * value would fail at that point.
     */
    private String expires_in;
    private String refresh_token;
    private String unionid;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(String expires_in) {
        this.expires_in = expires_in;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }
}

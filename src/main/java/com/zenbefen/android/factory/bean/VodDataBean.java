/*
 * Records one vod support as content id, user id, sign, save time and access token, all stored
 * through setters.
 */
package com.zenbefen.android.factory.bean;

/**
 * A support of a vod item, stored in FinalDb.
 */
public class VodDataBean {
    private int id;
    private String savetime;
    private String sign;
    /**
     * contentId and userId pair the record with one item and one user.
     */
    private String contentId;
    private String userId;
    private String access_token;

    public void setSavetime(String savetime) {
        this.savetime = savetime;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }
}

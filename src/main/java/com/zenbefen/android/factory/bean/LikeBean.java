/*
 * Holds one like's fields, written through setters: save time, module sign, user id, post id and
 * access token.
 */
package com.zenbefen.android.factory.bean;

/**
 * A like of the user, stored in FinalDb.
 */
public class LikeBean {
    private int id;
    private String savetime;
    private String sign;
    private String userId;
    private String postId;
    private String access_token;

    public void setSavetime(String savetime) {
        this.savetime = savetime;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }
}

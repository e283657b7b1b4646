/*
 * Records one praise of a post by a user as strings plus an int id.
 */
package com.zenbefen.android.factory.bean;

/**
 * A praise of a live post, stored in FinalDb.
 */
public class SpotPraiseBean {
    /**
     * id is an int, so it reads 0 until something assigns it.
     */
    private int id;
    private String savetime;
    private String sign;
    private String postId;
    private String userId;

    public void setSavetime(String savetime) {
        this.savetime = savetime;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}

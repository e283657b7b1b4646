/*
 * Records one comment support as the comment id, user id, sign and save time, set through setters.
 */
package com.zenbefen.android.factory.bean;

/**
 * A support of a comment, stored in FinalDb.
 */
public class SupportBean {
    private int id;
    private String savetime;
    private String sign;
    /**
     * commentId and userId together tie the record to one comment and one user.
     */
    private String commentId;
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

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}

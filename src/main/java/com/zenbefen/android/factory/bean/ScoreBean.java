/*
 * Holds the points rule for a comment: the display text, the credit text, the rule's state and its
 * id.
 */
package com.zenbefen.android.factory.bean;

/**
 * The points a comment earns: the text shown and whether the rule is on.
 */
public class ScoreBean {
    private String copywriting_credit;
    /**
     * state is a string, so whether the rule is on is decided by comparing text, and null means it
     * was never set.
     */
    private String state;
    private String id;
    private String copywriting;

    public String getCopywriting_credit() {
        return copywriting_credit;
    }

    public void setCopywriting_credit(String copywriting_credit) {
        this.copywriting_credit = copywriting_credit;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCopywriting(String copywriting) {
        this.copywriting = copywriting;
    }
}

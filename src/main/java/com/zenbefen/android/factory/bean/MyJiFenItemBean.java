/*
 * Holds one points record: a remark, an operation time, two credit values, a title, an icon
 * picture and a dateline, all as text except the icon.
 */
package com.zenbefen.android.factory.bean;

/**
 * One points record.
 */
public class MyJiFenItemBean {
    private String remark;
    private String operationTime;
    /**
     * credit1 and credit2 are strings, so summing or comparing them needs parsing and a null check
     * by the caller.
     */
    private String credit1;
    private String title;
    /**
     * icon is a PicBean, which extends IndexPicBean, so it carries the picture together with its
     * size.
     */
    private PicBean icon;
    private String credit2;
    /**
     * This record's dateline is a separate value from the day-level dateline held in MyJiFenBean.
     */
    private String dateline;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getOperationTime() {
        return operationTime;
    }

    public void setOperationTime(String operationTime) {
        this.operationTime = operationTime;
    }

    public String getCredit1() {
        return credit1;
    }

    public void setCredit1(String credit1) {
        this.credit1 = credit1;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public PicBean getIcon() {
        return icon;
    }

    public void setIcon(PicBean icon) {
        this.icon = icon;
    }

    public void setCredit2(String credit2) {
        this.credit2 = credit2;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }
}

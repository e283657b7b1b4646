/*
 * Pairs a picture string with the outgoing link it opens, each behind a getter and setter.
 */
package com.zenbefen.android.factory.bean;

public class NewsRollBean {
    private String pic;
    /**
     * Neither value is checked, and null or empty strings are stored as given.
     */
    private String outLink;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getOutLink() {
        return outLink;
    }

    public void setOutLink(String outLink) {
        this.outLink = outLink;
    }
}

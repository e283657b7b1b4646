/*
 * Holds the pay-state reply for a live show as eight string fields, each written through a setter
 * that stores its argument unchanged, so any field never set stays null.
 */
package com.zenbefen.android.factory.bean;

/**
 * The pay state of a live show.
 */
public class SpotCheckPayBean {
    /**
     * ispay is a String, not a boolean, so this class fixes no true or false meaning for it; null
     * means it was never set.
     */
    private String ispay;
    private String stream;
    private String image;
    private String buttntext;
    private String bgcolor;
    private String message_title;
    private String message;
    private String payapi;

    public void setIspay(String ispay) {
        this.ispay = ispay;
    }

    public void setStream(String stream) {
        this.stream = stream;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setButtntext(String buttntext) {
        this.buttntext = buttntext;
    }

    public void setBgcolor(String bgcolor) {
        this.bgcolor = bgcolor;
    }

    public void setMessage_title(String message_title) {
        this.message_title = message_title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPayapi(String payapi) {
        this.payapi = payapi;
    }
}

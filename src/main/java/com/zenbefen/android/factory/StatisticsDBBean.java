package com.zenbefen.android.factory;

/**
 * A statistics message waiting to be sent, stored in FinalDb with the time it was made.
 */
public class StatisticsDBBean {
    private int id;
    private String savetime;
    private String message;

    public String getSavetime() {
        return savetime;
    }

    public void setSavetime(String savetime) {
        this.savetime = savetime;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}

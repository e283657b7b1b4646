/*
 * Holds six String values behind plain getters and setters; the object can be serialized as a
 * whole.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class LauncherAdBean implements Serializable {
    /**
     * Every field starts as an empty string, so getters on a fresh instance return "" rather than
     * null. A setter given null replaces that, and the getter then returns null.
     */
    private String adImg = "";
    private String adLocalImg = "";
    private String adForce = "";
    private String adTime = "";
    /**
     * is_over and forceShowAdImage share one declaration, but each is a separate field with its
     * own accessors.
     */
    private String is_over = "", forceShowAdImage = "";

    public String getAdImg() {
        return adImg;
    }

    public void setAdImg(String adImg) {
        this.adImg = adImg;
    }

    public String getAdLocalImg() {
        return adLocalImg;
    }

    public void setAdLocalImg(String adLocalImg) {
        this.adLocalImg = adLocalImg;
    }

    public String getAdForce() {
        return adForce;
    }

    public void setAdForce(String adForce) {
        this.adForce = adForce;
    }

    public String getAdTime() {
        return adTime;
    }

    public void setAdTime(String adTime) {
        this.adTime = adTime;
    }

    public String getIs_over() {
        return is_over;
    }

    public void setIs_over(String is_over) {
        this.is_over = is_over;
    }

    public String getForceShowAdImage() {
        return forceShowAdImage;
    }

    public void setForceShowAdImage(String forceShowAdImage) {
        this.forceShowAdImage = forceShowAdImage;
    }
}

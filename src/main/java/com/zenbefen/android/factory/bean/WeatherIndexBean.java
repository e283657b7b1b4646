/*
 * Holds one index entry as four strings set through setters. WeatherBean keeps a list of these
 * entries.
 */
package com.zenbefen.android.factory.bean;

/**
 * A life index of the weather.
 */
public class WeatherIndexBean {
    private String name;
    private String hint;
    private String des;
    private String imgUrl;

    public void setName(String name) {
        this.name = name;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}

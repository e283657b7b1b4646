/*
 * Holds a city's current reading and a day-by-day forecast list from the cloud source. Setters
 * fill it, and getters read back only the typeface, the forecast list and the current temperature.
 */
package com.zenbefen.android.factory.bean;

import java.util.List;

/**
 * The weather of a city from the cloud weather api.
 */
public class WeatherCloudBean {
    private String typeface;
    /**
     * The setter keeps the caller's list by reference. Entries stay in the order the caller
     * passed, since nothing here sorts or copies them.
     */
    private List<WeatherCloudDayBean> dailyBean;
    private String now_tmp;
    private String city_name;
    private String nowTxt;
    private ImageData nowICon;

    public String getTypeface() {
        return typeface;
    }

    public void setTypeface(String typeface) {
        this.typeface = typeface;
    }

    public List<WeatherCloudDayBean> getDailyBean() {
        return dailyBean;
    }

    public void setDailyBean(List<WeatherCloudDayBean> dailyBean) {
        this.dailyBean = dailyBean;
    }

    public String getNow_tmp() {
        return now_tmp;
    }

    public void setNow_tmp(String now_tmp) {
        this.now_tmp = now_tmp;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public void setNowTxt(String nowTxt) {
        this.nowTxt = nowTxt;
    }

    public void setNowICon(ImageData nowICon) {
        this.nowICon = nowICon;
    }
}

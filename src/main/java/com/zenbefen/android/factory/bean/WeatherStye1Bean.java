/*
 * Gathers what one screen of the style-1 weather module needs. That is a WeatherDayBean forecast
 * list, a background image, the current temperature, wind scale, condition text and humidity, air
 * readings, and seven indexes each kept as a _brf and a _txt string. Apart from the list and the
 * background, every value is a string. Nothing converts or checks them, so a reading the source
 * leaves out stays null for every reader.
 */
package com.zenbefen.android.factory.bean;

import java.util.List;

/**
 * The weather of a city as the weather module (style 1) shows it.
 */
public class WeatherStye1Bean {
    /**
     * The setter keeps the caller's list by reference. Changes the caller makes afterwards show
     * through getDailyBean, and the order is the caller's.
     */
    private List<WeatherDayBean> dailyBean;
    private ImageData background;
    /**
     * drsg_brf sits apart from its partner drsg_txt further down. The two pair up like the other
     * _brf and _txt fields but are set independently.
     */
    private String drsg_brf;
    /**
     * Kept as text. Nothing here parses it into a time or compares it with anything.
     */
    private String update_timestamp;
    /**
     * now_tmp and now_sc are strings with no unit attached. Any unit or formatting comes from the
     * code that fills them.
     */
    private String now_tmp;
    private String now_sc;
    private String txt;
    private String hum;
    private String o3;
    private String co;
    /**
     * aqi and qlty are stored separately. Nothing here derives qlty from aqi, so the two can
     * disagree if set from different data.
     */
    private String aqi;
    private String no2;
    private String pm10;
    private String so2;
    private String qlty;
    /**
     * The field is named pm25 here but pm2_5 in WeatherBean. Code copying readings between the two
     * classes has to map the names by hand.
     */
    private String pm25;
    /**
     * Each index from here down is a _txt and _brf pair, each with its own setter. A pair can
     * therefore be half filled, with one string null.
     */
    private String comf_txt;
    private String comf_brf;
    private String cw_txt;
    private String cw_brf;
    private String uv_txt;
    private String uv_brf;
    private String drsg_txt;
    private String sport_txt;
    private String sport_brf;
    private String trav_txt;
    private String trav_brf;
    private String flu_txt;
    private String flu_brf;

    public List<WeatherDayBean> getDailyBean() {
        return dailyBean;
    }

    public void setDailyBean(List<WeatherDayBean> dailyBean) {
        this.dailyBean = dailyBean;
    }

    public ImageData getBackground() {
        return background;
    }

    public void setBackground(ImageData background) {
        this.background = background;
    }

    public String getDrsg_brf() {
        return drsg_brf;
    }

    public void setDrsg_brf(String drsg_brf) {
        this.drsg_brf = drsg_brf;
    }

    public String getUpdate_timestamp() {
        return update_timestamp;
    }

    public void setUpdate_timestamp(String update_timestamp) {
        this.update_timestamp = update_timestamp;
    }

    public String getNow_tmp() {
        return now_tmp;
    }

    public void setNow_tmp(String now_tmp) {
        this.now_tmp = now_tmp;
    }

    public String getNow_sc() {
        return now_sc;
    }

    public void setNow_sc(String now_sc) {
        this.now_sc = now_sc;
    }

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public String getHum() {
        return hum;
    }

    public void setHum(String hum) {
        this.hum = hum;
    }

    public String getO3() {
        return o3;
    }

    public void setO3(String o3) {
        this.o3 = o3;
    }

    public String getCo() {
        return co;
    }

    public void setCo(String co) {
        this.co = co;
    }

    public String getAqi() {
        return aqi;
    }

    public void setAqi(String aqi) {
        this.aqi = aqi;
    }

    public String getNo2() {
        return no2;
    }

    public void setNo2(String no2) {
        this.no2 = no2;
    }

    public String getPm10() {
        return pm10;
    }

    public void setPm10(String pm10) {
        this.pm10 = pm10;
    }

    public String getSo2() {
        return so2;
    }

    public void setSo2(String so2) {
        this.so2 = so2;
    }

    public String getQlty() {
        return qlty;
    }

    public void setQlty(String qlty) {
        this.qlty = qlty;
    }

    public String getPm25() {
        return pm25;
    }

    public void setPm25(String pm25) {
        this.pm25 = pm25;
    }

    public void setComf_txt(String comf_txt) {
        this.comf_txt = comf_txt;
    }

    public void setComf_brf(String comf_brf) {
        this.comf_brf = comf_brf;
    }

    public String getCw_txt() {
        return cw_txt;
    }

    public void setCw_txt(String cw_txt) {
        this.cw_txt = cw_txt;
    }

    public String getCw_brf() {
        return cw_brf;
    }

    public void setCw_brf(String cw_brf) {
        this.cw_brf = cw_brf;
    }

    public String getUv_txt() {
        return uv_txt;
    }

    public void setUv_txt(String uv_txt) {
        this.uv_txt = uv_txt;
    }

    public String getUv_brf() {
        return uv_brf;
    }

    public void setUv_brf(String uv_brf) {
        this.uv_brf = uv_brf;
    }

    public String getDrsg_txt() {
        return drsg_txt;
    }

    public void setDrsg_txt(String drsg_txt) {
        this.drsg_txt = drsg_txt;
    }

    public String getSport_txt() {
        return sport_txt;
    }

    public void setSport_txt(String sport_txt) {
        this.sport_txt = sport_txt;
    }

    public String getSport_brf() {
        return sport_brf;
    }

    public void setSport_brf(String sport_brf) {
        this.sport_brf = sport_brf;
    }

    public String getTrav_txt() {
        return trav_txt;
    }

    public void setTrav_txt(String trav_txt) {
        this.trav_txt = trav_txt;
    }

    public String getTrav_brf() {
        return trav_brf;
    }

    public void setTrav_brf(String trav_brf) {
        this.trav_brf = trav_brf;
    }

    public String getFlu_txt() {
        return flu_txt;
    }

    public void setFlu_txt(String flu_txt) {
        this.flu_txt = flu_txt;
    }

    public String getFlu_brf() {
        return flu_brf;
    }

    public void setFlu_brf(String flu_brf) {
        this.flu_brf = flu_brf;
    }
}

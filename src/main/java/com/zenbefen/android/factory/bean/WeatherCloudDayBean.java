package com.zenbefen.android.factory.bean;

/**
 * The forecast of one day from the cloud weather api.
 */
public class WeatherCloudDayBean {
    private String tmpMin;
    private String tmpMax;
    private String date;
    private String hum;
    private String pop;
    private String pres;
    private String deg;
    private String dir;
    private String sc;
    private String spd;
    private String txt_d;
    private String txt_n;
    private ImageData icon_d;
    private ImageData icon_n;

    public String getTmpMin() {
        return tmpMin;
    }

    public void setTmpMin(String tmpMin) {
        this.tmpMin = tmpMin;
    }

    public String getTmpMax() {
        return tmpMax;
    }

    public void setTmpMax(String tmpMax) {
        this.tmpMax = tmpMax;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setHum(String hum) {
        this.hum = hum;
    }

    public void setPop(String pop) {
        this.pop = pop;
    }

    public void setPres(String pres) {
        this.pres = pres;
    }

    public void setDeg(String deg) {
        this.deg = deg;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public void setSc(String sc) {
        this.sc = sc;
    }

    public void setSpd(String spd) {
        this.spd = spd;
    }

    public void setTxt_d(String txt_d) {
        this.txt_d = txt_d;
    }

    public void setTxt_n(String txt_n) {
        this.txt_n = txt_n;
    }

    public void setIcon_d(ImageData icon_d) {
        this.icon_d = icon_d;
    }

    public void setIcon_n(ImageData icon_n) {
        this.icon_n = icon_n;
    }
}
